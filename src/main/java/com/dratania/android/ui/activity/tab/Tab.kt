/*
 * A browser tab view that wraps a WebView and tracks detected video data per tab uuid. While the
 * tab is attached to a window, onStart subscribes to the WebView's URL stream, runs the socket use
 * case on each URL, and handles socket messages. Result messages record data for this tab's uuid.
 * Every navigation first clears that data. Detaching calls onStop, which cancels the
 * subscriptions, so attach and detach can repeat.
 */
package com.dratania.android.ui.activity.tab

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratania.android.R
import com.dratania.android.domain.model.MessageWebView
import com.dratania.android.domain.model.MsgLoad
import com.dratania.android.domain.model.MsgResult
import com.dratania.android.domain.usecase.DetectedVideoUseCase
import com.dratania.android.domain.usecase.SocketWebviewUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.widget.ProgressBar
import com.dratania.android.ui.webview.WebView

class Tab : ConstraintLayout {

    var uuid: String? = null

    /**
     * Each access looks the view up again by id, so it only works once the layout has been
     * inflated in the constructor.
     */
    private val web_view: WebView get() = findViewById(R.id.web_view)
    private val progress_bar: ProgressBar get() = findViewById(R.id.progress_bar)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_tab, this)

        // The context must be a TabActivity; any other context throws a ClassCastException while
        // the tab is built.
        web_view.setActivity(context as TabActivity)
        web_view.setProgressBar(progress_bar)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onStart()

        Log.e("onAttach", "onAttachedToWindow $SocketWebviewUseCase")
    }

    /**
     * Clears this tab's detected video before reloading so stale data does not outlive the page;
     * with no uuid, only the reload happens.
     */
    fun reload() {
        uuid?.apply {
            DetectedVideoUseCase.updateTab(this, null)
        }
        web_view.reload()
    }

    fun getUrl(): String? {
        return web_view.url
    }

    fun loadHome() {
        uuid?.apply {
            DetectedVideoUseCase.updateTab(this, null)
        }
        web_view.loadHome()
    }

    /**
     * If parsing throws, the method returns without clearing the tab's data or loading anything.
     */
    fun loadUrl(text: String) {
        try {
            Uri.parse(text)
        } catch (e: Exception) {
            return
        }
        uuid?.apply {
            DetectedVideoUseCase.updateTab(this, null)
        }
        web_view.loadUrl(text)

    }

    private fun processMessageWebView(message: MessageWebView) {
        Log.e("messageWebView", message.toString())
        when (message) {
            is MsgResult -> {
                uuid?.apply {
                    DetectedVideoUseCase.updateTab(this, message.data)
                }
            }
            is MsgLoad -> {
                Log.e("MessageWebView", message.toString())
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onStop()
        Log.e("onDetached", "onDetachedFromWindow")
    }

    /**
     * Guards onStart so that repeated attaches, or a manual call after attaching, do not create
     * duplicate subscriptions.
     */
    private var isRunning = false
    private val compositeDisposable = CompositeDisposable()

    fun onStart() {
        if (isRunning) {
            return
        }
        isRunning = true

        // Each emitted URL runs the socket use case against this WebView; flatMapCompletable keeps
        // the outer subscription alive until the URL stream ends.
        compositeDisposable.add(web_view.subscribeUrl()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable {
                Log.e("TAB_ACTIVITY", "flatMap ${Thread.currentThread().name}")
                SocketWebviewUseCase.execute(web_view)
            }
            .subscribe()
        )

        compositeDisposable.add(SocketWebviewUseCase.observerMessage()
            .subscribe(
                { this@Tab.processMessageWebView(it) },
                { it.printStackTrace() })
        )
    }

    fun onStop() {
        // clear() rather than dispose() keeps the container reusable for the next onStart.
        compositeDisposable.clear()
        isRunning = false
    }
}
