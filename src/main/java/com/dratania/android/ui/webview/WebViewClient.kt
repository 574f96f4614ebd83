/*
 * Intercepts every WebView request and either serves it itself or hands it back to the WebView.
 * Requests with the custom scheme get bundled HTML pages. Other requests may be ad-blocked
 * according to preferences. HTML and JavaScript subresources are fetched again with OkHttp so the
 * caster script can be added to them. Page callbacks publish the current URL to a BehaviorSubject,
 * which strict ad-blocking reads to judge subframe requests. loadScriptJS and
 * handleRequestViaOkHttp return a response at once around a PipedInputStream, while a task on the
 * shared thread pool writes the body into the paired PipedOutputStream and closes it.
 */
package com.dratania.android.ui.webview

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.preference.PreferenceManager
import com.dratania.android.adblock.Adblocker
import com.dratania.android.domain.db.Database
import com.dratania.android.domain.model.History
import com.dratania.android.utils.UnzippingInterceptor
import com.dratania.android.utils.isVisible
import com.annimon.stream.Stream
import com.octostream.resolver.utils.HttpStatus
import com.octostream.resolver.utils.MimeUtils
import com.octostream.resolver.utils.ReplacingInputStream
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.apache.commons.io.IOUtils

/**
 * The page callbacks cast the view to the app's own WebView class, so this client only works when
 * attached to that class; any other view throws ClassCastException.
 */
class WebViewClient : android.webkit.WebViewClient() {

    companion object {
        val TAG: String = WebViewClient::class.java.simpleName
    }

    /**
     * This is read lazily on the first intercepted request, because a Context is only available
     * from the WebView.
     */
    private var preferences: SharedPreferences? = null

    /**
     * This snippet adds a script tag for /wvcaster/script.js only if no element with id
     * wvcasterScript exists yet, so running it repeatedly adds the tag once. The leading semicolon
     * ends any statement before it when the snippet is appended to other JavaScript.
     */
    private val script =
        """;var tag = document.createElement("script");
tag.src = "/wvcaster/script.js";
tag.async = false;tag.id = 'wvcasterScript';if (document.getElementById('wvcasterScript') == null){document.getElementsByTagName("head")[0].appendChild(tag);}"""

    /**
     * This uses the same id as the snippet above, so a page that already got this tag in its HTML
     * is skipped when the snippet runs later.
     */
    private val scriptHTML =
        """<script id="wvcasterScript" src="/wvcaster/script.js" ></script>"""

    // The types that get the caster script; the WebView loads the rest itself.
    private val injectedTypes = setOf("text/javascript", "application/javascript", "text/html")

    // Filled from the WebView's request threads at once.
    private val loadedUrls = ConcurrentHashMap<String, Boolean>()

    /**
     * The subject starts as an empty string, so strict ad-blocking before the first onPageStarted
     * parses an empty page URI.
     */
    private val subscribeUrl = BehaviorSubject.createDefault<String>("")
    /**
     * Each access wraps the subject in a new serializing wrapper, so onNext calls made on it from
     * several threads are delivered one at a time.
     */
    val subscriberURL: Subject<String>
        get() {
            return subscribeUrl.toSerialized()
        }

    /**
     * A fixed pool of 10 threads runs all background downloads from loadScriptJS and
     * handleRequestViaOkHttp.
     */
    private val executor = Executors.newFixedThreadPool(10) as ThreadPoolExecutor

    override fun onPageStarted(view: android.webkit.WebView, url: String, favicon: Bitmap?) {
        executor.purge()
        super.onPageStarted(view, url, favicon)
        // The URL is published before subresources of the new page arrive, because strict
        // ad-blocking compares them against this value.
        subscribeUrl.onNext(url)
        val webView = view as WebView
        Log.e("WebViewClient", "onPageStarted $url")
        webView.progressBar?.isVisible(true)
    }

    override fun onPageFinished(view: android.webkit.WebView, url: String) {
        super.onPageFinished(view, url)
        val webView = view as WebView
        Log.e("WebViewClient", "onPageFinished $url")
        webView.progressBar?.isVisible(false)
        // Read before the javascript: load, which some WebViews report as the current URL.
        val history = History(uid = null, title = webView.title!!, address = webView.url!!, time = System.currentTimeMillis())
        // The javascript: URL runs the snippet in the loaded page, which requests the caster
        // script through shouldInterceptRequest.
        webView.loadUrl("javascript:(function(){$script})()")
        // The insert runs off the main thread and is skipped when Database.db is null.
        AsyncTask.execute {
            Database.db?.historyDao()?.insert(history)
        }
    }

