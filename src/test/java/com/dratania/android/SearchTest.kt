/*
 * Checks how SearchUseCase turns address-bar text into a URL: the engine saved under
 * "search_engine" in the default preferences picks the search address, and text that reads as an
 * address opens as it is.
 */
package com.dratania.android

import androidx.preference.PreferenceManager
import com.dratania.android.domain.usecase.SearchUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class SearchTest : AppTest() {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    private val search = SearchUseCase(preferences)

    @Test
    fun theSavedEngineSearchesAndAnUnknownOneFallsBackToTheFirst() {
        // With no engine saved yet, the search goes to Google.
        assertEquals("https://www.google.com/search?q=gatos", search.execute("gatos").blockingGet())
        // commit() writes at once, so the next execute already sees the new engine.
        preferences.edit().putString("search_engine", SearchUseCase.YANDEX).commit()
        assertEquals("https://yandex.com/search/?text=gatos", search.execute("gatos").blockingGet())
        preferences.edit().putString("search_engine", "altavista").commit()
        assertEquals("https://duckduckgo.com/?q=gatos", search.execute("gatos").blockingGet())
    }

    @Test
    fun addressesOpenAsTheyAreAndWordsAreSearched() {
        assertEquals("https://example.org/a?b=1", search.execute(" https://example.org/a?b=1 ").blockingGet())
        assertEquals("http://example.org/", search.execute("example.org").blockingGet())
        assertEquals("https://www.google.com/search?q=example.org+v%C3%ADdeos", search.execute("example.org vídeos").blockingGet())
    }
}
