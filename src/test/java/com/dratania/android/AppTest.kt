package com.dratania.android

import android.app.AlertDialog
import android.app.SearchManager
import android.content.Intent
import android.os.Looper
import com.dratania.android.domain.db.Database
import com.dratania.android.ui.activity.main.MainActivity
import com.dratania.android.ui.activity.tab.TabActivity
import com.dratania.android.ui.activity.tab.TabInfo
import java.util.concurrent.ConcurrentHashMap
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

/**
 * The app as Robolectric starts it from the manifest, with a local server standing for the
 * ad-block list server and the caster-script server (the settings dratania.server and
 * dratania.script point at it).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /** What the local server answers, by path; 404 for the rest. */
        val routes = ConcurrentHashMap<String, () -> MockResponse>()

        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    routes[request.path]?.invoke() ?: MockResponse().setResponseCode(404)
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
        routes.clear()
        TabInfo.removeAllTabs()
        Database.db?.close()
        Database.db = null
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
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

    fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /** Starts the app from its launcher, accepts the disclaimer and opens the browser it starts. */
    fun openBrowser(launch: Intent = Intent(Intent.ACTION_MAIN)): ActivityController<TabActivity> {
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return Robolectric.buildActivity(TabActivity::class.java, nextStartedActivity()).setup()
    }
}
