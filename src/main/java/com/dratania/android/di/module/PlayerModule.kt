/*
 * Binds the player screen's presenter and view contracts to PlayerPresenter and the injected
 * PlayerActivity, available only inside PlayerActivity's subcomponent.
 */
package com.dratania.android.di.module

import com.dratania.android.ui.activity.player.PlayerActivity
import com.dratania.android.ui.activity.player.PlayerContractor
import com.dratania.android.ui.activity.player.PlayerPresenter

import dagger.Binds
import dagger.Module

@Module
abstract class PlayerModule {

    @Binds
    abstract fun providePlayerPresenter(presenter: PlayerPresenter): PlayerContractor.Presenter

    @Binds
    abstract fun providePlayerView(activity: PlayerActivity): PlayerContractor.View
}
