/*
 * Shows the video player full screen inside a fixed 16:9 frame, and re-enters immersive mode
 * whenever the window regains focus. On creation it injects the presenter, hands it this view, and
 * then sets the aspect ratio, attaches the player view and installs a shrink button. The player
 * manager is told when the activity pauses and resumes. On destroy, the presenter drops its view
 * and the player view is detached.
 */
package com.brilario.hive.video.fullscreen

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.brilario.hive.HiveLauncher
import com.brilario.hive.HiveNavigator
import com.brilario.hive.R
import com.brilario.core.extensions.setImmersiveMode
import com.brilario.hive.video.videoplayer.ExoPlayerManager
import javax.inject.Inject

class FullScreenVideoActivity : AppCompatActivity(), IFullScreenVideoView {
    @Inject
    lateinit var presenter: FullScreenVideoPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_fullscreen)
        val component = HiveLauncher.getComponent()
        component.inject(this)
        presenter.view = this
        // These calls go through presenter.view, which was just set to this activity, so they run
        // on this instance.
        presenter.view?.let {
            it.setAspectRatio()
            it.attachVideoPlayer()
            it.setFullScreenButton()

        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) setImmersiveMode()
    }

    override fun onResume() {
        super.onResume()
        ExoPlayerManager.onResume(null)
    }

    override fun onPause() {
        // The manager is paused before the superclass call, while resume notifies it after the
        // superclass call.
        ExoPlayerManager.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.view = null
        // The !! assumes the layout holds the player view; without it this line throws.
        val videoPlayer = findViewById<PlayerView>(R.id.videoPlayer)!!
        ExoPlayerManager.detachView(videoPlayer)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back is routed through the navigator instead of the default finish behavior.
        HiveNavigator.navigateBackToVideo(this)
    }

    override fun setAspectRatio() {
        val aspectFrame = findViewById<AspectRatioFrameLayout>(R.id.aspectFrame)!!
        aspectFrame.setAspectRatio(16f / 9f)
    }

    override fun attachVideoPlayer() {
        val playerView = findViewById<PlayerView>(R.id.videoPlayer)!!
        ExoPlayerManager.attachView(playerView)
    }

    override fun setFullScreenButton() {
        val placeholderDrawableId = R.drawable.ic_fullscreen_shrink
        val playerView = findViewById<PlayerView>(R.id.videoPlayer)!!
        // The shrink button leads to the same place as the back button, using the shrink icon.
        ExoPlayerManager.setFullscreenButton(placeholderDrawableId, playerView, {
            HiveNavigator.navigateBackToVideo(this)
        })
    }


}
