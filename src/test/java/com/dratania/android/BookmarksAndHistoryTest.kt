/*
 * Drives bookmarks and history end to end: each entry is recorded from the browser, read back from
 * its DAO off the main thread, listed, opened and removed. Holding the background queue while a
 * list screen starts lets each test see the list empty before its rows are posted.
 */
package com.dratania.android

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratania.android.domain.db.Database
import com.dratania.android.domain.model.Bookmark
import com.dratania.android.ui.activity.bookmarks.BookmarkActivity
import com.dratania.android.ui.activity.history.HistoryActivity
import com.dratania.android.ui.activity.tab.TabInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class BookmarksAndHistoryTest : AppTest() {

    @Test
    fun bookmarksAreAddedListedOpenedAndRemovedAfterAsking() {
        val browser = openBrowser()
        webView().loadUrl("https://videos.example/list")
        shadowOf(browser.get()).clickMenuItem(R.id.add_bookmark)
        val dao = Database.db!!.bookmarkDao()
        // The save runs in the background, so this polls until exactly one bookmark exists, with
        // the page URL as both of its values.
        waitFor { inBackground { dao.getAll() } == listOf(Bookmark("https://videos.example/list", "https://videos.example/list")) }

        shadowOf(browser.get()).clickMenuItem(R.id.show_bookmarks)
        // The screen's database work is queued behind this latch, so it cannot run before the
        // screen is built and the empty check below does not race it.
        val held = holdBackgroundWork()
        var screen = Robolectric.buildActivity(BookmarkActivity::class.java, nextStartedActivity()).setup()
        held.countDown()
        backgroundWorkDone()
        // The loaded rows reach the list on the main thread.
        assertEquals(0, screen.get().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        val row = rows(screen.get(), 1)[0]
        assertEquals("https://videos.example/list", row.findViewById<TextView>(R.id.address).text)
        // A tap opens the address in a new tab and closes the list, so the browser goes from one
        // tab to two.
        row.performClick()
        assertTrue(screen.get().isFinishing)
        assertEquals(2, TabInfo.count())
        assertEquals("https://videos.example/list", webView().url)

        screen = Robolectric.buildActivity(BookmarkActivity::class.java).setup()
        rows(screen.get(), 1)[0].findViewById<View>(R.id.remove).performClick()
        // The negative button keeps the bookmark stored.
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(1, inBackground { dao.getAll() }.size)
        // Asked twice, and yes to both.
        val remove = rows(screen.get(), 1)[0].findViewById<View>(R.id.remove)
        remove.performClick()
        val first = latestDialog()
        // A second tap opens another dialog while the first is showing; first keeps the earlier
        // one reachable once latestDialog moves on.
        remove.performClick()
        pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        // The older dialog is accepted after the row is already gone; the end state must still be
        // an empty table.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { inBackground { dao.getAll() }.isEmpty() }
        // With a count of 0, rows waits for the adapter to report no items, so the list itself was
        // refreshed.
        assertEquals(0, rows(screen.get(), 0).size)
    }

    @Test
    fun finishedPagesAreKeptInTheHistoryWhichListsOpensAndRemoves() {
        val browser = openBrowser()
        webView().loadUrl("https://news.example/today")
        webView().webViewClient.onPageFinished(webView(), "https://news.example/today")
        val dao = Database.db!!.historyDao()
        waitFor { inBackground { dao.getAll() }.size == 1 }
        val visit = inBackground { dao.getAll() }[0]
        assertEquals("https://news.example/today", visit.address)
        // Compared with currentTimeMillis, so the time is stored in epoch milliseconds; it must be
        // under a minute old.
        assertTrue(System.currentTimeMillis() - visit.time < 60_000)

        shadowOf(browser.get()).clickMenuItem(R.id.show_history)
        val held = holdBackgroundWork()
        var screen = Robolectric.buildActivity(HistoryActivity::class.java, nextStartedActivity()).setup()
        held.countDown()
        backgroundWorkDone()
        assertEquals(0, screen.get().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        rows(screen.get(), 1)[0].performClick()
        assertTrue(screen.get().isFinishing)
        assertEquals("https://news.example/today", webView().url)

        screen = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        // Unlike bookmarks, removing a visit asks nothing: no dialog is answered before the table
        // empties.
        rows(screen.get(), 1)[0].findViewById<View>(R.id.remove).performClick()
        waitFor { inBackground { dao.getAll() }.isEmpty() }
        assertEquals(0, rows(screen.get(), 0).size)
    }
}
