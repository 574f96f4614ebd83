/*
 * Turns a search query into a URL for the search engine whose name is saved in SharedPreferences
 * under "search_engine". The saved name is compared with each provider's name, and the provider
 * that matches builds the URL with the query. If none matches, the first provider in the list is
 * used.
 */
package com.dratania.android.domain.usecase

import android.content.SharedPreferences

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchUseCase @Inject constructor(private val sharedPreferences: SharedPreferences) {

    /**
     * fromCallable builds this list again on every subscription, and its first entry, DuckDuckGo,
     * is the fallback provider.
     */
    private val availableProviders: Single<List<SearchProvider>> =
        Single.fromCallable {
            listOf(
                SearchProvider(
                    DUCKDUCKGO,
                    "https://duckduckgo.com/?q="
                ),
                SearchProvider(
                    GOOGLE,
                    "https://www.google.com/search?q="
                ),
                SearchProvider(
                    QWANT,
                    "https://www.qwant.com/?q="
                ),
                SearchProvider(
                    YANDEX,
                    "https://yandex.com/search/?text="
                )
                // List of search engines available to the user
            )
        }


    fun execute(query: String): Single<String> {
        return availableProviders
            .map { providers ->
                // get chosen search engine if available or default in other case
                providers.firstOrNull {
                    // The preference is read for each provider and is GOOGLE when unset; a saved
                    // name matching no entry, such as "bing", falls through to DuckDuckGo.
                    it.name == sharedPreferences.getString("search_engine", GOOGLE)
                } ?: providers.first()
            }
            .map { provider ->
                // get search url with query
                provider.getSearchUrl(query)
            }
    }


    companion object {
        const val DUCKDUCKGO = "duckduckgo"
        const val GOOGLE = "google"
        const val QWANT = "qwant"
        const val YANDEX = "yandex"
    }
}
