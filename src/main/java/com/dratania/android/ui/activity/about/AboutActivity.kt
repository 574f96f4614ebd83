/*
 * Shows the about text in one TextView built in code, filling about_text with the app name and
 * this build's version name.
 */
package com.dratania.android.ui.activity.about

import android.os.Bundle
import android.widget.TextView
import com.dratania.android.BuildConfig
import com.dratania.android.R
import dagger.android.support.DaggerAppCompatActivity

class AboutActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            // 24 dp in pixels: at density 3.0 this is 72.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            text = getString(R.string.about_text, getString(R.string.app_name), BuildConfig.VERSION_NAME)
        })
    }
}
