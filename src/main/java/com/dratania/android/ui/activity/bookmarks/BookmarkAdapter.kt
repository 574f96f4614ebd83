/*
 * Shows stored bookmarks in a RecyclerView. When the adapter is created, it loads them from the
 * database on a background task and adds the rows one by one on the main thread. Tapping a row
 * passes its address to TabInfo.addTab and finishes the activity. The remove icon asks for
 * confirmation, then deletes the bookmark in the background and drops the row at once.
 */
package com.dratania.android.ui.activity.bookmarks

import android.app.AlertDialog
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
import com.dratania.android.domain.model.Bookmark
import com.dratania.android.ui.activity.tab.TabInfo

class BookmarkAdapter : RecyclerView.Adapter<BookmarkAdapter.ViewHolder>() {

    /**
     * Must be assigned before any row is tapped, since the click handlers use it to finish and to
     * build the dialog.
     */
    lateinit var activity: BookmarkActivity

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Changed only on the main thread, by the loader's posts and by the remove handler.
     */
    var bookmarks: MutableList<Bookmark> = arrayListOf()

    init {
        val main = Handler(Looper.getMainLooper())
        /**
         * If the database is not open, the null-safe chain loads nothing and the list stays empty.
         */
        AsyncTask.execute {
            Database.db?.bookmarkDao()?.getAll()?.forEach {
                // Each bookmark is announced at the index it was appended to, so notified
                // positions match the list. The list and the view change on the main thread.
                main.post {
                    val position=bookmarks.size
                    bookmarks.add(it)
                    this@BookmarkAdapter.notifyItemInserted(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_sites_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return bookmarks.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = bookmarks[position]
        holder.view.findViewById<TextView>(R.id.title).let {
            it.text = item.title
        }
        holder.view.findViewById<TextView>(R.id.address).let {
            it.text = item.address
        }
        holder.view.findViewById<TextView>(R.id.extra_info).let {
            it.text = item.info
        }
        // The listeners are rebound on each bind and capture this item, so a recycled view acts on
        // its current bookmark.
        holder.view.setOnClickListener {
            TabInfo.addTab(item.address)
            activity.finish()
        }
        holder.view.findViewById<ImageView>(R.id.remove).let {
            it.setOnClickListener {
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(activity)
                builder.setTitle("Remove Bookmark?")
                builder.setPositiveButton("Yes") { _, _ ->
                    val localPosition = holder.adapterPosition
                    // The row may already be removed (e.g. a second dialog confirmed)
                    if (localPosition == RecyclerView.NO_POSITION) return@setPositiveButton
                    // The delete runs off the main thread and is not awaited, so the row
                    // disappears before the database change finishes.
                    AsyncTask.execute {
                        Database.db?.bookmarkDao()?.delete(item)
                    }
                    bookmarks.removeAt(localPosition)
                    notifyItemRemoved(localPosition)
                }
                builder.setNegativeButton("No") { _, _ ->
                }
                builder.create().show()
            }
        }
    }


}
