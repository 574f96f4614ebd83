/*
 * Covers MainActivity's disclaimer dialog. Its positive button loads the block lists from the test
 * server and starts TabActivity with the incoming link. Its negative button finishes without
 * starting anything, and its neutral button opens an https page, after which the dialog is shown
 * again on resume. Once the dialog has been accepted, a later launch goes straight to TabActivity.
 * A failing list server still leaves the browser open with one tab.
 */
package com.dratania.android

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.dratania.android.adblock.Adblocker
import com.dratania.android.ui.activity.main.MainActivity
import com.dratania.android.ui.activity.tab.TabActivity
import com.dratania.android.ui.activity.tab.TabInfo
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun acceptingTheDisclaimerLoadsTheListsAndOpensTheLinkInTheBrowser() {
        routes["/adblocker"] = { MockResponse().setBody("ads.example\n") }
        routes["/adblocker_strict"] = { MockResponse().setBody("cdn.example\n") }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://page.example/watch"))

        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        val started = nextStartedActivity()

        assertEquals(TabActivity::class.java.name, started.component!!.className)
        waitFor { main.get().isFinishing }
        assertTrue(Adblocker.contains(Uri.parse("https://www.ads.example/banner.js")))
        // The started intent is built into a real TabActivity, so the link has to reach the tab's
        // web view through that intent.
        Robolectric.buildActivity(TabActivity::class.java, started).setup()
        assertEquals(1, TabInfo.count())
        assertEquals("https://page.example/watch", TabInfo.currentWebView().url)

        // The next launch skips the dialog.
        val dialog = latestDialog()
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        assertEquals(TabActivity::class.java.name, nextStartedActivity().component!!.className)
        // The same dialog object still being the latest shows that the second launch made no new
        // one.
        assertTrue(dialog === latestDialog())
    }

    @Test
    fun cancelClosesTheAppWithoutTheBrowser() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE)
        waitFor { main.get().isFinishing }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun showScriptOpensTheScriptPageAndTheDialogComesBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val dialog = latestDialog()
        pressDialogButton(AlertDialog.BUTTON_NEUTRAL)
        val script = nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, script.action)
        assertEquals("https", script.data!!.scheme)

        // Pausing and resuming stands in for coming back from the script page: a new dialog is
        // then showing, and the activity stays open.
        main.pause().resume()
        assertFalse(dialog === latestDialog())
        assertTrue(latestDialog().isShowing)
        assertFalse(main.get().isFinishing)
    }

    @Test
    fun theLauncherStartOpensTheBrowserWithOneTabEvenWhenTheListServerFails() {
        routes["/adblocker"] = { MockResponse().setResponseCode(500) }
        val app = RuntimeEnvironment.getApplication() as PlayerApp
        // The app object already holds a Cast context before any activity has opened.
        assertTrue(app.playerManager.castContext != null)

        val browser = openBrowser()
        assertEquals(1, TabInfo.count())
        assertFalse(browser.get().isFinishing)
        // With a 500 for the list nothing is loaded, so ads.example stays unblocked while the
        // browser still opens with its one tab.
        assertFalse(Adblocker.contains(Uri.parse("https://ads.example/banner.js")))
    }
}
