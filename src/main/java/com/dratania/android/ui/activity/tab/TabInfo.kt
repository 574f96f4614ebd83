package com.dratania.android.ui.activity.tab

import android.util.Log
import com.dratania.android.R
import com.dratania.android.ui.webview.WebView
import java.util.UUID

object TabInfo {
    var normalTabs: MutableList<Tab> = mutableListOf()
    var currentIndex = -1
    lateinit var activity: TabActivity

    fun count() = normalTabs.size

    fun addTab(address: String) {
        val tab = Tab(activity)
        tab.findViewById<WebView>(R.id.web_view).loadUrl(address)
        addTab(tab)
    }

    fun addTab(tab: Tab) {
        Log.e("TabInfo", "Add Tab ${tab.getUrl()}")
        // The new tab becomes current because its index equals the list size before it is
        // appended.
        currentIndex = normalTabs.size
        tab.uuid = UUID.randomUUID().toString()
        normalTabs.add(tab)
    }

    fun removeTab(index: Int) {
        tab(index)?.let {
            try {
                it.findViewById<WebView>(R.id.web_view).destroy()
            } catch (e: Exception) {

            }
        }
        normalTabs.removeAt(index)
        // Removing a tab after the current one keeps the index; removing it or one before moves
        // it back. Three tabs with current 0: removing index 0 gives -1, which wraps to the last
        // remaining tab, index 1. An emptied list leaves -1.
        if (index <= currentIndex) currentIndex--
        if (currentIndex < 0)
            currentIndex = normalTabs.size - 1
    }

    fun removeAllTabs() {
        for (t in normalTabs) {
            try {
                t.findViewById<WebView>(R.id.web_view).destroy()
            } catch (e: Exception) {

            }
        }
        normalTabs.clear()
        currentIndex = -1
    }

    fun tab(index: Int): Tab? {
        // Returns null for an empty list or an index past the end.
        if (normalTabs.size == 0) return null
        return if (index <= normalTabs.size - 1) {
            normalTabs[index]
        } else null
    }

    fun currentTab() = tab(currentIndex)

    fun webView(index: Int): WebView {
        return normalTabs[index].findViewById<WebView>(R.id.web_view)
    }

    fun currentWebView() = webView(currentIndex)
}
