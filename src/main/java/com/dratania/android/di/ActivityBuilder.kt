/*
 * Registers each screen for Dagger's Android injection: every method makes Dagger generate a
 * subcomponent for that activity, with the activity instance bound inside it, reached through the
 * AndroidSupportInjectionModule of the app component. Only the player screen adds PlayerModule, so
 * only PlayerActivity can resolve the player presenter and view contracts.
 */
package com.dratania.android.di

import com.dratania.android.di.module.PlayerModule
import com.dratania.android.ui.activity.about.AboutActivity
import com.dratania.android.ui.activity.bookmarks.BookmarkActivity
import com.dratania.android.ui.activity.expandedcontrols.ExpandedControlsActivity
import com.dratania.android.ui.activity.history.HistoryActivity
import com.dratania.android.ui.activity.main.MainActivity
import com.dratania.android.ui.activity.player.PlayerActivity
import com.dratania.android.ui.activity.settings.SettingsActivity
import com.dratania.android.ui.activity.tab.TabActivity
import com.dratania.android.ui.activity.tab.TabListActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilder {

    @ContributesAndroidInjector
    internal abstract fun bindMainActivity(): MainActivity

    @ContributesAndroidInjector
    internal abstract fun bindBookmarkActivity(): BookmarkActivity

    @ContributesAndroidInjector
    internal abstract fun bindHistoryActivity(): HistoryActivity

    @ContributesAndroidInjector
    internal abstract fun bindSettingsActivity(): SettingsActivity

    @ContributesAndroidInjector
    internal abstract fun bindTabListActivity(): TabListActivity

    @ContributesAndroidInjector
    internal abstract fun bindTabActivity(): TabActivity

    /**
     * PlayerModule must sit here rather than in the app component, because its view binding needs
     * the PlayerActivity instance that only this subcomponent holds.
     */
    @ContributesAndroidInjector(modules = [PlayerModule::class])
    internal abstract fun bindPlayerActivity(): PlayerActivity

    @ContributesAndroidInjector
    internal abstract fun bindExpandedControlsActivity(): ExpandedControlsActivity

    @ContributesAndroidInjector
    internal abstract fun bindAboutActivity(): AboutActivity
}
