/*
 * Gates app start behind a one-time disclaimer and an ad-block download, then hands off to
 * TabActivity and finishes. Each resume subscribes a Completable chain: disclaimer() completes at
 * once if the stored flag is set, and otherwise waits on a dialog; Adblocker.download runs next.
 * Success opens TabActivity, forwarding a viewed URI, and any error prints and finishes. onPause
 * clears the subscription, which cancels a showing dialog, so the chain restarts from the top on
 * the next resume.
 */
package com.dratania.android.ui.activity.main

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.text.HtmlCompat
import com.dratania.android.R
import com.dratania.android.adblock.Adblocker
import com.dratania.android.domain.datasource.ConfigDatasource
import com.dratania.android.ui.activity.tab.TabActivity
import com.dratania.android.utils.SafeIntent
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class MainActivity : DaggerAppCompatActivity() {

  /**
   * Holds the resume-time chain so onPause can dispose it; clear() leaves the container usable for
   * the next onResume, unlike dispose().
   */
  private val compositeDisposable = CompositeDisposable()

  @Inject lateinit var configDatasource: ConfigDatasource

  override fun onResume() {
    super.onResume()
    compositeDisposable.add(disclaimer()
        .andThen(Adblocker.download(this))
        .subscribe({
          startActivity(Intent(this, TabActivity::class.java)
              .apply {
                val safeIntent = SafeIntent(intent)
                // Only a VIEW intent that carries a URI forwards it to TabActivity as ARG_URL.
                if (safeIntent.action == Intent.ACTION_VIEW && safeIntent.data != null) {
                  putExtra(TabActivity.ARG_URL, safeIntent.data.toString())
                }
                Log.e("MainActivity", "data ${safeIntent.data}")
                Log.e("MainActivity", "action ${safeIntent.action}")
              })
          finish()
        }) {
          it.printStackTrace()
          finish()
        })
  }

  override fun onPause() {
    super.onPause()
    compositeDisposable.clear()
  }

  private fun disclaimer() = Completable.create { emitter ->
    if (configDatasource.read("DISCLAIMER", false) == true) {
      emitter.onComplete()
    } else {
      val alert = AlertDialog.Builder(this)
          .setTitle(R.string.disclamer_title)
          .setMessage(HtmlCompat.fromHtml(getString(R.string.disclamer_content, DRATANIA_SCRIPT_URL), HtmlCompat.FROM_HTML_MODE_COMPACT))
          .setPositiveButton(R.string.txt_continue) { dialog, _ ->
            dialog.dismiss()
            // Saved before completing, so later launches take the immediate branch above.
            configDatasource.save("DISCLAIMER", true)
            emitter.onComplete()
          }
          .setCancelable(false)
          .setNeutralButton(R.string.txt_show_script) { dialog, _ ->
            dialog.dismiss()
            // Leaving for the viewer pauses this activity; onPause clears the chain, and the next
            // onResume shows the dialog again.
            startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(DRATANIA_SCRIPT_URL) })
          }
          .setNegativeButton(R.string.txt_cancel) { _, _ ->
            emitter.onError(Error("No aceptado el disclaimer"))
          }.create()
      emitter.setCancellable { if (alert.isShowing) alert.cancel() }
      alert.show()
    }
  }

  companion object {
    private const val DRATANIA_SCRIPT_URL = "https://player.example/script"
  }
}
