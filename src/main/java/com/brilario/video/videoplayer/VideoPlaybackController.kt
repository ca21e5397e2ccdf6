/*
 * Drives a video player's on-screen controller. attachToView binds the controller layout inside a
 * PlayerView, links the player and time bar to the timestamp seek bar, and tracks scrubbing. Until
 * it runs, every method that works through the nullable binding does nothing. The setter overrides
 * attach click listeners that wrap the given actions. setPlayerState switches between the playing,
 * replay and next-video countdown groups, and the countdown is posted on a main-thread handler
 * that resetNextTimer clears. The binding, isScrubbing, hasSubtitles and chapterMarkers are shared
 * by all these paths, and release drops the views, listeners and animator.
 */
package com.brilario.video.videoplayer

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.material.snackbar.o
import com.brilario.R
import com.brilario.bff.ui.searchheader.ClickDispatcher
import com.brilario.core.extensions.ClickActionListener
import com.brilario.core.extensions.getDrawableCompat
import com.brilario.core.extensions.getIntResource
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.overflow.OverflowMultiClickListener
import com.brilario.core.videoplayer.CancelNextClickAction
import com.brilario.core.videoplayer.FastForwardClickAction
import com.brilario.core.videoplayer.NextClickAction
import com.brilario.core.videoplayer.PauseClickAction
import com.brilario.core.videoplayer.PlayClickAction
import com.brilario.core.videoplayer.PlaybackControls
import com.brilario.core.videoplayer.PlayerState
import com.brilario.core.videoplayer.PreviousClickAction
import com.brilario.core.videoplayer.ReplayClickAction
import com.brilario.core.videoplayer.RewindClickAction
import com.brilario.core.videoplayer.SelectedSubtitleProvider
import com.brilario.core.videoplayer.SourceChangeHandler
import com.brilario.core.videoplayer.SpeedCallback
import com.brilario.core.videoplayer.SpeedProvider
import com.brilario.core.videoplayer.VideoPlayer
import com.brilario.simulation.ui.result.ClickHandler
import com.brilario.simulation.ui.stepvisuals.CallbackDispatcher
import com.brilario.video.assessment.view.ActionClickListener
import com.brilario.video.databinding.VideoControllerBinding
import com.intercom.input.gallery.adapter.a
import java.lang.ref.WeakReference

