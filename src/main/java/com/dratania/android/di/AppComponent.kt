/*
 * Root singleton-scoped Dagger component that joins the app, playback and activity modules and
 * injects PlayerApp, whose per-activity injectors come from ActivityBuilder.
 */
package com.dratania.android.di

import com.dratania.android.PlayerApp

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
    modules = [AndroidSupportInjectionModule::class, AppModule::class, ActivityBuilder::class, ExoModule::class]
)
interface AppComponent : AndroidInjector<PlayerApp> {

    @Component.Factory
    interface Factory: AndroidInjector.Factory<PlayerApp>
}
