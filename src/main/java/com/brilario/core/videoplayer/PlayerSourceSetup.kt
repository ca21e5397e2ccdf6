/*
 * Prepares an ExoPlayer for a URL while warming the media cache in parallel. Invoking it first
 * starts a fire-and-forget DeferredAction of kind 0 on the IO scheduler that caches the first
 * 17000 bytes. It then builds an HLS source when the URL contains .m3u8 and a progressive source
 * otherwise, both reading through the cache factory. Finally it sets that source on the player,
 * prepares it and clears the controller's needsReset flag. The preload is not awaited, so prepare
 * may run before or during it.
 */
package com.brilario.core.videoplayer

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.brilario.core.scheduler.SchedulerProviderImpl
import io.reactivex.Completable

/** Number of bytes from the start of the media that are written to the cache. */
private const val PRELOAD_LENGTH = 17000L

class PlayerSourceSetup(private val cacheFactory: CacheDataSource.Factory,
                        private val videoPlayer: VideoPlayerController)
    : Function2<ExoPlayer, String, Unit> {

    override fun invoke(player: ExoPlayer, url: String) {
        val mediaSourceBuilder = DataSpec.Builder()

        // The builder is passed unbuilt and is built on the IO thread by the action.
        mediaSourceBuilder.apply {
            setUri(videoPlayer.uriParser.parse(url))
            setPosition(0L)
            setLength(PRELOAD_LENGTH)
            setKey(null)
        }

        Completable.fromAction(DeferredAction(videoPlayer, 0, mediaSourceBuilder))
                .subscribeOn(SchedulerProviderImpl().io())
                .subscribe()

        // The check is a plain substring test on the whole URL, so .m3u8 anywhere in it selects
        // HLS.
        val mediaSource = if (url.contains(".m3u8"))
            HlsMediaSource.Factory(cacheFactory).createMediaSource(MediaItem.fromUri(videoPlayer.uriParser.parse(url)))
        else
            ProgressiveMediaSource.Factory(cacheFactory).createMediaSource(MediaItem.fromUri(videoPlayer.uriParser.parse(url)))

        player.setMediaSource(mediaSource)
        player.prepare()

        videoPlayer.needsReset = false
    }
}
