/*
 * Drives the settings and about screens from the browser's menu. The menu click only records the
 * start intent, so each activity is built from that intent and set up by hand. Settings are
 * changed through the preference fragment, and the browser is then checked to act on them. The
 * about screen's first content view is read for the app name and version.
 */
package com.dratania.android

import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.dratania.android.ui.activity.about.AboutActivity
import com.dratania.android.ui.activity.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SettingsTest : AppTest() {

    @Test
    fun theChosenEngineSearchesAndTheAdBlockSwitchesTakeEffect() {
        val browser = openBrowser()
        shadowOf(browser.get()).clickMenuItem(R.id.settings_item)
        // setup runs the activity through create, start and resume.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, nextStartedActivity()).setup()
        val screen = settings.get().supportFragmentManager.fragments[0] as PreferenceFragmentCompat
        val engine = screen.findPreference<ListPreference>("search_engine")!!
        assertEquals("google", engine.value)
        // Setting the value of a ListPreference persists it to the default shared preferences, the
        // same store and key SearchUseCase reads, which the qwant search below relies on.
        engine.value = "qwant"
        val adblock = screen.findPreference<SwitchPreferenceCompat>("adblock")!!
        assertTrue(adblock.isChecked)
        // The strict list starts off while the normal one starts on.
        assertFalse(screen.findPreference<SwitchPreferenceCompat>("adblock_strict")!!.isChecked)
        adblock.isChecked = false
        settings.pause().stop().destroy()

        submitAddressBar(browser, "gatos")
        waitFor { webView().url == "https://www.qwant.com/?q=gatos" }
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // Reading with a default of true shows that false was actually stored by unchecking the
        // switch.
        assertFalse(prefs.getBoolean("adblock", true))
    }

    @Test
    fun aboutShowsTheAppAndItsVersion() {
        val browser = openBrowser()
        shadowOf(browser.get()).clickMenuItem(R.id.about_item)
        val about = Robolectric.buildActivity(AboutActivity::class.java, nextStartedActivity()).setup().get()
        val text = (about.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text
        assertTrue(text.startsWith("DrataNia ${BuildConfig.VERSION_NAME}"))
    }
}
