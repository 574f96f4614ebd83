/*
 * Copies page-load progress onto the app WebView's progress bar and marks console messages as
 * handled.
 */
package com.dratania.android.ui.webview

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebView as AndroidWebView

class WebChromeClient : android.webkit.WebChromeClient() {
    override fun onProgressChanged(view: AndroidWebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The cast throws if this client serves any other WebView type; a null progressBar skips
        // the update.
        val webView = view as WebView
        Log.e("WebChromeClient", "onProgressChanged $newProgress  ${webView.progressBar}")
        webView.progressBar?.apply { progress = newProgress }
    }

    override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
        return true
    }
}
