/*
 * Checks the browser screen as a user meets it: address bar, navigation, sharing, the start page
 * built from history and the long-press menu. Every test starts with openBrowser, so one tab
 * exists, and results are read from WebView shadows, started intents and the clipboard.
 */
package com.dratania.android

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.ContextMenu
import android.webkit.WebView.HitTestResult
import androidx.appcompat.widget.SearchView
import com.android.internal.view.menu.ContextMenuBuilder
import com.dratania.android.domain.db.Database
import com.dratania.android.domain.model.History
import com.dratania.android.ui.activity.tab.TabInfo
import com.dratania.android.utils.MySuggestionProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

class BrowseTest : AppTest() {

    @Test
    fun theAddressBarOpensAddressesSearchesWordsAndFollowsThePage() {
        val browser = openBrowser()
        // A fresh browser loads the app's own home address first.
        assertEquals("dratania://home", shadowOf(webView()).lastLoadedUrl)

        submitAddressBar(browser, "example.org/page")
        waitFor { webView().url == "http://example.org/page" }

        // Words are searched: trimmed, URL-encoded in UTF-8 and appended to the engine's query
        // prefix, so the space becomes + and & becomes %26.
        submitAddressBar(browser, "gatos & perros")
        waitFor { webView().url == "https://www.google.com/search?q=gatos+%26+perros" }
        // The query is also kept as a suggestion; the provider's query column is read through the
        // content resolver until these words are among it.
        val suggestions = RuntimeEnvironment.getApplication().contentResolver
        waitFor {
            suggestions.query(
                Uri.parse("content://${MySuggestionProvider.AUTHORITY}/suggestions"),
                null, null, null, null
            )!!.use { generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow("query")) else null }.toList() }
                .contains("gatos & perros")
        }

        // A page that starts loading writes its own URL into the address bar, even one never typed
        // there.
        webView().webViewClient.onPageStarted(webView(), "https://example.org/next", null)
        waitFor { browser.get().findViewById<SearchView>(R.id.address_bar).query.toString() == "https://example.org/next" }
    }

    @Test
    fun backForwardReloadAndShare() {
        val browser = openBrowser()
        val page = shadowOf(webView())
        page.pushEntryToHistory("https://example.org/1")
        page.pushEntryToHistory("https://example.org/2")

        // With two history entries pushed, Back goes to the page once and a forward step then
        // exists.
        browser.get().onBackPressed()
        assertEquals(1, page.goBackInvocations)
        assertTrue(webView().canGoForward())
        shadowOf(browser.get()).clickMenuItem(R.id.forward_button)
        assertEquals(1, page.goForwardInvocations)
        shadowOf(browser.get()).clickMenuItem(R.id.reload_button)
        assertEquals(1, page.reloadInvocations)

        webView().loadUrl("https://example.org/2")
        // Sharing wraps a send intent in a chooser; the inner intent carries the current URL as
        // its text.
        shadowOf(browser.get()).clickMenuItem(R.id.share)
        val chooser = nextStartedActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://example.org/2", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aPlainStartShowsTheMostViewedAddresses() {
        // The database is opened early so history can be seeded before the browser starts; the
        // address inserted twice must rank first.
        Database.initDb(RuntimeEnvironment.getApplication())
        val dao = Database.db!!.historyDao()
        inBackground {
            listOf("https://a.example/x?q=1&r=2", "https://b.example/", "https://a.example/x?q=1&r=2")
                .forEach { dao.insert(History(null, "t", it, 0)) }
        }

        openBrowser()

        val page = shadowOf(webView()).lastLoadDataWithBaseURL.data
        val first = page.indexOf("https://a.example/x?q=1&amp;r=2")
        assertTrue(first > 0 && first < page.indexOf("https://b.example/"))
        assertTrue(page.contains("https://a.example/favicon.ico"))
    }

    @Test
    fun theLongPressMenuActsOnLinksImagesPhoneNumbersAndEmailAddresses() {
        val activity = openBrowser().get()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Each long press sets what the WebView reports under the finger and lets the activity
        // fill a fresh context menu; items are then run by id and judged by their effect on
        // clipboard, started intents and tabs.
        fun longPress(type: Int, extra: String): ContextMenu {
            shadowOf(webView()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra))
            return ContextMenuBuilder(activity).also { activity.onCreateContextMenu(it, webView(), null) }
        }
        fun copied() = clipboard.primaryClip!!.getItemAt(0).text.toString()
        fun shared(): String? = nextStartedActivity().takeIf { it.action == Intent.ACTION_SEND }
            ?.getStringExtra(Intent.EXTRA_TEXT)

        val link = longPress(HitTestResult.SRC_ANCHOR_TYPE, "https://link.example/")
        link.performIdentifierAction(3, 0)
        assertEquals("https://link.example/", copied())
        link.performIdentifierAction(2, 0)
        assertEquals("https://link.example/", shared())
        // Opening the link adds a tab and makes it current, so webView() now answers with the new
        // tab's view.
        link.performIdentifierAction(1, 0)
        assertEquals(2, TabInfo.count())
        assertEquals("https://link.example/", webView().url)

        longPress(HitTestResult.PHONE_TYPE, "+34 600 000 000").performIdentifierAction(4, 0)
        assertEquals("+34 600 000 000", copied())

        val email = longPress(HitTestResult.EMAIL_TYPE, "ana@mail.example")
        email.performIdentifierAction(6, 0)
        assertEquals("ana@mail.example", copied())
        email.performIdentifierAction(5, 0)
        // An email address is opened as a mailto: URI on the started intent.
        assertEquals(Uri.parse("mailto:ana@mail.example"), nextStartedActivity().data)

        val image = longPress(HitTestResult.SRC_IMAGE_ANCHOR_TYPE, "https://img.example/a.png")
        image.performIdentifierAction(7, 0)
        assertEquals("https://img.example/a.png", copied())
        image.performIdentifierAction(9, 0)
        assertEquals("https://img.example/a.png", shared())
        image.performIdentifierAction(8, 0)
        assertEquals(3, TabInfo.count())
        assertEquals("https://img.example/a.png", webView().url)
    }
}
