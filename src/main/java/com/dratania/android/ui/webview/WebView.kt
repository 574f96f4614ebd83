package com.dratania.android.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.dratania.android.ui.activity.tab.TabActivity
import io.reactivex.rxjava3.core.Observable

/**
 * The browser view of a tab: every request goes through the app's WebViewClient, and
 * WebChromeClient fills the progress bar.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebView(context: Context, attrs: AttributeSet?) : android.webkit.WebView(context, attrs) {

    private val client = WebViewClient()

    private var activity: TabActivity? = null

    var progressBar: ProgressBar? = null
        private set

    init {
        // The page script and the javascript: injection of WebViewClient need JavaScript.
        settings.javaScriptEnabled = true
        webViewClient = client
        webChromeClient = WebChromeClient()
    }

    fun setActivity(activity: TabActivity) {
        this.activity = activity
    }

    fun setProgressBar(progressBar: ProgressBar) {
        this.progressBar = progressBar
    }

    /**
     * The URLs of the pages this view starts loading, the newest first for a new subscriber.
     */
    fun subscribeUrl(): Observable<String> = client.subscriberURL

    fun loadHome() {
        // Served from assets/web/home.html by WebViewClient.
        loadUrl("dratania://home")
    }
}
