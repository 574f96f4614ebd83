/*
 * Builds the playback stack for the app graph: the user agent and bandwidth meter feed the HTTP
 * data source factory, which the default data source factory wraps, while renderers, track
 * selector, load control and audio attributes configure each player. The user agent, bandwidth
 * meter, HTTP factory, track selection factory, audio attributes and cookie objects are singletons
 * shared by every player. The player itself is unscoped, so every injection builds a new
 * SimpleExoPlayer.
 */
package com.dratania.android.di

import android.content.Context

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util

import dagger.Module
import dagger.Provides
import dagger.Reusable

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

import javax.inject.Singleton

@Module
class ExoModule {

    /**
     * Both timeouts are 30 × 1000 = 30000 ms and are passed only to the HTTP data source factory.
     */
    private val connectTimeoutMillis = 30 * 1000
    private val readTimeoutMillis = 30 * 1000

    @Provides
    @Singleton
    fun provideUserAgent(context: Context): String {
        // The browser-like string is passed as the application name, so the result is that string
        // followed by the app version and the device and library details that Util.getUserAgent
        // appends.
        return Util.getUserAgent(context,
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_5) " +
                    "AppleWebKit/537.36 (KHTML, like Gecko) " +
                    "Chrome/75.0.3770.100 Safari/537.36"
        )
    }

    @Provides
    @Singleton
    fun provideDefaultBandwidthMeter(context: Context): DefaultBandwidthMeter {
        return DefaultBandwidthMeter.Builder(context).build()
    }

    @Provides
    @Singleton
    fun provideHttpDataSourceFactory(
        userAgent: String,
        bandwidthMeter: DefaultBandwidthMeter
    ): DefaultHttpDataSourceFactory {
        // The bandwidth meter listens to every transfer to estimate bandwidth, and the final true
        // allows redirects that switch between HTTP and HTTPS.
        return DefaultHttpDataSourceFactory(
            userAgent,
            bandwidthMeter,
            connectTimeoutMillis,
            readTimeoutMillis,
            true
        )
    }

    @Provides
    @Singleton
    fun provideTrackSelectionFactory(): ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory()

    /**
     * Reusable lets Dagger cache an instance but does not promise one, so two players may get
     * separate selectors.
     */
    @Provides
    @Reusable
    fun provideDefaultTrackSelector(
        context: Context,
        factory: ExoTrackSelection.Factory
    ): DefaultTrackSelector = DefaultTrackSelector(context, factory)

    @Provides
    @Reusable
    fun provideDefaultRenderersFactory(context: Context): DefaultRenderersFactory = DefaultRenderersFactory(context)

    @Provides
    @Reusable
    fun provideLoadControl(): LoadControl = DefaultLoadControl()

    @Provides
    @Singleton
    fun provideAudioAttributes(): AudioAttributes {
        return AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MOVIE)
            .build()
    }

    /**
     * Unscoped on purpose of the graph: each request yields a fresh player, so whoever injects it
     * owns it and must release it.
     */
    @Provides
    fun provideExoPlayer(
        context: Context,
        renderersFactory: DefaultRenderersFactory,
        trackSelector: DefaultTrackSelector,
        loadControl: LoadControl,
        audioAttributes: AudioAttributes
    ) =
        SimpleExoPlayer.Builder(context, renderersFactory).setLoadControl(loadControl)
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .setTrackSelector(trackSelector)
            .setAudioAttributes(audioAttributes, true)
            .build()

    @Provides
    @Reusable
    fun provideDefaultDataSourceFactory(
        context: Context,
        bandwidthMeter: DefaultBandwidthMeter,
        factory: DefaultHttpDataSourceFactory
    ): DefaultDataSourceFactory {
        // Local URIs such as files, assets and content are read directly, while http and https
        // requests go to the wrapped HTTP factory.
        return DefaultDataSourceFactory(context, bandwidthMeter, factory)
    }

    @Provides
    @Reusable
    fun provideProgressiveMediaSourceFactory(factory: DataSource.Factory): ProgressiveMediaSource.Factory {
        return ProgressiveMediaSource.Factory(factory)
    }

    @Provides
    @Singleton
    fun provideCookieManager(): CookieManager {
        return CookieManager().also {
            // ACCEPT_ALL stores cookies from any server, including third-party ones.
            it.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        }
    }

    @Provides
    @Singleton
    fun provideCookieHandler(cookieManager: CookieManager): CookieHandler {
        // Installs the cookie manager as the process-wide default handler
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager)
        }
        return cookieManager
    }
}
