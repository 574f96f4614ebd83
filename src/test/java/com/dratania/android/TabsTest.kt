/*
 * Exercises TabInfo, the shared tab list and current index, through the browser and
 * TabListActivity. Opening a tab from the menu shows it in the browser's frame. The list shows one
 * card per tab, with a stroke width of 2 on the current tab and 0 on the others, and its controls
 * select, close, add or close all tabs. The second test calls removeTab directly to pin down how
 * the current index moves.
 */
package com.dratania.android

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import com.dratania.android.ui.activity.tab.Tab
import com.dratania.android.ui.activity.tab.TabInfo
import com.dratania.android.ui.activity.tab.TabListActivity
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TabsTest : AppTest() {

    @Test
    fun newTabsAndTheTabList() {
        val browser = openBrowser()
        webView().loadUrl("https://one.example/")
        shadowOf(browser.get()).clickMenuItem(R.id.open_new_tab)
        assertEquals(2, TabInfo.count())
        // The new tab becomes current, and tab 1 is the view placed in the browser's frame.
        assertSame(TabInfo.tab(1), browser.get().findViewById<FrameLayout>(R.id.frame_layout).getChildAt(0))
        // The address bar follows the shown tab alone.
        TabInfo.webView(0).webViewClient.onPageStarted(TabInfo.webView(0), "https://one.example/later", null)
        waitFor { true }
        // The page started in the hidden first tab must not fill the bar, which stays empty
        // because the shown tab has loaded nothing.
        assertEquals("", browser.get().findViewById<SearchView>(R.id.address_bar).query.toString())

        var list = Robolectric.buildActivity(TabListActivity::class.java).setup()
        var rows = rows(list.get(), 2)
        assertEquals("https://one.example/", rows[0].findViewById<TextView>(R.id.address).text)
        assertEquals(0, (rows[0] as MaterialCardView).strokeWidth)
        assertEquals(2, (rows[1] as MaterialCardView).strokeWidth)
        rows[0].performClick()
        assertEquals(0, TabInfo.currentIndex)
        assertTrue(list.get().isFinishing)

        list = Robolectric.buildActivity(TabListActivity::class.java).setup()
        val close = rows(list.get(), 2)[1].findViewById<View>(R.id.close_button)
        // Two clicks on the same close button still leave one tab, so the second click removes
        // nothing more.
        close.performClick()
        close.performClick()
        assertEquals(1, TabInfo.count())
        shadowOf(list.get()).clickMenuItem(R.id.add_tab)
        assertEquals(2, TabInfo.count())
        assertTrue(list.get().isFinishing)

        list = Robolectric.buildActivity(TabListActivity::class.java).setup()
        shadowOf(list.get()).clickMenuItem(R.id.close_all)
        // Close all only asks first; the tabs stay until the positive button is pressed.
        assertEquals(2, TabInfo.count())
        pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals(0, TabInfo.count())
        // Resuming the browser with no tabs left opens a fresh one.
        browser.pause().resume()
        assertEquals(1, TabInfo.count())
    }

    @Test
    fun removingATabKeepsTheCurrentTabOrMovesBackWrappingToTheLastTab() {
        val activity = openBrowser().get()
        // Four tabs now, indices 0 to 3: the browser's own tab plus three.
        repeat(3) { TabInfo.addTab(Tab(activity)) }
        TabInfo.currentIndex = 0
        // Removing a tab after the current one leaves the index at 0.
        TabInfo.removeTab(3)
        assertEquals(0, TabInfo.currentIndex)
        // Removing the current tab 0 of three wraps back to the new last index, 1. Removing tab 0,
        // below current 1, then moves the index down to 0, and removing the only tab leaves -1.
        TabInfo.removeTab(0)
        assertEquals(1, TabInfo.currentIndex)
        TabInfo.removeTab(0)
        assertEquals(0, TabInfo.currentIndex)
        TabInfo.removeTab(0)
        assertEquals(-1, TabInfo.currentIndex)
    }
}
