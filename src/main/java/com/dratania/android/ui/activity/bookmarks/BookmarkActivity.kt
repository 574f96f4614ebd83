/*
 * Lists bookmarks through SitesActivity, setting the adapter's activity to this screen before the
 * adapter reaches the list.
 */
package com.dratania.android.ui.activity.bookmarks

import android.os.Bundle
import com.dratania.android.R
import com.dratania.android.ui.activity.SitesActivity

class BookmarkActivity : SitesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSites(R.string.menu_bookmarks, BookmarkAdapter().also { it.activity = this })
    }
}
