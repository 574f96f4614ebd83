/*
 * Keeps two host lists for filtering web requests: an ad list matched by domain, or by domain plus
 * path, and a strict list of allowed third-party hosts. download fetches both lists into
 * app-private files, then load reads each file line by line into its sorted set. contains and
 * containsStrict only query those sets, which stay empty until a load finishes.
 */
package com.dratania.android.adblock

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceResponse
import com.dratania.android.Constants.SERVER_WEB
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.SortedSet
import java.util.TreeSet
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.buffer
import okio.source
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.http.GET

internal const val FILENAME_ADBLOCK = "adblock.txt"

internal const val FILENAME_ADBLOCK_STRICT = "adblock_strict.txt"

object Adblocker {

    private val service = APIAdblockerImpl().service

    /**
     * Both sets use natural String order, so the sorted copy in containsInList can be
     * binary-searched. While hostsSafe is empty, containsStrict flags every third-party host.
     */
    private var hostsAds: SortedSet<String> = TreeSet()
    private var hostsSafe: SortedSet<String> = TreeSet()


    /**
     * The two downloads run one after the other, and each ignores its own failure. Both files are
     * then reloaded. A load failure, such as a missing file, is swallowed too, so the returned
     * Completable completes instead of erroring.
     */
    fun download(context: Context): Completable {
        return Completable.concatArray(
            downloadAdblocker(context),
            downloadAdblockerStrict(context)
        )
            .andThen(load(context))
            .onErrorComplete()
    }

    /**
     * Nothing runs until subscription. Unlike download, this passes a missing file or a read error
     * on to the subscriber.
     */
    fun load(context: Context): Completable {
        return Completable
            .fromAction {
                loadList(context, hostsAds, FILENAME_ADBLOCK)
                loadList(context, hostsSafe, FILENAME_ADBLOCK_STRICT)
            }
    }

    /**
     * The set is cleared first, so if the file cannot be opened the set stays empty. Each line
     * becomes one entry, untrimmed, and duplicate lines collapse into one.
     */
    internal fun loadList(context: Context, list: SortedSet<String>, filename: String) {
        val TAG = "Adblocker"
        list.clear()

        val stream = context.openFileInput(filename)
        val source = stream.source().buffer()
        var host = source.readUtf8Line()
        while (host != null) {
            list.add(host)
            host = source.readUtf8Line()
        }
        source.close()
        stream.close()
        Log.e(TAG, "loadList filename ${list.size}")
    }

    private fun downloadAdblocker(context: Context): Completable {
        // MODE_PRIVATE replaces the earlier file, and the whole body is read into memory before it
        // is written. A failed request leaves the old file untouched.
        return service.adBlock
            .flatMapCompletable { response ->
                context.openFileOutput(FILENAME_ADBLOCK, Context.MODE_PRIVATE).use {
                    it.write(response.byteStream().readBytes())
                }
                Completable.complete()
            }
            .onErrorComplete()
    }

    private fun downloadAdblockerStrict(context: Context): Completable {
        // Works like downloadAdblocker, but for the strict list.
        return service.adBlockStrict
            .flatMapCompletable { response ->
                context.openFileOutput(FILENAME_ADBLOCK_STRICT, Context.MODE_PRIVATE).use {
                    it.write(response.byteStream().readBytes())
                }
                Completable.complete()
            }
            .onErrorComplete()
    }

    /**
     * A response with no MIME type, encoding or body, built anew on each call.
     */
    fun emptyResponse(): WebResourceResponse {
        return WebResourceResponse(null, null, null)
    }

    /**
     * True if the host or any of its parent domains is listed, either alone or followed by the URI
     * path.
     */
    fun contains(uri: Uri): Boolean {
        val TAG = "containsInList"

        // check if contains into adslist
        val isAds =
            containsInList(hostsAds, uri, false) || containsInList(hostsAds, uri, true)
        Log.e(TAG, "host : $uri ==> $isAds")

        return isAds
    }

    fun containsStrict(pageUri: Uri, resourceUri: Uri): Boolean {
        // Same-host resources always pass. A third-party resource passes only if its host is
        // listed. A resource URI without a host, such as data: or blob:, passes.
        return pageUri.host != resourceUri.host && !hostsSafe.contains(resourceUri.host ?: return false)
    }

    /**
     * Searches a copy of the set taken at call time, so binarySearch gives a non-negative index
     * only for an exact entry.
     */
    private fun containsInList(list: SortedSet<String>, uri: Uri, useFullPath: Boolean): Boolean {
        // "about:blank" and other URIs without a host, such as data:, match nothing.
        if (list.isEmpty() || uri.toString() == "about:blank")
            return false

        val listURL = (uri.host ?: return false).split(".")
        val listMatchedHost = ArrayList<String>()
        val listSnapshot = list.toList()

        // try every parent domain of the host, skipping the top-level domain alone
        for (index in 0 until listURL.lastIndex) {

            if (useFullPath) {

                val match = listURL.subList(index, listURL.size).joinToString(".") + uri.path

                val indexBinarySearch = listSnapshot.binarySearch(match)

                if (indexBinarySearch >= 0) {
                    try {
                        // The search uses the set's own, case-sensitive order, and this equality
                        // check requires an exact-case match.
                        if (listSnapshot[indexBinarySearch] == match)
                            listMatchedHost.add(listSnapshot[indexBinarySearch])
                    } catch (e: Exception) {

                    }
                }

            } else {

                val match = listURL.subList(index, listURL.size).joinToString(".")

                val indexBinarySearch = listSnapshot.binarySearch(match)

                if (indexBinarySearch >= 0) {
                    try {
                        if (listSnapshot[indexBinarySearch] == match)
                            listMatchedHost.add(listSnapshot[indexBinarySearch])

                    } catch (e: Exception) {

                    }
                }

            }
        }

        return listMatchedHost.isNotEmpty()
    }


    private class APIAdblockerImpl {

        var service: APIAdBlocker

        init {
            // Body logging is off, and with no HTTP cache each call fetches the lists from the
            // network.
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE

            val httpClient = OkHttpClient.Builder()
                .cache(null)
                .addInterceptor(logging)
                .build()
            val retrofit = Retrofit.Builder()
                .client(httpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(System.getProperty("dratania.server", SERVER_WEB))
                .build()
            service = retrofit.create(APIAdBlocker::class.java)
        }
    }

    private interface APIAdBlocker {

        @get:GET("/adblocker")
        val adBlock: Single<ResponseBody>

        @get:GET("/adblocker_strict")
        val adBlockStrict: Single<ResponseBody>
    }
}
