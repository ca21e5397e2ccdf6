/*
 * Owns one ExoPlayer that renders into the given VideoTextureView. Construction builds the player,
 * turns auto-play off and attaches the texture view; loadVideo then builds a progressive media
 * source for a Uri and prepares it. Preparing only buffers, so frames start only once something
 * sets playWhenReady true. Each loadVideo call replaces whatever source the player had before.
 */
package com.brilario.simulation.ui.stepvisuals.videoplayer

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.brilario.simulation.ui.stepvisuals.VideoSourceLoader

class ExoVideoSourceLoader(
    val textureView: VideoTextureView
) : VideoSourceLoader {

    val dataSourceFactory = DefaultDataSource.Factory(textureView.context)

    val extractorsFactory = DefaultExtractorsFactory()

    val player: ExoPlayer = ExoPlayer.Builder(textureView.context).build()

    override fun loadVideo(videoUri: Uri) {
        val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
        // The Uri is re-parsed from its string form before being wrapped in a MediaItem.
        val mediaItem = MediaItem.fromUri(Uri.parse(videoUri.toString()))
        // Protected content gets its own DRM session manager; others get DRM_UNSUPPORTED
        val drmSessionManager: DrmSessionManager = DefaultDrmSessionManagerProvider().get(mediaItem)
        // The DRM manager is resolved once per call and returned by the provider lambda for this
        // media item.
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .setDrmSessionManagerProvider { drmSessionManager }
            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
            .setContinueLoadingCheckIntervalBytes(1048576)
            .createMediaSource(mediaItem)
        player.setMediaSource(mediaSource)
        player.prepare()
    }

    /**
     * This block follows the player property in the class body, so player is already built when it
     * runs.
     */
    init {

        // Init video player
        player.playWhenReady = false

        // Arrange view
        player.setVideoTextureView(textureView)
    }
}
