/*
 * Bridges a WebView page and native code over a web message channel and republishes each parsed
 * page message to Rx subscribers. execute runs a 5-second timer on the main thread that recreates
 * the channel: the kept end, index 0, gets the callback, and the other end, index 1, is posted to
 * the page in a "capturePort" message. Incoming message data is parsed into MessageWebViewGson and
 * pushed into a BehaviorSubject, which observerMessage exposes, so a subscriber that joins late
 * first receives the latest message.
 */
package com.dratania.android.domain.usecase

import android.net.Uri
import android.util.Log
import android.webkit.WebView

import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat
import androidx.webkit.WebViewCompat

import com.dratania.android.domain.model.MessageWebView
import com.dratania.android.domain.model.MessageWebViewGson

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

object SocketWebviewUseCase {

    private val observableSocket: BehaviorSubject<MessageWebView> = BehaviorSubject.create()
    private var nativeToJsPorts: Array<WebMessagePortCompat>? = null

    private val nativeToJs: WebMessagePortCompat.WebMessageCallbackCompat =
        object : WebMessagePortCompat.WebMessageCallbackCompat() {
            override fun onMessage(port: WebMessagePortCompat, message: WebMessageCompat?) {
                super.onMessage(port, message)
                Log.e("InitSocketWebview", "message ${message?.data}")
                message?.let { msg ->
                    try {
                        // A message that fails to parse is logged and dropped, so the subject
                        // never receives an error and keeps emitting later messages.
                        observableSocket.onNext(MessageWebViewGson(msg.data!!))
                    } catch (e: Exception) {
                        Log.e("Socket", "${msg.data} not parsed ${e.message}")
                    }
                }
            }

        }

    fun observerMessage(): Observable<MessageWebView> {
        // toSerialized wraps the subject so its emissions reach subscribers one at a time.
        return observableSocket.toSerialized()
            .doOnEach {
                Log.e("InitSocketWebview", "each ${it.value}")
            }
    }

    /**
     * Every 5 seconds, with the first tick after 5 seconds, a new channel replaces the previous
     * ports, whose kept end is closed, and is re-sent to the page.
     */
    fun execute(webView: WebView) : Completable =
        Observable.interval(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable {
                // Each tick builds a fresh channel, and since the interval never completes, this
                // Completable runs until it is disposed.
                initSocketWebviewRX(webView)
            }

    fun retrySendPort(webView: WebView) {
        // Nothing is sent before the first channel exists, and the target origin comes from the
        // WebView's current URL.
        if (nativeToJsPorts != null) {
            Log.e("InitSocketWebview", "retrySendPort ")
            WebViewCompat.postWebMessage(
                webView, WebMessageCompat("capturePort", arrayOf(nativeToJsPorts!![1])),
                Uri.parse(webView.url)
            )
        }
    }

    fun initSocketWebviewRX(webView: WebView) =
        Completable.fromAction {
            Log.e(
                "InitSocketWebview",
                "InitSocketWebview ${webView.url} ${Thread.currentThread().name}"
            )
            // Index 1 went to the page, which owns it now; only the kept end is closed here.
            nativeToJsPorts?.get(0)?.close()
            nativeToJsPorts = WebViewCompat.createWebMessageChannel(webView)
            nativeToJsPorts?.get(0)?.setWebMessageCallback(nativeToJs)
            retrySendPort(webView)
        }
}
