package com.dratania.android.ui.activity.tab

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratania.android.R
import com.google.android.material.card.MaterialCardView

/**
 * Lists the tabs held in TabInfo as cards showing favicon, title and address, and highlights the
 * current tab. Tapping a card makes it current and closes the list activity, and the close button
 * removes that tab.
 */
class TabAdapter : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {

    /**
     * Must be assigned before any card is tapped, or the click handler throws.
     */
    lateinit var activity: TabListActivity

    class TabViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_tab_adapter, parent, false)
        return TabViewHolder(view)
    }

    override fun getItemCount() = TabInfo.count()

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val webView = TabInfo.webView(position)
        holder.view.findViewById<ImageView>(R.id.favicon).setImageBitmap(webView.favicon)
        holder.view.findViewById<TextView>(R.id.title).text = webView.title
        holder.view.findViewById<TextView>(R.id.address).text = webView.url

        val card = holder.view as MaterialCardView
        // The stroke is reset to 0 on the other rows because recycled views may still carry the
        // highlight.
        if (position == TabInfo.currentIndex) {
            card.setStrokeColor(Color.BLUE)
            card.strokeWidth = 2
        } else {
            card.strokeWidth = 0
        }

        holder.view.setOnClickListener {
            // Reads the holder's position at click time instead of the bound position, which may
            // be stale after earlier removals.
            TabInfo.currentIndex = holder.adapterPosition
            activity.finish()
        }

        holder.view.findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            val adapterPosition = holder.adapterPosition
            // The item may already be removed (e.g. a repeated tap)
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            TabInfo.removeTab(adapterPosition)
            // Only the removed row is notified, so the other rows keep their old bound positions
            // until rebound; the click handlers read adapterPosition for this reason.
            notifyItemRemoved(adapterPosition)
        }

    }
}
