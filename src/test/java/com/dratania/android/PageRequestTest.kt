/*
 * Tests what the WebView client does with each request: the caster script added to HTML pages and
 * served on the page's own host, app pages from assets, scripts fetched through OkHttp with code
 * appended, and blocking by the normal and strict lists served before each test. Most checks
 * intercept off the main thread and read the response.
 */
package com.dratania.android

import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import androidx.preference.PreferenceManager
import com.dratania.android.adblock.Adblocker
import com.dratania.android.ui.activity.tab.TabInfo
import com.dratania.android.utils.UnzippingInterceptor
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import okio.GzipSink
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PageRequestTest : AppTest() {

    /**
     * The tag expected straight after <head> in an intercepted HTML page.
     */
    private val casterTag = """<script id="wvcasterScript" src="/wvcaster/script.js" ></script>"""

    @Before
    fun serveTheLists() {
        // One host per line; the second line adds a path, which limits that entry to it.
        routes["/adblocker"] = { MockResponse().setBody("ads.example\ntrack.example/pixel.gif\n") }
        routes["/adblocker_strict"] = { MockResponse().setBody("cdn.safe.example\n") }
    }

    private fun page(path: String) = server.url(path).toString()

    private fun body(url: String) = intercept(url)!!.data.readBytes().decodeToString()

    @Test
    fun pagesGetTheCasterScriptAndAdHostsAreBlocked() {
        routes["/frame.html"] = { MockResponse().setHeader("Content-Type", "text/html").setBody("<html><head><title>v</title></head></html>") }
        routes["/caster.js"] = { MockResponse().setBody("window.caster = 1;") }
        openBrowser()
        val client = webView().webViewClient
        val bar = TabInfo.currentTab()!!.findViewById<ProgressBar>(R.id.progress_bar)

        // onPageStarted shows the tab's progress bar, and the chrome client's progress sets its
        // value.
        client.onPageStarted(webView(), page("/"), null)
        assertEquals(View.VISIBLE, bar.visibility)
        webView().webChromeClient!!.onProgressChanged(webView(), 40)
        assertEquals(40, bar.progress)
        assertEquals("<html><head>$casterTag<title>v</title></head></html>", body(page("/frame.html")))
        // The script path on the page's host answers with the body of the URL set in
        // dratania.script.
        assertEquals("window.caster = 1;", body(page("/wvcaster/script.js")))
        assertTrue(isBlocked("https://ads.example/banner.js"))

        // Finishing hides the bar and runs a javascript: URL that refers to the script path.
        client.onPageFinished(webView(), page("/"))
        assertEquals(View.GONE, bar.visibility)
        assertTrue(shadowOf(webView()).lastLoadedUrl.startsWith("javascript:"))
        assertTrue(shadowOf(webView()).lastLoadedUrl.contains("wvcaster/script.js"))
    }

    @Test
    fun theListsMatchHostsParentDomainsAndPaths() {
        openBrowser()
        assertTrue(isBlocked("https://ads.example/"))
        assertTrue(isBlocked("https://static.ads.example/a.js"))
        // The path entry matches with a query added, but not another file on the same host.
        assertTrue(isBlocked("https://track.example/pixel.gif?u=1"))
        assertFalse(isBlocked("https://track.example/other.gif"))
        assertFalse(isBlocked("https://videos.example/", mainFrame = true))
        // Hostless schemes such as about: and data: are not matched, even when the data text names
        // a listed host.
        assertFalse(isBlocked("about:blank"))
        assertFalse(Adblocker.contains(Uri.parse("data:text/plain,ads.example")))

        // Switching adblock off takes effect for the next request without restarting the browser.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("adblock", false).commit()
        assertFalse(isBlocked("https://ads.example/"))
    }

    @Test
    fun strictModeBlocksOtherHostsThatAreNotSafe() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("adblock_strict", true).commit()
        openBrowser()
        // Strict mode compares against the page started here: its own host and strict-list hosts
        // pass, other hosts are blocked unless loaded as the main frame.
        webView().webViewClient.onPageStarted(webView(), "https://videos.example/watch", null)
        assertTrue(isBlocked("https://other.example/lib.js"))
        assertFalse(isBlocked("https://cdn.safe.example/lib.js"))
        assertFalse(isBlocked("https://videos.example/lib.js?x=1"))
        assertFalse(isBlocked("https://other.example/", mainFrame = true))
        assertFalse(Adblocker.containsStrict(Uri.parse("https://videos.example/watch"), Uri.parse("data:image/png;base64,AAAA")))
    }

    @Test
    fun appPagesComeFromTheAssets() {
        openBrowser()
        val home = intercept("dratania://home")!!
        assertEquals("text/html", home.mimeType)
        assertTrue(home.data.readBytes().decodeToString().contains("<title>DrataNia</title>"))
        assertNull(intercept("dratania://missing"))
    }

    @Test
    fun subResourcesThroughOkHttp() {
        val gzipped = Buffer().also { GzipSink(it).buffer().use { sink -> sink.writeUtf8("var a = 1;") } }
        routes["/lib.js"] = { MockResponse().setHeader("Content-Type", "application/javascript").setBody("var b = 2;") }
        // clone() gives each request its own copy of the gzipped bytes, since reading an okio
        // Buffer consumes it.
        routes["/zip.js"] = { MockResponse().setHeader("Content-Type", "text/javascript").setHeader("Content-Encoding", "gzip").setBody(gzipped.clone()) }
        routes["/style.css"] = { MockResponse().setHeader("Content-Type", "text/css").setBody("a{}") }
        // GET drops the connection after the request, while HEAD answers normally with a script
        // type.
        routes["/gone.js"] = {
            if (it.method == "GET") MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
            else MockResponse().setHeader("Content-Type", "text/javascript")
        }
        val long = "var a = 1;".repeat(100)
        routes["/long.js"] = { MockResponse().setHeader("Content-Encoding", "gzip")
            .setBody(Buffer().also { GzipSink(it).buffer().use { sink -> sink.writeUtf8(long) } }) }
        openBrowser()
        val appended = """;var tag = document.createElement("script");"""

        // Script bodies come back first, gzipped ones unzipped, followed by appended, the start of
        // code that adds a script element.
        assertTrue(body(page("/lib.js")).startsWith("var b = 2;$appended"))
        assertTrue(body(page("/zip.js")).startsWith("var a = 1;$appended"))
        // Stylesheets, found or not, are left to the WebView, while a missing script still gets a
        // 200 text/javascript response.
        assertNull(intercept(page("/style.css")))
        assertNull(intercept(page("/missing.css")))
        val missing = intercept(page("/missing.js"))!!
        assertEquals(200, missing.statusCode)
        assertEquals("text/javascript", missing.mimeType)
        // A failed GET ends the body instead of leaving the page waiting on it.
        val gone = intercept(page("/gone.js"))!!.data
        // read() runs on another thread with a 10 s limit, so a hung stream fails the test instead
        // of stalling it.
        assertEquals(-1, CompletableFuture.supplyAsync { gone.read() }.get(10, TimeUnit.SECONDS))

        // Unzipped bodies report no length, as the decompressed length is not known.
        val unzipping = OkHttpClient.Builder().addInterceptor(UnzippingInterceptor()).build()
        val response = unzipping.newCall(Request.Builder().url(page("/long.js")).header("Accept-Encoding", "gzip").build()).execute()
        assertEquals(long, response.body!!.bytes().decodeToString())
    }
}
