package com.dratania.android.ui.activity.history

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratania.android.R
import dagger.android.support.DaggerAppCompatActivity

class HistoryActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setTitle(R.string.menu_history)
            setDisplayHomeAsUpEnabled(true)
        }
        val historyAdapter = HistoryAdapter()
        historyAdapter.activity = this
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = historyAdapter
            layoutManager = LinearLayoutManager(this@HistoryActivity)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button only closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
