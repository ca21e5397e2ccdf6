package com.brilario.simulation.ui.stepvisuals.videoplayer

import android.net.Uri
import androidx.compose.ui.graphics.colorspace.m
import com.google.android.exoplayer2.d0
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.n
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.source.a0
import com.google.android.exoplayer2.upstream.o
import com.google.android.exoplayer2.upstream.q
import com.google.android.exoplayer2.util.Util
import com.brilario.simulation.ui.stepvisuals.VideoSourceLoader

class ExoVideoSourceLoader(
    val textureView: VideoTextureView
) : VideoSourceLoader {

    val dataSourceFactory = o.a(textureView.context)

    val extractorsFactory = com.google.android.exoplayer2.extractor.f()

    /**
     * Property initialisers run in declaration order before the init block below, so player exists
     * when init configures it.
     */
    val player: d0 = n.b(textureView.context).a()

    override fun loadVideo(videoUri: Uri) {
        val extractorFactory = m(extractorsFactory, 8)
        val lock = Any()
        val loadErrorHandlingPolicy = q()
        val mediaItem = n0.a(Uri.parse(videoUri.toString()))
        // Throws NullPointerException if u is null.
        val localConfiguration = mediaItem.u!!
        val drmConfiguration = localConfiguration.c
        // Protected content gets its own DRM session manager
        val drmSessionManager: DrmSessionManager =
            if (drmConfiguration != null && Util.SDK_INT >= 18) {
                synchronized(lock) {
                    var manager: DefaultDrmSessionManager? = null
                    if (!Util.areEqual(drmConfiguration, null)) {
                        manager = com.google.android.exoplayer2.drm.a.b(drmConfiguration)
                    }
                    manager!!
                }
            } else {
                DrmSessionManager.DRM_UNSUPPORTED
            }
        val mediaSource = a0(
            mediaItem,
            dataSourceFactory,
            extractorFactory,
            drmSessionManager,
            loadErrorHandlingPolicy,
            1048576
        )
        player.c(mediaSource)
        player.f()
    }

    init {

        // Init video player
        player.n(false)

        // Arrange view
        player.z(textureView)
    }
}
