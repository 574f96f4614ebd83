/*
 * Shows the open tabs in a vertical RecyclerView, with an Up arrow and a toolbar menu for adding a
 * tab or closing all of them. Tab changes go through the shared TabInfo object. After a change,
 * the list finishes and returns to the previous screen. Picking add tab needs TabInfo.activity to
 * be set beforehand.
 */
package com.dratania.android.ui.activity.tab

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratania.android.R

class TabListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Show the Up button in the action bar.
        supportActionBar?.apply {
            title = "Tabs"
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        val layoutManager = LinearLayoutManager(this)
        val tabAdapter = TabAdapter()
        // The adapter gets this activity before the RecyclerView is attached.
        tabAdapter.activity = this
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.apply {
            adapter = tabAdapter
            setLayoutManager(layoutManager)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.tab_list_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.add_tab -> {
                // TabInfo.activity is lateinit, so reading it before it has been assigned throws;
                // the list closes right after the add.
                TabInfo.activity.addTab()
                finish()
                return true
            }
            R.id.close_all -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Cerrar todas las pestañas")
                builder.setPositiveButton("Sí") { _, _ ->
                    TabInfo.removeAllTabs()
                    finish()
                }
                builder.setNegativeButton("No") { _, _ ->
                }
                val dialog = builder.create()
                dialog.show()
                // Returns at once; any removal waits for the dialog answer.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
