/*
 * Runs the browser's tab screen: it shows the current Tab from TabInfo inside a frame, drives it
 * from a toolbar address bar and option menu, and flags pages where DetectedVideoUseCase has
 * reported a video. onCreate opens the database and registers the activity with TabInfo. onResume
 * opens any URL passed under ARG_URL and then calls refreshData, which mounts the current tab and
 * re-subscribes to its detection and URL streams; onStop stops the tab and drops those
 * subscriptions. Menu items cached in onPrepareOptionsMenu are later updated by refreshData and
 * refreshForwardButton, and long-presses on the web view build per-type context menus.
 */
package com.dratania.android.ui.activity.tab

import android.app.SearchManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.provider.SearchRecentSuggestions
import android.text.TextUtils
import android.util.Log
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuCompat

import com.dratania.android.R
import com.dratania.android.domain.db.Database
import com.dratania.android.domain.model.Bookmark
import com.dratania.android.domain.usecase.DetectedVideoUseCase
import com.dratania.android.domain.usecase.SearchUseCase
import com.dratania.android.ui.activity.about.AboutActivity
import com.dratania.android.ui.activity.bookmarks.BookmarkActivity
import com.dratania.android.ui.activity.history.HistoryActivity
import com.dratania.android.ui.activity.player.PlayerActivity
import com.dratania.android.ui.activity.settings.SettingsActivity
import com.dratania.android.ui.webview.WebView
import com.dratania.android.utils.MySuggestionProvider
import com.dratania.android.utils.SafeIntent
import com.dratania.android.utils.Utils
import com.google.android.gms.cast.framework.CastButtonFactory

import dagger.android.support.DaggerAppCompatActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

/**
 * Item ids for the web view context menu; each listener switches on them, and the image-link menu
 * reuses the three link ids next to its own image ids.
 */
private const val MENU_ITEM_LINK_VIEW = 1
private const val MENU_ITEM_LINK_SHARE = 2
private const val MENU_ITEM_LINK_COPY = 3
private const val MENU_ITEM_PHONE_COPY = 4
private const val MENU_ITEM_EMAIL_SEND = 5
private const val MENU_ITEM_EMAIL_COPY = 6
private const val MENU_ITEM_IMAGE_COPY = 7
private const val MENU_ITEM_IMAGE_VIEW = 8
private const val MENU_ITEM_IMAGE_SHARE = 9

/**
 * Keeps no tab list of its own: every tab, index and web view lookup goes through TabInfo, so this
 * activity only mounts, refreshes and reacts to whatever TabInfo reports as current.
 */
class TabActivity : DaggerAppCompatActivity() {

    companion object {
        const val TAG = "TabActivity"
        const val ARG_URL = "arg_url"
    }

    @Inject
    lateinit var searchUseCase: SearchUseCase

    /**
     * Holds the search subscriptions made by inputSearch; onStop clears it, so a search still
     * running when the screen stops never loads its result.
     */
    private val compositeDisposable = CompositeDisposable()

    // The shown tab's subscriptions, which refreshData replaces.
    private val tabDisposable = CompositeDisposable()

    /**
     * The options-menu items below stay null until onPrepareOptionsMenu runs, so every use goes
     * through a safe call and does nothing before the menu exists.
     */
    private var forwardButton: MenuItem? = null

    private var playlistMenu: MenuItem? = null

    private var countButton: MenuItem? = null

    /**
     * Set when the video item opens the player and reset in onResume, so repeated taps start
     * PlayerActivity at most once until this screen comes back.
     */
    private var locked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Database must be initialised before anything here reads Database.db, including the
        // ShowMostViewed task started below and the bookmark insert.
        Database.initDb(this)
        // Lets TabInfo reach this activity, for example as the context for tabs it creates from a
        // URL.
        TabInfo.activity = this
        setContentView(R.layout.activity_tab)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The address bar's keyboard is closed when the bar loses focus; dispatchTouchEvent clears
        // focus on taps outside the text field.
        findViewById<SearchView>(R.id.address_bar).onFocusChangeListener = View.OnFocusChangeListener { v, _ ->
            if (!v.hasFocus()) {
                hideKeyboard(v)
            }
        }

