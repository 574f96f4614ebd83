/*
 * Puts SettingsFragment, which builds its whole screen from the preferences XML resource, straight
 * into the activity's content view, with no layout of its own.
 */
package com.dratania.android.ui.activity.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.dratania.android.R
import dagger.android.support.DaggerAppCompatActivity

/**
 * Writes search_engine, adblock and adblock_strict to the default shared preferences, where
 * SearchUseCase and WebViewClient read them.
 */
class SettingsActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment with
        // its state, which a new replace would throw away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
        }
    }
}
