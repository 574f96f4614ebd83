/*
 * Lists stored history entries in a RecyclerView, loading them from the database in the background
 * when the adapter is built. Tapping a row opens its address as a new tab and closes the owning
 * activity. The remove icon drops the row from the list at once and deletes the entry from the
 * database off the main thread. If Database.db is null, the list stays empty.
 */
package com.dratania.android.ui.activity.history

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratania.android.R
import com.dratania.android.domain.db.Database
import com.dratania.android.domain.model.History
import com.dratania.android.ui.activity.tab.TabInfo
import java.util.Date

class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    /**
     * Must be assigned before any row is tapped; otherwise reading it throws because it is
     * lateinit.
     */
    lateinit var activity: HistoryActivity

    private var items: MutableList<History> = mutableListOf()

    init {
        val main = Handler(Looper.getMainLooper())
        // Load the stored history off the main thread; the list and the view change on the main
        // thread.
        AsyncTask.execute {
            Database.db?.historyDao()?.getAll()?.forEach {
                main.post {
                    // Each entry is posted on its own, so pos is the current end of the list; e.g.
                    // with two rows already added, the third is inserted at index 2.
                    val pos = items.size
                    items.add(it)
                    notifyItemInserted(pos)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_sites_adapter, parent, false
        )
        return ViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.view.findViewById<TextView>(R.id.title).text = item.title
        holder.view.findViewById<TextView>(R.id.address).text = item.address
        // Date reads item.time as milliseconds since the epoch.
        holder.view.findViewById<TextView>(R.id.extra_info).text = Date(item.time).toLocaleString()
        holder.view.setOnClickListener(View.OnClickListener {
            TabInfo.addTab(item.address)
            activity.finish()
        })
        holder.view.findViewById<ImageView>(R.id.remove).setOnClickListener(View.OnClickListener {
            // Uses the holder's current position rather than the bound one, since earlier removals
            // shift rows; item is still the entry captured at bind time.
            val pos = holder.adapterPosition
            // The row may already be removed (e.g. a repeated tap)
            if (pos == RecyclerView.NO_POSITION) return@OnClickListener
            AsyncTask.execute {
                Database.db?.historyDao()?.delete(item)
            }
            // The list and view change right away without waiting for the database delete to
            // finish.
            items.removeAt(pos)
            notifyItemRemoved(pos)
        })
    }
}