        val args = intent?.extras
        // The history start page is built only when the activity was opened without extras, so a
        // launch carrying ARG_URL or any other extra skips it.
        if (args == null) {
            ShowMostViewed(this).execute()
        }

        // Restores the index written by onSaveInstanceState so the same tab is shown again after
        // recreation.
        if (savedInstanceState != null) {
            TabInfo.currentIndex = savedInstanceState.getInt("current_index")
        }
    }

    /**
     * The new intent is stored first so that onResume, which reads getIntent(), sees it rather
     * than the one the activity was started with.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        handleIntent(intent)
        super.onNewIntent(intent)
    }

    /**
     * Only ACTION_SEARCH intents, such as those the address bar's searchable configuration sends
     * on submit, are acted on; any other action is ignored.
     */
    private fun handleIntent(intent: Intent) {
        if (Intent.ACTION_SEARCH == intent.action) {
            val url = intent.getStringExtra(SearchManager.QUERY)
            if (url != null) {
                // The query goes to SearchUseCase, which turns it into the address that the
                // current tab loads.
                inputSearch(url)
                // Saves the query so the address bar can offer it again as a recent suggestion.
                SearchRecentSuggestions(this, MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE)
                        .saveRecentQuery(url, null)
                val view = findViewById<SearchView>(R.id.address_bar)
                // Collapses an expanded address bar after a submit so the page is visible again.
                if (view != null && !view.isIconified) {
                    view.isIconified = true
                    view.onActionViewCollapsed()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Unlocks the video item, since returning here means the player launched by it has gone.
        locked = false
        val safeIntent = SafeIntent(intent)
        try {
            // SafeIntent may throw ClassCastException when the extra is not a String; the catch
            // branch then tries Bundle.getString directly.
            val url = safeIntent.getExtra<String>(ARG_URL, null, String::class.java)
            if (url != null && url.isNotEmpty()) {
                TabInfo.addTab(url)
                // The extra is removed once its tab exists, so later resumes with the same intent
                // do not open the URL again.
                intent.removeExtra(ARG_URL)
            }
        } catch (e: ClassCastException) {
            val bundle = intent.extras
            if (bundle != null) {
                val url = bundle.getString(ARG_URL)
                if (url != null && url.isNotEmpty()) {
                    TabInfo.addTab(url)
                    intent.removeExtra(ARG_URL)
                }
            }
        }

        // Must run before onStart on the current tab, because refreshData may create the first tab
        // when TabInfo has none.
        refreshData()

        TabInfo.currentTab()?.onStart()
    }

    override fun onStop() {
        super.onStop()
        Log.e(TAG, "onStop")
        // Both subscription sets are cleared here and rebuilt by refreshData in onResume, so
        // nothing updates the UI while the screen is stopped.
        TabInfo.currentTab()?.onStop()
        compositeDisposable.clear()
        tabDisposable.clear()
    }

    /**
     * Mounts the current tab and rebinds everything that depends on which tab is current; each
     * caller that changes tabs (onResume, addTab and the context menu's open-in-tab items) calls
     * this afterwards.
     */
    private fun refreshData() {
        Log.e(TAG, "refreshData")
        // When TabInfo is empty this goes through addTab, which calls refreshData again; the outer
        // call then continues with the tab that call created.
        refreshTabs()

        val webView = TabInfo.currentWebView()
        // Registering the current web view routes its long-presses to onCreateContextMenu.
        registerForContextMenu(webView)

        // Only the shown tab is followed, once; also after the nested call from addTab.
        tabDisposable.clear()
        // Each emission is a map keyed by tab uuid; it is reduced to whether the current tab's
        // uuid has an entry, so detection on other tabs leaves the icon black.
        tabDisposable.add(DetectedVideoUseCase.execute()
                .flatMapSingle { s ->
                    Log.e("Detected", "it $s")
                    val currentTab = TabInfo.currentTab()
                    val result = currentTab != null && currentTab.uuid != null &&
                            s[currentTab.uuid!!] != null
                    Single.just(result)
                }
                .subscribe({ result ->
                    Log.e("Detected", "result $result")
                    // Red with a toast when the current tab has a video, black otherwise; the
                    // error handler also resets it to black, after which this stream sends no more
                    // updates until refreshData subscribes again.
                    playlistMenu?.let {
                        if (result) {
                            it.icon.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP)
                            Toast.makeText(this, "Nuevo vídeo detectado.", Toast.LENGTH_LONG).show()
                        } else {
                            it.icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                        }
                    }
                }, {
                    playlistMenu?.let {
                        it.icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                    }
                }))

        // Mirrors each address the web view reports into the address bar; passing false to
        // setQuery updates the text without submitting a search.
        tabDisposable.add(webView.subscribeUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    if (findViewById<SearchView>(R.id.address_bar) != null) {
                        findViewById<SearchView>(R.id.address_bar).setQuery(it, false)
                    }
                })
    }

    private fun inputSearch(query: String) {
        compositeDisposable.add(searchUseCase.execute(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Loads the resolved address in whichever tab is current when the result
                    // arrives, not necessarily the tab that was current when the query was sent.
                    TabInfo.currentTab()?.loadUrl(it)
                })
    }

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun reloadCurrentTab() {
        TabInfo.currentTab()?.reload()
    }

    /**
     * Creates a tab at its home page, hands it to TabInfo, and then refreshes so it gets mounted
     * and subscribed; it is public so code outside this activity can open a blank tab too.
     */
    fun addTab() {
        Log.e(TAG, "addTab")
        val tab = Tab(this)
        tab.loadHome()
        TabInfo.addTab(tab)
        refreshData()
    }

    private fun refreshTabs() {
        Log.d(TAG, "refreshTabs")
        // An index of -1 stands for no tabs, so the first one is created instead of mounting.
        if (TabInfo.currentIndex == -1) {
            addTab()
        } else {
            val tab = TabInfo.currentTab()

            if (tab != null) {
                // A view may have only one parent, so the tab is detached from any earlier
                // container before being added to the frame.
                if (tab.parent != null) {
                    (tab.parent as ViewGroup).removeView(tab)
                }
                val frame: FrameLayout? = findViewById(R.id.frame_layout)
                if (frame != null) {
                    // The frame holds only the current tab; any previously shown tab is removed
                    // first.
                    frame.removeAllViews()
                    frame.addView(tab)
                }
            }
            // The tab-list item shows the number of open tabs as its title.
            countButton?.title = TabInfo.count().toString()
            refreshForwardButton()
        }
    }


    /**
     * Enabled items get full opacity (255) and disabled ones 25 out of 255, so the forward arrow
     * is drawn almost transparent when there is no forward history.
     */
    private fun refreshForwardButton() {
        if (TabInfo.currentWebView().canGoForward()) {
            forwardButton?.apply {
                isEnabled = true
                icon?.alpha = 255
            }
        } else {
            forwardButton?.apply {
                isEnabled = false
                icon?.alpha = 25
            }
        }
    }

    override fun onBackPressed() {
        val webView = TabInfo.currentWebView()
        // Back walks the web view's history first; only on its first page does the default
        // handling close the screen.
        if (webView.canGoBack()) {
            webView.goBack()
            // Going back creates forward history, so the forward item is re-evaluated right after.
            refreshForwardButton()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.tab_menu, menu)

        // Turns the media_route_menu_item entry into a cast button.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // Binding this activity's searchable info makes a submitted query go out as an
        // ACTION_SEARCH intent, which handleIntent processes.
        findViewById<SearchView>(R.id.address_bar).setSearchableInfo(searchManager.getSearchableInfo(componentName))
        findViewById<SearchView>(R.id.address_bar).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Makes every menu item visible again on submit; returning false keeps the
            // SearchView's default submit handling, which sends the search intent.
            override fun onQueryTextSubmit(query: String?): Boolean {
                menu?.let { setItemsVisibility(it, true) }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
               return false
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Applies one visibility flag to each top-level item of the menu; submenu contents are left as
     * they are.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    /**
     * Runs each time the menu is prepared, refreshing the cached items and the tab count title
     * shown on them.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        forwardButton = menu?.findItem(R.id.forward_button)
        refreshForwardButton()
        countButton = menu?.findItem(R.id.tab_list_button)?.apply {
            title = TabInfo.count().toString()
            actionView?.setBackgroundResource(R.drawable.tab_list_button)
        }
        playlistMenu = menu?.findItem(R.id.video)?.apply {
            // Routes taps on the video item into onOptionsItemSelected, so it follows the same
            // path as the other items.
            setOnMenuItemClickListener { onOptionsItemSelected(it) }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Some branches return true at once; the others fall through to the superclass result
        // below.
        when (item.itemId) {
            R.id.reload_button -> {
                reloadCurrentTab()
                return true
            }

            R.id.settings_item -> {
                startActivity(Intent(this, SettingsActivity::class.java))
            }

            R.id.share -> {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                // Shares the current page's address as plain text through the system chooser.
                sendIntent.putExtra(Intent.EXTRA_TEXT, TabInfo.currentWebView().url)
                startActivity(Intent.createChooser(sendIntent, "Compartir URL con ..."))
            }

            R.id.add_bookmark -> {
                val webView = TabInfo.currentWebView()
                val title = webView.title
                val url = webView.url
                val bookmark = Bookmark(title, url)
                // The insert runs off the main thread; the toast after it appears straight away,
                // without waiting for the insert to finish.
                AsyncTask.execute {
                   Database.db?.bookmarkDao()?.insert(bookmark)
                }
                Toast.makeText(this, "Favorito añadido", Toast.LENGTH_SHORT).show()
            }

            R.id.forward_button -> {
                // The forward item is re-checked after navigating, since the new page may have no
                // further forward history.
                TabInfo.currentWebView().goForward()
                refreshForwardButton()
            }

            R.id.show_history -> {
                startActivity(Intent(this, HistoryActivity::class.java))
                return true
            }

            R.id.show_bookmarks -> {
                startActivity(Intent(this, BookmarkActivity::class.java))
                return true
            }

            R.id.tab_list_button -> {
                startActivity(Intent(this, TabListActivity::class.java))
                return true
            }

            R.id.open_new_tab -> {
                addTab()
                return true
            }

            R.id.about_item -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }

            R.id.video -> {
                // Nothing happens when the current tab has no uuid; with a uuid, the toast appears
                // only when getDetected returns null for it, and a found video opens the player
                // once while locked is false.
                TabInfo.currentTab()?.uuid?.let {
                    DetectedVideoUseCase.getDetected(it)?.let { video ->
                        if (!locked) {
                            locked = true
                            PlayerActivity.go(this, video)
                        }
                    } ?: Toast.makeText(this, "No hemos encontrado videos todavia", Toast.LENGTH_SHORT).show()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * A touch that starts outside the focused autocomplete text field (the address bar's input)
     * clears its focus; the event is still dispatched normally afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is AutoCompleteTextView) {
                val outRect = Rect()
                // The global visible rectangle is in screen coordinates, which is why the raw
                // event coordinates are compared against it.
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate when the activity is recreated.
        outState.putInt("current_index", TabInfo.currentIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        // Only the registered web view triggers this method, so the cast holds for the
        // registration made in refreshData.
        val webView: WebView = v as WebView

        val result = webView.hitTestResult
        if (result != null) {
            val type = result.type
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            Log.e("result", "result ${result.extra} ${result.type}")

            // Builds menu items according to what was long-pressed; for any hit type not listed
            // here only the superclass items are shown.
            when (type) {
                android.webkit.WebView.HitTestResult.PHONE_TYPE -> {
                    val phoneNumber = result.extra
                    // Each listener captures the hit's extra value, so items act on what was
                    // pressed even if the page changes afterwards.
                    val listener = MenuItem.OnMenuItemClickListener {
                        if (it.itemId == MENU_ITEM_PHONE_COPY) {
                            val clipboardLabel = getString(R.string.webview_contextmenu_phone_clipboard_label)
                            val clip = ClipData.newPlainText(clipboardLabel, phoneNumber)
                            clipboard.setPrimaryClip(clip)
                        }
                        true
                    }

                    menu.setHeaderTitle(phoneNumber)
                    // The third argument of add is the order, which places the copy action after
                    // the other entries in the menu.
                    menu.add(0, MENU_ITEM_PHONE_COPY, 2, getString(R.string.webview_contextmenu_phone_copy_action))
                            .setOnMenuItemClickListener(listener)
                }

                android.webkit.WebView.HitTestResult.EMAIL_TYPE -> {
                    val email = result.extra
                    val listener = MenuItem.OnMenuItemClickListener {
                        when (it.itemId) {
                            MENU_ITEM_EMAIL_SEND -> {
                                // A mailto URI lets the system pick an email app to write to this
                                // address.
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:$email"))
                                startActivity(intent)
                            }

                            MENU_ITEM_EMAIL_COPY -> {
                                val clip = ClipData.newPlainText("simple text", email)
                                clipboard.setPrimaryClip(clip)
                            }
                        }
                        true
                    }

                    menu.setHeaderTitle(email)
                    menu.add(0, MENU_ITEM_EMAIL_SEND, 0, getString(R.string.webview_contextmenu_email_send_action))
                            .setOnMenuItemClickListener(listener)
                    menu.add(0, MENU_ITEM_EMAIL_COPY, 2, getString(R.string.webview_contextmenu_email_copy_action))
                            .setOnMenuItemClickListener(listener)
                }

                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE -> {
                    // internal links
                    val url = result.extra
                    // Opening the link adds a tab for it through TabInfo and then refreshes, which
                    // mounts that new tab.
                    val listener = MenuItem.OnMenuItemClickListener {
                        when (it.itemId) {
                            MENU_ITEM_LINK_VIEW -> {
                                if (url != null) {
                                    TabInfo.addTab(url)
                                    refreshData()
                                }
                            }

                            MENU_ITEM_LINK_SHARE -> {
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.type = "text/plain"
                                intent.putExtra(Intent.EXTRA_TEXT, url)
                                startActivity(intent)
                            }

                            MENU_ITEM_LINK_COPY -> {
                                val clip = ClipData.newPlainText("simple text", url)
                                clipboard.setPrimaryClip(clip)
                            }
                        }
                        true
                    }

                    menu.setHeaderTitle(url)
                    menu.add(0, MENU_ITEM_LINK_VIEW, 0, getString(R.string.webview_contextmenu_link_add_tab_action))
                            .setOnMenuItemClickListener(listener)
                    menu.add(0, MENU_ITEM_LINK_SHARE, 1, getString(R.string.webview_contextmenu_link_share_action))
                            .setOnMenuItemClickListener(listener)
                    menu.add(0, MENU_ITEM_LINK_COPY, 2, getString(R.string.webview_contextmenu_link_copy_action))
                            .setOnMenuItemClickListener(listener)
                }

                // For an image inside a link the hit's extra value is the image's address, while
                // the link's own address is read from the message passed to requestFocusNodeHref.
                android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    // Create a handler (request destination)
                    val handler = Handler()
                    // Create the message (callback)
                    val message = handler.obtainMessage()
                    // Request the anchor href
                    webView.requestFocusNodeHref(message)
                    // Get the URL from the message
                    val url = message.data.getString("url")
                    val urlImage = result.extra
                    // One listener covers both the link items and the image items; each item id
                    // picks which of the two addresses is used.
                    val listener = MenuItem.OnMenuItemClickListener {
                        when (it.itemId) {
                            MENU_ITEM_IMAGE_COPY -> {
                                val clip = ClipData.newPlainText("image", urlImage)
                                clipboard.setPrimaryClip(clip)
                            }
                            MENU_ITEM_LINK_COPY -> {
                                val clip = ClipData.newPlainText("link", url)
                                clipboard.setPrimaryClip(clip)
                            }
                            MENU_ITEM_LINK_SHARE -> {
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.type = "text/plain"
                                intent.putExtra(Intent.EXTRA_TEXT, url)
                                startActivity(intent)
                            }
                            MENU_ITEM_LINK_VIEW -> {
                                if (url != null) {
                                    TabInfo.addTab(url)
                                    refreshData()
                                }
                            }
                            MENU_ITEM_IMAGE_VIEW -> {
                                if (urlImage != null) {
                                    TabInfo.addTab(urlImage)
                                    refreshData()
                                }
                            }
                            MENU_ITEM_IMAGE_SHARE -> {
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.type = "text/plain"
                                intent.putExtra(Intent.EXTRA_TEXT, urlImage)
                                startActivity(intent)
                            }
                        }
                        true
                    }

                    menu.setHeaderTitle(url)
                    menu.add(0, MENU_ITEM_LINK_VIEW, 0, getString(R.string.webview_contextmenu_link_add_tab_action))
                            .setOnMenuItemClickListener(listener)
                    menu.add(0, MENU_ITEM_LINK_SHARE, 1, getString(R.string.webview_contextmenu_link_share_action))
                            .setOnMenuItemClickListener(listener)
                    menu.add(0, MENU_ITEM_LINK_COPY, 2, getString(R.string.webview_contextmenu_link_copy_action))
                            .setOnMenuItemClickListener(listener)
                    // Image items go into group 3 and link items into group 0; with group dividers
                    // enabled, the menu draws a line between the two sets.
                    menu.add(3, MENU_ITEM_IMAGE_VIEW, 3, getString(R.string.webview_contextmenu_image_add_tab_action))
                            .setOnMenuItemClickListener(listener)
                    menu.add(3, MENU_ITEM_IMAGE_SHARE, 4, getString(R.string.webview_contextmenu_image_share_action))
                            .setOnMenuItemClickListener(listener)
                    menu.add(3, MENU_ITEM_IMAGE_COPY, 5, getString(R.string.webview_contextmenu_image_copy_action))
                            .setOnMenuItemClickListener(listener)
                    MenuCompat.setGroupDividerEnabled(menu, true)
                }
            }
        }
    }

    /**
     * Builds the start page in the background from the history table's most viewed entries and
     * loads it into the current web view when done.
     */
    class ShowMostViewed (context: TabActivity): AsyncTask<Void, Void, String>() {
        override fun doInBackground(vararg params: Void?): String {
            val sb = StringBuilder()
            val mostViewed = Database.db?.historyDao()?.getMostViewed()
            // With no history, or with the database not ready, the builder stays empty and
            // onPostExecute shows the welcome text instead.
            if (mostViewed != null && mostViewed.size > 0) {
                sb.append("""<html>
<head>
    <meta charset="utf-8"/>
    <title>All my playing</title>
    <meta name="viewport" content="width=device-width, initial-scale=1.0"/>
  <style>
    .tabla {
      table-layout: fixed;
      border-collapse: collapse; 
    font-family: calibri;
    }

    .tabla td {
        height: 40px;
      padding: 10px;
    }
    
    .icon {
      text-align: center;
    }
    
    .icon img {
      width: 24px;
      height: 24px;
    }

    a {
      color: #0055FF;
    padding: 14px 25px;
    text-decoration: none;
    font-size:16px;
    }
    
    a:hover {
      background-color:#0055FF;
      color: #FFFFFF;
      cursor: pointer;
    }
    
  </style>
</head>
<body>
  <table cellpadding=0 cellspacing=0 class="tabla">""")

                // Each row shows the site's favicon beside a link to the address; the favicon path
                // is the part of the address the pattern matches, up to just before the first
                // slash or question mark after the host, with favicon.ico appended to it.
                for (item in mostViewed) {
                    // addresses come from browsing history, so they are escaped before going into the page
                    sb.append("<tr><td class=\"icon\"><img src=\'")
                    sb.append(TextUtils.htmlEncode(Utils.Utilities.singleMatch("^.+?[^\\/:](?=[?\\/]|$)", item.address)))
                    sb.append("/favicon.ico\'/></td><td><a href=\'")
                    sb.append(TextUtils.htmlEncode(item.address))
                    sb.append("\'>")
                    sb.append(TextUtils.htmlEncode(item.address))
                    sb.append("</a></td></tr>")
                }

                sb.append("</table></body></html>")
            }

            return sb.toString()
        }

        /**
         * Runs on the main thread, where the web view may be touched.
         */
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            if (result.isNotEmpty()) {
                // The page is loaded as inline HTML in UTF-8; the empty base URL together with a
                // null history URL are passed unchanged to the web view.
                TabInfo.currentWebView().loadDataWithBaseURL("", result, "text/html; charset=utf-8", "UTF-8", null)
            } else {
                TabInfo.currentWebView().loadDataWithBaseURL("", "<div style=\"width: 100vw; font-size: 10px; margin: 20px 10px 50px 10px;\">Bienvenido a DrataNia. Comienza a navegar y la app te avisará cuando detecte un nuevo vídeo.</div>", "text/html; charset=utf-8", "UTF-8", null)
            }
        }
    }
}
