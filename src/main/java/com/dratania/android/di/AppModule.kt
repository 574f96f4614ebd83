/*
 * Dagger module that exposes the one PlayerApp instance under its Application and Context types
 * and builds the default SharedPreferences from that Context.
 */
package com.dratania.android.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.dratania.android.PlayerApp
import dagger.Module
import dagger.Provides

@Module
class AppModule {

    @Provides
    internal fun provideApplication(application: PlayerApp): Application = application

    /**
     * Context is bound to the application object, so providerPreferenceManager receives the
     * application, not an Activity.
     */
    @Provides
    internal fun provideContext(application: PlayerApp): Context = application

    /**
     * The default shared preferences: the ones the settings screen writes and WebViewClient reads.
     */
    @Provides
    internal fun providerPreferenceManager(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