    override fun shouldInterceptRequest(
        webView: android.webkit.WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        try {

            if (request.url?.scheme.equals("dratania")) {
                val fileName = request.url?.host
                try {
                    val inputStream: InputStream =
                        webView.context.assets.open("web/${fileName}.html")

                    val html = inputStream.bufferedReader().use { it.readText() }
                    val htmlStream: InputStream = html.byteInputStream(Charsets.UTF_8)
                    return WebResourceResponse(
                        "text/html",
                        "utf-8",
                        htmlStream
                    )
                } catch (e: Exception) {
                    // Missing asset: continue with the normal request handling
                }
            }
            if (preferences == null){
                preferences = PreferenceManager.getDefaultSharedPreferences(webView.context)
            }
            val url = request.url
            val urlString = url.toString()
            // Results are cached by full URL string, so Adblocker.contains runs once per URL. A
            // cached answer is reused even if the block lists change later.
            val blockOnThisRequest = if(preferences!!.getBoolean("adblock", true)) {
                loadedUrls.getOrPut(urlString) { Adblocker.contains(url) }
            }else{
                false
            }

            // For subframe requests in strict mode, the strict check replaces the normal result
            // rather than adding to it. A URL blocked by the normal check therefore passes if
            // containsStrict returns false.
            val finalBlock = if(preferences!!.getBoolean("adblock_strict", false ) && !request.isForMainFrame){
                val pageUri = Uri.parse(subscribeUrl.value)
                Adblocker.containsStrict(pageUri, url)
            }else{
                blockOnThisRequest
            }
            return if (finalBlock) {
                Log.v(TAG, "BLOCKED [isForMainFrame ${request.isForMainFrame}] $urlString")
                Adblocker.emptyResponse()
            } else {
                Log.v(TAG, "[${request.method}] [isForMainFrame ${request.isForMainFrame}] $urlString ")
                // The match is on the whole URL string, so this path on any host is served by
                // loadScriptJS.
                if (urlString.contains("wvcaster/script.js")){
                    return loadScriptJS(request)
                }else{
                    if (urlShouldBeHandledByWebView(request)){
                        return super.shouldInterceptRequest(webView, request)
                    }else{
                        return handleRequestViaOkHttp(request)
                    }
                }
            }
        } catch(e: Exception){
            // On any exception, the request falls back to the WebView's default handling.
            Log.w(TAG, "URL CALLED ${request.url}", e)
            return super.shouldInterceptRequest(webView, request)
        }
    }

    private fun loadScriptJS(request: WebResourceRequest) : WebResourceResponse{
        // The type comes from the URL's extension, so "script.js" gives the JavaScript type.
        val extension = MimeTypeMap.getFileExtensionFromUrl(request.url.toString())
        val type = MimeUtils.guessMimeTypeFromExtension(extension)
        val pos = PipedOutputStream()
        val pis = PipedInputStream(pos)
        // The script is downloaded in the background and streamed through the pipe
        executor.submit(Runnable {
            try {
                // The source address can be overridden with the system property dratania.script.
                // The page's request headers are forwarded to it.
                val connection = URL(System.getProperty("dratania.script", "https://scripts.example/script")).openConnection() as HttpURLConnection
                Stream.of(request.requestHeaders).forEach { connection.setRequestProperty(it.key, it.value) }
                connection.connect()
                // After an IOException, the finally block still closes the pipe, so the WebView
                // reads an empty script.
                pos.write(IOUtils.toByteArray(connection.inputStream))
            }catch (ex: IOException){
                ex.printStackTrace()
            }finally {
                pos.flush()
                pos.close()
            }
        })
        // The response is returned before the download finishes, and the WebView reads bytes as
        // the task writes them.
        return WebResourceResponse(type, "UTF-8", pis)
    }

    private fun urlShouldBeHandledByWebView(request: WebResourceRequest): Boolean{
        try{
            // URLs that java.net.URL cannot parse, such as schemes it has no handler for, are left
            // to the WebView.
            URL(request.url.toString())
        }catch (ex: Exception){
            return true
        }
        // Main-frame requests, POSTs, requests marked with X-Requested-With, and any URL
        // containing recaptcha, google or youtube in any case and anywhere are left to the
        // WebView.
        return (request.method == "POST" ||
            request.isForMainFrame ||
            request.requestHeaders.containsKey("X-Requested-With") ||
            "recaptcha|google|youtube".toRegex(RegexOption.IGNORE_CASE).containsMatchIn(request.url.toString()))
    }

