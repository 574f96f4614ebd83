/*
 * Turns a detected video into ExoPlayer media sources and into a Cast queue item. Every media
 * source loads through one data source factory. Before each build, setHeaders copies the video's
 * headers into the shared HTTP factory's default request properties. This listener stores each
 * Set-Cookie response under its host, and the resolving wrapper adds those cookies to later
 * requests to that host. Headers and cookies live in this singleton and persist across calls.
 * buildMediaQueueItem uses only the best source's address and type and the video's title and
 * poster.
 */
package com.dratania.android.domain.usecase

import android.content.Context
import android.net.Uri
import android.util.Log

import com.dratania.android.domain.model.Source
import com.dratania.android.domain.model.Track
import com.dratania.android.domain.model.Video
import com.annimon.stream.Stream
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GenerateSourcePlayer @Inject constructor(
    context: Context,
    private val httpDataSourceFactory: DefaultHttpDataSourceFactory,
) : TransferListener {

    /**
     * Wraps the default factory, which sends network loads through httpDataSourceFactory and
     * reports transfers to this listener; each DataSpec passes through addCookie just before it
     * opens.
     */
    private val dataSourceFactory: DataSource.Factory = ResolvingDataSource.Factory(
        DefaultDataSourceFactory(context, this, httpDataSourceFactory),
    ) { dataSpec -> addCookie(dataSpec) }
    /**
     * Cookies are keyed by host. A later Set-Cookie for the same host replaces the whole list.
     * The loaders read and write it from their own threads.
     */
    private var cookieHashMap = ConcurrentHashMap<String, List<String>>()

    fun createMediaSource(
        video: Video,
        source: Source,
        track: Track?,
    ): MediaSource {
        Log.e("GenerateSourcePlayer", "video: $video")
        Log.e("GenerateSourcePlayer", "url $source")
        Log.e("GenerateSourcePlayer", "tracks $track")
        // Without a track the stream plays alone; with a track, the subtitle is merged in as an
        // extra sample stream alongside it.
        return if (track == null) {
            buildMediaSource(video, source)
        } else {
            MergingMediaSource(
                buildMediaSource(video, source),
                buildMediaTracks(track),
            )
        }
    }

    private fun buildMediaTracks(track: Track): MediaSource {
        // The subtitle is declared as SubRip, selected by default and tagged as a caption, with
        // the track label as its display label.
        val subtitle = MediaItem.Subtitle(
            Uri.parse(track.file),
            MimeTypes.APPLICATION_SUBRIP,
            null,
            C.SELECTION_FLAG_DEFAULT,
            C.ROLE_FLAG_CAPTION,
            track.label,
        )
        // TIME_UNSET leaves the subtitle's duration unknown to the player.
        return SingleSampleMediaSource.Factory(dataSourceFactory)
            .createMediaSource(subtitle, C.TIME_UNSET)
    }

    private fun buildMediaSource(
        video: Video,
        source: Source,
    ): MediaSource {
        val uri = Uri.parse(source.file)
        // The headers must be in the shared HTTP factory before any source starts loading, so they
        // are set first.
        setHeaders(video)
        val item = MediaItem.Builder().setUri(uri).build()
        // The type comes from the URI alone. A path ending in .m3u8 is HLS, .mpd is DASH, and
        // anything unrecognised is progressive. Other recognised types, such as Smooth Streaming,
        // throw.
        return when (val type = Util.inferContentType(uri)) {
            C.TYPE_DASH -> {
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(item)
            }
            C.TYPE_OTHER -> {
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item)
            }
            C.TYPE_HLS -> {
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item)
            }
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    // Remembers cookies set by the server so later requests to the same host send them back.
    override fun onTransferStart(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
    ) {
        // Reads Set-Cookie from the response and stores it under the host of the requested URI.
        source.responseHeaders["Set-Cookie"]?.let {
            setCookie(dataSpec.uri, value = it)
        }
    }

    override fun onBytesTransferred(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
        bytesTransferred: Int,
    ) {
    }

    override fun onTransferEnd(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
    ) {
    }

    override fun onTransferInitializing(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
    ) {
    }

    private fun setCookie(
        uri: Uri,
        value: List<String>,
    ) {
        // A response whose URI has no host is ignored.
        val host = uri.host ?: return
        cookieHashMap[host] = value
    }

    private fun addCookie(
        dataSpec: DataSpec,
    ): DataSpec {
        // A request to a host with no stored cookies passes through unchanged.
        val cookies = dataSpec.uri.host?.let { cookieHashMap[it] } ?: return dataSpec
        // Each Set-Cookie value is sent back without its attributes, and several are joined with
        // "; ", e.g. ["a=1; Path=/", "b=2"] becomes "a=1; b=2".
        return dataSpec.withAdditionalHeaders(mapOf("Cookie" to cookies.joinToString("; ") { it.substringBefore(';').trim() }))
    }

    private fun setHeaders(
        video: Video,
    ) {
        // Each header overwrites any default property of the same name; properties with other
        // names, set for earlier videos, are kept.
        Stream.of(video.headers.entries.iterator())
            .forEach {
                httpDataSourceFactory.defaultRequestProperties.set(it.key, it.value)
            }
    }

    fun buildMediaQueueItem(video: Video?): MediaQueueItem? {
        // A null video, or one without sources, yields no queue item.
        val source: Source? = video?.bestSource

        val mediaInfo: MediaInfo? = source?.let {
            val movieMetadata =
                MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            movieMetadata.putString("id", it.file)
            movieMetadata.putString(MediaMetadata.KEY_TITLE, video!!.title)
            if (video!!.image != null) {
                if (video.image?.isNotEmpty() == true) {
                    movieMetadata.addImage(WebImage(Uri.parse(video.image)))
                    movieMetadata.addImage(WebImage(Uri.parse(video.image)))
                }
            }
            // An IllegalArgumentException from building the info is printed and turns into a null
            // result.
            try {
                // The Cast receiver gets the source file as the content id and is told the stream
                // is buffered rather than live.
                MediaInfo.Builder(it.file)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(it.type)
                    .setMetadata(movieMetadata).build()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                null
            }
        }
        return mediaInfo?.let { MediaQueueItem.Builder(it).build() }
    }
}
