package com.dratania.android.utils

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.GzipSource
import okio.Source
import okio.buffer

/**
 * Decompresses gzip bodies here, so callers get plain bytes and headers that match them.
 */
class UnzippingInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return unzip(chain.proceed(chain.request()))
    }


    private fun unzip(response: Response): Response {
        // Responses without a body are returned as they are.
        if (response.body == null) {
            return response
        }

        //check if we have gzip response
        val contentEncoding = response.headers["content-encoding"]

        //this is used to decompress gzipped responses
        return if (contentEncoding == "gzip") {
            // Reached only for the exact value "gzip". Other encodings pass through unchanged.
            // The body is decompressed as the caller reads it and is never held in memory all at
            // once.
            val body: Source = GzipSource(response.body!!.source())

            //build a decompressed response
            val strippedHeaders = response.headers.newBuilder()
                .removeAll("Content-Encoding") // since the content is decompressed, this header is no longer relevant
                .removeAll("Content-Length") // we don't know the decompressed response length
                .build()

            response.newBuilder()
                .headers(strippedHeaders)
                .body(RealResponseBody(response.body!!.contentType().toString(), -1L, body.buffer()))
                .build()
        } else {
            response
        }
    }
}