    private val okHttp = OkHttpClient.Builder()
        .followRedirects(true)
        .followSslRedirects(true)
        .addInterceptor(UnzippingInterceptor())
        .build()

    /**
     * The lock is held while the HEAD call runs, so HEAD probes from different WebView threads run
     * one at a time. The GET task is not covered by this lock.
     */
    @Synchronized
    private fun handleRequestViaOkHttp(request: WebResourceRequest): WebResourceResponse?{
        // A HEAD probe learns the status and content type without downloading the body.
        val clientRequest: Request.Builder = Request.Builder().head().url(request.url.toString().toHttpUrl())
        Stream.of(request.requestHeaders).forEach { clientRequest.addHeader(it.key, it.value) }
        val response =  okHttp.newCall(clientRequest.build()).execute()
        // Only the status and headers are read; the body is not needed.
        response.close()
        val pos = PipedOutputStream()
        val pis = PipedInputStream(pos)
        // Header pairs are copied in order, so a repeated header name keeps its last value.
        val resourceResponse = if (response.code == 200) {
            val responseHeaders = linkedMapOf<String, String?>()
            response.headers.forEach { responseHeaders[it.first] = it.second }
            // Parameters are dropped, so "text/html; charset=utf-8" becomes "text/html".
            val type =
                response.header("content-type", "text/plain")?.split(";")?.first() ?: "text/plain"
            if (type !in injectedTypes) {
                // Returning null lets the WebView load the resource itself. The pipe created above
                // is then never written.
                return null
            }
            WebResourceResponse(
                type,
                null,
                response.code,
                HttpStatus.valueOf(response.code).reasonPhrase,
                responseHeaders,
                BufferedInputStream(pis)
            )
        } else{
            val extension = MimeTypeMap.getFileExtensionFromUrl(request.url.toString())
            // After a non-200 HEAD, the type is guessed from the extension instead. A URL with no
            // known extension counts as text/html and is injected.
            val type : String = MimeUtils.guessMimeTypeFromExtension(extension) ?: "text/html"
            // As above, images, stylesheets and other types are left to the WebView.
            if (type !in injectedTypes) {
                return null
            }
            // This response always reports status 200 with no headers, whatever the HEAD status
            // was.
            WebResourceResponse(
                type,
                null,
                200,
                HttpStatus.valueOf(200).reasonPhrase,
                mapOf(),
                BufferedInputStream(pis)
            )
        }
        // The body is fetched with a GET in the background, with the caster script injected, and streamed through the pipe
        executor.submit(Runnable {
            val url = request.url.toString()
            val clientRequestGet: Request.Builder = Request.Builder().url(url.toHttpUrl())
            Stream.of(request.requestHeaders).forEach { clientRequestGet.addHeader(it.key, it.value) }
            clientRequestGet.addHeader("Accept-Encoding", "gzip")
            try{
                // A failed GET also ends in finally, which closes the pipe the WebView reads.
                val responseGet = okHttp.newCall(
                    clientRequestGet
                        .get()
                        .build()
                ).execute()
                val contentType = responseGet.header("content-type", "text/plain")
                // HTML bodies get the script tag inserted where the text "<head>" appears. The
                // whole body is read into memory before it is written to the pipe.
                if (contentType != null && contentType.contains("text/html")){
                    val stream = ReplacingInputStream(responseGet.body!!.byteStream(), "<head>", """<head>${scriptHTML}""")
                    pos.write(responseGet.use { stream.readBytes() })
                }else{
                    // Non-HTML bodies, and HTML-typed HEAD results whose GET returns another type,
                    // get the loader snippet appended at the end instead.
                    pos.write(responseGet.use { it.body!!.byteStream().readBytes() })
                    pos.write(script.toByteArray())
                }
            }catch (ex: IOException){
                Log.e(TAG, "handleRequestViaOkHttp $url", ex)
            }finally{
                // Closing the pipe ends the WebView's stream. After a failed GET, the WebView gets
                // an empty body with the status already sent.
                pos.flush()
                pos.close()
            }
        })
        return resourceResponse
    }
}