class VideoPlaybackController(
  context: Context,
  fragmentManager: FragmentManager,
) : VideoPlayer {
  /**
   * Held weakly so the controller does not keep the context alive; setRepeatMode returns without
   * change once it has been cleared.
   */
  private val contextRef = WeakReference(context)
  internal val fragmentManagerRef = WeakReference(fragmentManager)
  private var binding: VideoControllerBinding? = null
  private var playerView: PlayerView? = null
  /**
   * The one main-thread handler for the next-video countdown; clearing it with a null token
   * removes every callback it holds.
   */
  private val handler = Handler(Looper.getMainLooper())
  private var nextTimerDrawable: AnimatedVectorDrawableCompat? = null
  private var playbackControls: PlaybackControls? = null
  /**
   * True between scrub start and stop; setPlayerState ignores state changes while it is set.
   */
  private var isScrubbing: Boolean = false
  private var hasSubtitles: Boolean = false
  /**
   * Chapter positions in milliseconds, passed as-is to the time bar's ad-group markers.
   */
  private var chapterMarkers: LongArray = longArrayOf()

  private var bufferingAnimator: ObjectAnimator? = null

  /**
   * Detaches the scrub, player and seek listeners before the views are dropped, so nothing keeps
   * calling into the released layout.
   */
  override fun release() {
    binding?.run {
      progress.removeListener(scrubListener)
      timestampSeekBar.apply {
        player?.removeListener(uiHelper)
        player = null
        timeBar?.removeListener(seekListener)
        timeBar = null
      }
    }
    playerView = null
    playbackControls = null
    binding = null
    nextCallback = null
    // Cancelling and ending the spinner, then removing all its listeners, stops the infinite
    // rotation and lets it and the view it animates be collected.
    bufferingAnimator?.apply {
      cancel()
      end()
      removeAllUpdateListeners()
      removeAllListeners()
    }
    bufferingAnimator = null
    // Also clears any pending countdown callback and stops the timer drawable.
    resetNextTimer()
  }

  /**
   * Markers are drawn at once if a binding exists, and again after later loads and state changes.
   */
  override fun setChapterMarkers(markers: LongArray) {
    chapterMarkers = markers
    updateTimeBarMarkers()
  }

  override fun addEventListener(nextClickAction: NextClickAction) {
    // Kept so completeAndPause can request the next video with true when the countdown ends.
    nextCallback = nextClickAction
    val clickAndDismiss = ClickDispatcher(this@VideoPlaybackController, 14, nextClickAction)
    binding?.apply {
      secondaryNextButton.setOnClickListener(clickAndDismiss)
      bigNextButton.setOnClickListener(clickAndDismiss)
    }
  }

  override fun setOnAdListener(playAction: PlayClickAction) {
    binding?.apply {
      playButton.setOnClickListener(ActionClickListener(playAction))
    }
  }

  override fun setOnVideoSizeListener(replayAction: ReplayClickAction) {
    binding?.replayButton?.setOnClickListener(ClickDispatcher(this, 15, replayAction))
  }

  /**
   * The given speed must be present in speed_values, and the label at the same index of
   * speed_strings is shown; for example, a speed at index 2 shows the third label.
   */
  override fun setRepeatMode(speed: Int) {
    val context = contextRef.get() ?: return
    val speedStrings = context.resources.getStringArray(R.array.speed_strings)
    val speeds = context.resources.getIntArray(R.array.speed_values)
    binding?.speedSelector?.text = speedStrings[speeds.indexOf(speed)]
  }

  override fun setOnSeekListener(previousAction: PreviousClickAction) {
    binding?.previousVideoButton?.setOnClickListener(
        o(this, 17, previousAction)
    )
  }

  override fun setOnCompletionListener(rewindAction: RewindClickAction) {
    binding?.rewindButton?.setOnClickListener(ClickActionListener(rewindAction, 1))
  }

  override fun setOnBufferListener(fastForwardAction: FastForwardClickAction) {
    binding?.fastForwardButton?.setOnClickListener(ClickHandler(fastForwardAction, 14))
  }

  override fun load(
    title: String,
    subtitle: String?,
    enabled: Boolean
  ) {
    binding?.apply {
      videoTitle?.text = title
      fullscreenVideoTitle?.text = title
      // A null next title is stored as an empty string, which setPlayerState reads at END as "no
      // next video".
      nextVideoTitle.text = subtitle ?: ""
      previousVideoButton.isEnabled = enabled
      // The secondary next button is enabled only when a next title exists.
      secondaryNextButton.isEnabled = subtitle != null
    }
    updateTimeBarMarkers()
  }

  override fun prepareSource(
      selected: SelectedSubtitleProvider,
      sourceChange: SourceChangeHandler,
      languages: List<CharSequence>
  ) {
    // Remembered so the subtitles selector is shown only when at least one language exists.
    hasSubtitles = languages.isNotEmpty()
    binding?.subtitlesSelector?.setOnClickListener(
        SubtitlesClickListener(this@VideoPlaybackController, selected, sourceChange, languages.map { it.toString() })
    )
  }

  /**
   * Starting playback only cancels a running next-video countdown.
   */
  override fun play() = resetNextTimer()

  override fun setOnTrackChangeListener(cancelNextAction: CancelNextClickAction) {
    binding?.cancelNext?.setOnClickListener(
        a(
            this@VideoPlaybackController,
            22, cancelNextAction
        )
    )
  }

  override fun bindControls(
      speedProvider: SpeedProvider,
      speedCallback: SpeedCallback
  ) {
    // The provided speed picks the label shown on the speed selector.
    setRepeatMode(speedProvider.invoke())
    // The selector is labelled before its listener is set, so it shows the current speed even
    // before any tap.
    binding?.speedSelector?.setOnClickListener(
        OverflowMultiClickListener(
            1,
            this@VideoPlaybackController, speedProvider,
            speedCallback
        )
    )
  }

  /**
   * Starts an endless spin of the player's buffering image, one full turn every 3600 ms; if the
   * view has no such image, no animator is kept.
   */
  override fun pause() {
    val loadingImg = playerView?.findViewById<ImageView>(R.id.exo_buffering)
    // The previous animator is cancelled before being replaced, so two rotations never run on the
    // same image.
    bufferingAnimator?.cancel()
    bufferingAnimator = if (loadingImg != null) {
      ObjectAnimator.ofFloat(loadingImg, "rotation", 0f, 360f).apply {
        duration = 3600
        repeatCount = ObjectAnimator.INFINITE
        interpolator = LinearInterpolator()
        start()
      }
    } else {
      null
    }
  }

  override fun removeEventListener(pauseAction: PauseClickAction) {
    binding?.pauseButton?.setOnClickListener(ActionClickListener(pauseAction))
  }

  override fun setPlayerState(controlsMode: PlayerState) {
    // Any countdown is cleared first, even when the state change is then ignored during a scrub.
    resetNextTimer()
    if (isScrubbing) return
    when (controlsMode) {
      PlayerState.PLAYING -> setPlayingControlsVisible(true)
      PlayerState.END -> {
        // END does nothing while the replay button is already shown, so a repeated END neither
        // restarts the countdown nor redraws the replay state.
        val replayVisible = binding?.replayButton?.isShown ?: false
        if (!replayVisible) {
          val nextVideoName = binding?.nextVideoTitle?.text
          when {
            nextVideoName.isNullOrEmpty() -> showReplayState()

            else -> {
              // A next video exists: show its countdown instead of the replay state
              binding?.apply {
                playingGroup.hide()
                subtitlesSelector.hide()
                replayGroup.hide()
                videoTitle?.hide()
                fullscreenVideoTitle?.hide()
                playPauseContainer.hide()
                // Clearing first leaves exactly one countdown pending, even if END arrives twice
                // before it fires.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(
                    CallbackDispatcher(this@VideoPlaybackController, 8),
                    root.context.getIntResource(R.integer.next_video_timer).toLong()
                )
                // A fresh animated drawable is made for each countdown; resetNextTimer stops it
                // and removes it from the image view.
                nextTimerDrawable = AnimatedVectorDrawableCompat.create(root.context, R.drawable.circle_button_timer)
                nextVideoTimer.setImageDrawable(nextTimerDrawable)
                nextTimerDrawable?.start()
                nextGroup.show()
              }
            }
          }
        }
      }
      PlayerState.LOCKED -> setPlayingControlsVisible(false)
      else -> {
      }
    }
  }

  override fun attachToView(
    view: PlayerView,
    listener: PlaybackControls,
  ) {
    playerView = view
    playbackControls = listener

    // The controller layout lives inside the PlayerView; the binding is stored only after the
    // listeners are attached.
    val mBinding = VideoControllerBinding.bind(view.findViewById(R.id.video_controller_view)).also {
      it.progress.addListener(scrubListener)
    }
    // If the view has no player yet, the seek bar stays unlinked and its max is not set.
    view.player?.also { player ->
      mBinding.timestampSeekBar.apply {
        this.player = player
        timeBar = mBinding.progress

        // Duration is in milliseconds and is turned into whole seconds, e.g. 90500 ms gives a max
        // of 90; it is set only when the player is ready, since the duration is not known before.
        if (player.playbackState == Player.STATE_READY) setMax((player.duration / 1000).toInt())
        player.addListener(uiHelper)
        timeBar?.addListener(seekListener)
      }
    }
    // Visibility changes of the PlayerView's controller are reported to this controller.
    view.setControllerVisibilityListener(ControlVisibilityListener(view, this))
    binding = mBinding
  }

  override fun scheduleAction(action: () -> Unit, iconRes: Int) {
    binding?.fullscreenIcon?.apply {
      setOnClickListener(ClickActionListener(action, 2))
      // The icon is resolved with the layout's context; if that is not available, the drawable is
      // cleared.
      setImageDrawable(binding?.root?.context?.let { getDrawableCompat(iconRes, it) })
    }
  }

  /**
   * Shows only the replay group and titles, hiding the playing, subtitle and next-video controls.
   */
  fun showReplayState() {
    binding?.apply {
      playingGroup.hide()
      subtitlesSelector.hide()
      nextGroup.hide()
      replayGroup.show()
      videoTitle?.show()
      fullscreenVideoTitle?.show()
    }
  }

  /**
   * Undoes the END countdown: the timer image is emptied, its animation is stopped and the pending
   * callback is removed.
   */
  fun resetNextTimer() {
    binding?.nextVideoTimer?.setImageDrawable(null)
    nextTimerDrawable?.stop()
    handler.removeCallbacksAndMessages(null)
  }

  private val scrubListener = object : TimeBar.OnScrubListener {
    override fun onScrubMove(
        timeBar: TimeBar,
        position: Long
    ) {
    }

    override fun onScrubStart(
        timeBar: TimeBar,
        position: Long
    ) {
      // Set before hiding the groups, so a state change during the scrub cannot show them again.
      isScrubbing = true
      binding?.let { binding ->
        binding.nextGroup.hide()
        binding.replayGroup.hide()
        binding.fullscreenVideoTitle?.hide()
        binding.playingGroup.hide()
        binding.subtitlesSelector.hide()
      }
      updateTimeBarMarkers()
      // playbackControls is notified through onSkipForward when a scrub begins.
      playbackControls?.onSkipForward()
    }

    override fun onScrubStop(
        timeBar: TimeBar,
        position: Long,
        canceled: Boolean
    ) {
      isScrubbing = false
      binding?.let { binding ->
        binding.playingGroup.show()
        // The subtitles selector comes back only when languages were provided to prepareSource.
        binding.subtitlesSelector.setVisible(hasSubtitles)
      }
      updateTimeBarMarkers()
      // playbackControls is notified through toggleMute when a scrub ends, whether or not it was
      // cancelled.
      playbackControls?.toggleMute()
    }
  }

  // Marks the chapter positions on the time bar
  fun updateTimeBarMarkers() {
    // With no markers, the time bar keeps whatever markers it already had.
    if (chapterMarkers.isNotEmpty()) {
      // Every marker is flagged as played; e.g. three positions give [true, true, true] and a
      // count of 3.
      val booleanMarkers = chapterMarkers.map { true }.toBooleanArray()
      binding?.progress?.setAdGroupTimesMs(
          chapterMarkers,
          booleanMarkers, chapterMarkers.size
      )
    }
  }

  /**
   * The next-video and replay groups are always hidden; the remaining playing controls all follow
   * the visible flag, and the subtitle selector also needs hasSubtitles.
   */
  fun setPlayingControlsVisible(visible: Boolean) {
    binding?.apply {
      nextGroup.hide()
      replayGroup.hide()
      fullscreenVideoTitle?.hide()
      playingGroup.setVisible(visible)
      subtitlesSelector.setVisible(visible && hasSubtitles)
      videoTitle?.setVisible(visible)
      duration.setVisible(visible)
      divider.setVisible(visible)
      position.setVisible(visible)
      fullscreenIcon.setVisible(visible)
      progress.setVisible(visible)
    }
    updateTimeBarMarkers()
  }

  /**
   * Set by addEventListener and cleared by release; null means the countdown's end requests
   * nothing.
   */
  internal var nextCallback: ((Boolean) -> Unit)? = null

  /**
   * Runs when the next-video countdown ends: the next video is requested (true: started by the
   * countdown rather than a tap), then the playing controls are hidden, as a tap on next does.
   */
  fun completeAndPause() {
    nextCallback?.invoke(true)
    setPlayingControlsVisible(false)
  }
}
