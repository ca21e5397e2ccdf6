/*
 * Binds a home tile model to a card with a title, a subtitle and a thumbnail, and plays a muted
 * preview over that thumbnail through a shared VideoPlayerController. The thumbnail comes from a
 * cached asset file when one exists, otherwise from the URL, and a placeholder shows until the
 * load callback fires. attachPlayer connects the player view with this holder as listener and
 * starts loading. toggleFullscreen fades the image out and replays from the start. A main-thread
 * handler then polls the position each second until restoreHeroImage fades the image back and
 * detaches the view. The flags isHeroHidden and videoReady, shared by these methods and the
 * thumbnail callback, decide whether the play icon or the placeholder shows.
 */
package com.brilario.home.ui.adapter.viewholder

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ui.PlayerView
import com.brilario.R
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.loadFile
import com.brilario.core.extensions.loadUrl
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.glide.DrawableTarget
import com.brilario.core.videoplayer.ErrorType
import com.brilario.core.videoplayer.PlaybackControls
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.home.databinding.ItemHomeVideoTileBinding
import com.brilario.domain.home.model.HomeTileModel

/**
 * Home video tile that shows a thumbnail, and on toggleFullscreen fades it out to play the video
 * for about 15 seconds before bringing the image back.
 */
class HomeVideoViewHolder(
    view: View,
    private val onItemClick: (HomeTileModel) -> Unit,
    private val assetProvider: AssetFileProvider,
    internal val videoPlayer: VideoPlayerController,
) : HomeItemViewHolder(view), PlaybackControls {

    // Looks up the hero views and fails with the ID of the first missing one
    internal val binding: ItemHomeVideoTileBinding = run {
        // missingId is moved forward before each lookup, so the throw names the view that failed.
        // For example, with every view present except the title, missingId is home_hero_title when
        // the chain falls through. itemView is also cast to CardView as the binding root, which
        // throws if the root is another type.
        var missingId = R.id.home_hero_image
        val image = ViewBindings.findChildViewById<View>(itemView, R.id.home_hero_image) as ImageView?
        if (image != null) {
            missingId = R.id.home_hero_placeholder
            val placeholder = ViewBindings.findChildViewById<View>(itemView, R.id.home_hero_placeholder) as ImageView?
            if (placeholder != null) {
                missingId = R.id.home_hero_subtitle
                val subtitle = ViewBindings.findChildViewById<View>(itemView, R.id.home_hero_subtitle) as TextView?
                if (subtitle != null) {
                    missingId = R.id.home_hero_title
                    val title = ViewBindings.findChildViewById<View>(itemView, R.id.home_hero_title) as TextView?
                    if (title != null) {
                        missingId = R.id.home_hero_video_play
                        val videoPlay = ViewBindings.findChildViewById<View>(itemView, R.id.home_hero_video_play) as ImageView?
                        if (videoPlay != null) {
                            missingId = R.id.home_video_player
                            val player = ViewBindings.findChildViewById<View>(itemView, R.id.home_video_player) as PlayerView?
                            if (player != null) {
                                return@run ItemHomeVideoTileBinding(
                                    itemView as CardView,
                                    image,
                                    placeholder,
                                    subtitle,
                                    title,
                                    videoPlay,
                                    player,
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * All position polling runs on this handler. removeCallbacksAndMessages(null) drops every
     * pending poll on it at once.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * attachPlayer does nothing unless this is non-null and isPlayerAttached is true; nothing in
     * this class sets either.
     */
    var videoUrl: String? = null
    var isPlayerAttached = false
    /**
     * True only after the current bind's thumbnail has loaded; each bind resets it.
     */
    private var videoReady = false
    /**
     * True while the video covers the faded image. It makes repeated toggleFullscreen calls return
     * early, and it keeps the thumbnail callback from showing the play icon during playback.
     */
    internal var isHeroHidden = false

    override fun bind(viewModel: HomeTileModel) {
        binding.homeHeroSubtitle.text = viewModel.subtitle
        binding.homeHeroTitle.text = viewModel.title

        // The cache key is built from the image URL's path segments joined with "-", at version 0
        // ("-0"), as HomeRepository saves it. A cached file is loaded in preference to the URL.
        val cachedFile = assetProvider.getCachedFile(
            Uri.parse(viewModel.imageUrl).pathSegments.drop(0).joinToString("-") + "-0"
        )

        // The image is center-cropped, and Glide writes no disk cache for these loads.
        val requestOptions = RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        // Only the ready callback is handled. The play icon appears if no video is covering the
        // image, and the placeholder is removed.
        val thumbnailTarget = DrawableTarget(
            onResourceReady = {
                videoReady = true
                binding.homeHeroVideoPlay.setVisible(!isHeroHidden)
                binding.homeHeroPlaceholder.hide()
            },
        )

        // Recycled holders would otherwise keep the previous tile's image and readiness until the
        // new load finishes.
        videoReady = false
        binding.homeHeroImage.setImageDrawable(null)
        binding.homeHeroPlaceholder.show()

        if (cachedFile != null) {
            binding.homeHeroImage.loadFile(cachedFile, thumbnailTarget, requestOptions)
        } else {
            binding.homeHeroImage.loadUrl(
                viewModel.imageUrl,
                requestOptions = requestOptions,
                target = thumbnailTarget,
            )
        }
        // The listener captures this bind's model; a later bind replaces it.
        binding.root.setOnClickListener {
            onItemClick(viewModel)
        }
    }

    /**
     * The guard keeps a second call from restarting playback or adding another polling chain while
     * the video is already showing.
     */
    override fun toggleFullscreen() {
        if (isHeroHidden) return
        isHeroHidden = true

        binding.homeHeroImage.animate()
            .alpha(0f)
            .setDuration(300L)
            .start()

        // INVISIBLE keeps the icon's layout space, so the card does not shift during playback.
        binding.homeHeroVideoPlay.visibility = View.INVISIBLE
        binding.homeHeroPlaceholder.hide()

        // Both player calls are skipped when the controller has no player. Playback starts at
        // position 0 with the volume at 0.
        videoPlayer.player?.seekTo(ZERO_INDEX.toLong())
        videoPlayer.player?.setVolume(0F)
        videoPlayer.onPlayClick()

        // Clearing first leaves exactly one polling chain, whose first check is 1 second after
        // playback starts.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(::checkVideoPosition, 1_000L)
    }

    /**
     * Reschedules itself every second until the position reaches 15,000. For example, with
     * playback from 0 the image returns at the first check made after 15 seconds of video.
     */
    fun checkVideoPosition() {
        if (videoPlayer.currentPosition >= 15_000L) {
            restoreHeroImage()
        } else {
            mainHandler.postDelayed(::checkVideoPosition, 1_000L)
        }
    }

    /**
     * The URL is copied to a local before loadUrl because videoUrl is a mutable public property
     * and cannot be smart-cast.
     */
    fun attachPlayer() {
        if (videoUrl != null && isPlayerAttached) {
            videoPlayer.attachView(binding.homeVideoPlayer, this, HeroVideoControls(), null)
            val url = videoUrl
            if (url != null) {
                videoPlayer.loadUrl(url)
                // Plays as soon as it is loaded.
                videoPlayer.onPlayClick()
            }
        }
    }

    /**
     * Cancels polling and fades the image back in over 300 ms.
     */
    fun restoreHeroImage() {
        isHeroHidden = false

        mainHandler.removeCallbacksAndMessages(null)

        if (isHeroHidden) return
        binding.homeHeroImage.animate()
            .alpha(1f)
            .setDuration(300L)
            .start()

        // Detaching waits the same 300 ms as the fade, so the video stays under the image until it
        // is fully opaque.
        binding.homeHeroImage.postDelayed(
            {
                detachVideoPlayer()
            },
            300L,
        )
        // If the thumbnail had not loaded, the image is cleared and the placeholder is shown
        // instead of the play icon.
        if (videoReady) {
            binding.homeHeroVideoPlay.show()
        } else {
            videoReady = false
            binding.homeHeroImage.setImageDrawable(null)
            binding.homeHeroPlaceholder.show()
        }
    }

    /**
     * Removes both the player view and this listener from the shared controller.
     */
    private fun detachVideoPlayer() {
        videoPlayer.detachView(
            view = binding.homeVideoPlayer,
            listener = this,
        )
    }

    /**
     * The tile ignores these playback callbacks; their bodies are empty.
     */
    override fun onBufferUpdated(bufferedPosition: Long) {}

    override fun toggleCaptions() {}

    override fun toggleMute() {}

    override fun seekTo(position: Long, isSnapped: Boolean) {}

    override fun onMarkerReached(markerPosition: Long?) {}

    override fun onSeekBackward(milliseconds: Long) {}

    override fun onSeekForward(milliseconds: Long) {}

    override fun onProgressUpdated(progress: Long) {}

    override fun onDurationChanged(duration: Long) {}

    override fun onPositionChanged(position: Long) {}

    override fun selectQuality(index: Int) {}

    override fun onReplay() {}

    override fun onFinished() {}

    override fun onSkipForward() {}

    override fun onErrorMessage(language: String) {}

    override fun onScrubPreview(position: Long) {}

    /**
     * A playback error brings the thumbnail back the same way the 15-second limit does.
     */
    override fun onErrorOccurred(errorType: ErrorType) {
        restoreHeroImage()
    }

    override fun onPlay() {
    }

    companion object {
        /**
         * Used only as the seek position 0 in toggleFullscreen.
         */
        const val ZERO_INDEX = 0
    }
}
