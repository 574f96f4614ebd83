package com.dratania.android.domain.usecase

import android.util.Patterns
import android.webkit.URLUtil
import java.net.URLEncoder

/**
 * A search engine: its name, as saved by the settings screen, and the address its query is
 * appended to.
 */
class SearchProvider(val name: String, private val searchUrl: String) {

    /**
     * The address bar takes both addresses and words: an address, with or without its scheme,
     * opens as it is; anything else is searched with this engine.
     */
    fun getSearchUrl(query: String): String {
        val text = query.trim()
        return when {
            URLUtil.isNetworkUrl(text) -> text
            Patterns.WEB_URL.matcher(text).matches() -> URLUtil.guessUrl(text)
            else -> searchUrl + URLEncoder.encode(text, "UTF-8")
        }
    }
}
