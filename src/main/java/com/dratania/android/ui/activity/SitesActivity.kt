/*
 * Subclasses call showSites once from onCreate with a title and their adapter; it inflates the
 * shared list layout, makes its toolbar the action bar and fills the list, while the Up arrow
 * enabled there is answered by onOptionsItemSelected.
 */
package com.dratania.android.ui.activity

import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratania.android.R
import dagger.android.support.DaggerAppCompatActivity

/**
 * A screen that lists sites (bookmarks, history): a toolbar with Up, and the list.
 */
abstract class SitesActivity : DaggerAppCompatActivity() {

    protected fun showSites(@StringRes title: Int, sites: RecyclerView.Adapter<*>) {
        // Inflate first: the toolbar and recycler_view lookups below find nothing until this
        // layout is set.
        setContentView(R.layout.activity_tab_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setTitle(title)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = sites
            layoutManager = LinearLayoutManager(this@SitesActivity)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button only closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
