package com.dratania.android

import android.app.Activity
import android.app.AlertDialog
import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.recyclerview.widget.RecyclerView
import com.dratania.android.domain.db.Database
import com.dratania.android.ui.activity.main.MainActivity
import com.dratania.android.ui.activity.tab.TabActivity
import com.dratania.android.ui.activity.tab.TabInfo
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The app as Robolectric starts it from the manifest, with a local server standing for the
 * ad-block list server and the caster-script server (the settings dratania.server and
 * dratania.script point at it).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /** What the local server answers, by path; 404 for the rest. */
        val routes = ConcurrentHashMap<String, (RecordedRequest) -> MockResponse>()

        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val response = routes[request.path]?.invoke(request) ?: MockResponse().setResponseCode(404)
                    // As HTTP servers do, a HEAD answer has the headers of the GET one, no body.
                    return if (request.method == "HEAD") response.setBody("").apply {
                        removeHeader("Content-Length")
                    } else response
                }
            }
            start()
            System.setProperty("dratania.server", url("/").toString())
            System.setProperty("dratania.script", url("/caster.js").toString())
        }
    }

    init {
        server
    }

    @After
    fun resetProcessState() {
        backgroundWorkDone()
        routes.clear()
        TabInfo.removeAllTabs()
        Database.db?.close()
        Database.db = null
    }

    /** AsyncTask.execute runs in order, so this waits for the database work still queued. */
    fun backgroundWorkDone() = CountDownLatch(1).also { AsyncTask.SERIAL_EXECUTOR.execute(it::countDown) }.await()

    /** Holds the database work queued after this until the latch is counted down. */
    fun holdBackgroundWork() = CountDownLatch(1).also { AsyncTask.SERIAL_EXECUTOR.execute(it::await) }

    /**
     * Lets time pass on the main looper until the condition holds, for work done on other threads
     * and for the players' timers.
     */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Room refuses the main thread. */
    fun <T> inBackground(work: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(work) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    fun nextStartedActivity(): Intent {
        var started: Intent? = null
        waitFor {
            started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        return started!!
    }

    fun webView() = TabInfo.currentWebView()

    /** What the address bar hands on when a query is submitted in it. */
    fun submitAddressBar(browser: ActivityController<TabActivity>, query: String) {
        browser.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query))
    }

    /** The rows a list screen shows, once laid out. */
    fun rows(screen: Activity, count: Int): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount == count }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** A request of the page, as the WebView hands it to its client. */
    fun request(url: String, mainFrame: Boolean = false) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf("Accept" to "*/*")
    }

    fun intercept(url: String, mainFrame: Boolean = false): WebResourceResponse? =
        inBackground { webView().webViewClient.shouldInterceptRequest(webView(), request(url, mainFrame)) }

    fun isBlocked(url: String, mainFrame: Boolean = false) = intercept(url, mainFrame).let {
        it != null && it.mimeType == null && it.data == null
    }

    fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /** Presses a button of the dialog shown last, of the platform or of AppCompat. */
    fun pressDialogButton(which: Int) {
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> dialog.getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the app from its launcher, accepts the disclaimer and opens the browser it starts. */
    fun openBrowser(): ActivityController<TabActivity> {
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        return Robolectric.buildActivity(TabActivity::class.java, nextStartedActivity()).setup()
    }
}
