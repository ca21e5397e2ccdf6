/*
 * Coordinates the step image view and the video view for one simulation step, and follows activity
 * lifecycle events. prepare shows the image and, when the model has a video URI, hands that URI to
 * the player view. A later transitionToNextStep either starts playback or hides the video and
 * posts the transition-complete callback. When playback starts, the ExoPlayerController calls
 * onVideoStart, which reveals the video and clears the image on the handler's thread. onDestroy
 * releases the player and drops the view and handler references, so it must be the last call.
 */
package com.brilario.simulation.ui.stepvisuals;

import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.brilario.core.Optional;
import com.brilario.simulation.ILifecycleListener;
import com.brilario.simulation.ui.stepvisuals.videoplayer.ExoPlayerController;
import com.brilario.simulation.ui.stepvisuals.videoplayer.ITransitionListener;

import timber.log.Timber;

public final class StepVisualsPresenter implements
        ILifecycleListener, VisualsContract.Presenter,
        VisualsContract.VideoListener {

    final VisualsContract.ImageView stepImageView;
    public final ExoPlayerController exoPlayerViewController;

    VisualsContract.VideoView videoTextureView;

    public ITransitionListener transitionListener;

    /**
     * Set by the most recent prepare call, and read by transitionToNextStep to choose between the
     * video path and the image-only path.
     */
    private boolean hasVideo;


    private Handler viewHandler;


    private ViewGroup widgetContainer;

    public StepVisualsPresenter(Handler handler,
                                VisualsContract.VideoView videoView,
                                VisualsContract.ImageView imageView,
                                ViewGroup widgetContainer) {

        videoTextureView = videoView;
        // The controller receives this presenter as its VideoListener, so player events come back
        // through onVideoStart and updateTextureViewSize.
        exoPlayerViewController = ExoPlayerController.newInstance(videoView, this);

        stepImageView = imageView;
        viewHandler = handler;
        this.widgetContainer = widgetContainer;
    }

    /**
     * The listener is removed before the player is released, so the released player cannot call
     * back into the controller. The controller's references are cleared even when no player
     * exists.
     */
    @Override
    public void onDestroy() {
        Timber.d("onDestroy()");
        if (exoPlayerViewController.exoPlayer != null) {
            exoPlayerViewController.exoPlayer.removeListener(exoPlayerViewController);
            exoPlayerViewController.exoPlayer.release();
        }
        exoPlayerViewController.exoPlayer = null;
        exoPlayerViewController.videoCompleteListener = null;
        exoPlayerViewController.stepsVisualView = null;

        stepImageView.release();

        videoTextureView = null;
        viewHandler = null;
        widgetContainer = null;
    }

    /**
     * Marks the video paused only when this call stopped it, so onResume restarts only playback
     * that a pause interrupted.
     */
    @Override
    public void onPause() {
        if (exoPlayerViewController.exoPlayer != null
                && exoPlayerViewController.exoPlayer.getPlayWhenReady()) {
            exoPlayerViewController.exoPlayer.setPlayWhenReady(false);
            exoPlayerViewController.isVideoPaused.set(true);
        }
    }

    /**
     * Resumes only a seekable, self-paused player. It seeks to the default position instead of the
     * point where playback paused, and repeats the onVideoStart reveal.
     */
    @Override
    public void onResume() {
        if (exoPlayerViewController.exoPlayer != null
                && exoPlayerViewController.exoPlayer.isCurrentWindowSeekable()
                && exoPlayerViewController.isVideoPaused.get()) {
            exoPlayerViewController.exoPlayer.seekToDefaultPosition();
            exoPlayerViewController.exoPlayer.setPlayWhenReady(true);
            exoPlayerViewController.onVideoStart();
            exoPlayerViewController.isVideoPaused.set(false);
        }
    }

    /**
     * With a video, this only requests playback; the readiness check below merely logs. Completion
     * is left to player events. Without a video, the video view is hidden and the transition
     * completes at once.
     */
    @Override
    public void transitionToNextStep() {
        Timber.d("transitionToNextStep: video? " + hasVideo);
        if (hasVideo) {
            SimpleExoPlayer exoPlayer = exoPlayerViewController.exoPlayer;
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            }

            // playback state 1 is the idle state
            boolean isPlayerReady = exoPlayer != null
                    && !exoPlayer.isLoading()
                    && exoPlayer.getPlaybackState() != 1;

            if (isPlayerReady) {
                Timber.d("transitionToNextStep():video is ready. Play it!");
            } else {
                Timber.d("transitionToNextStep():video is not ready yet.");
            }
        } else {
            videoTextureView.setVisible(false);

            if (transitionListener != null) {
                // Posting runs the listener on the handler's thread, after the work already queued
                // there, and not inside this call.
                viewHandler.post(transitionListener::onTransitionComplete);
            } else {
                Timber.d("no ITransitionListener registered; this could be a problem!");
            }
        }
    }

    @Override
    public void prepare(StepVisualsModel model) {
        Timber.d("prepare()");

        // The image view is cast to Android's ImageView to bring it above the video, so every
        // implementation passed in must also be an Android ImageView or a ClassCastException
        // follows.
        stepImageView.setImage(model.stepImage);
        ((ImageView) stepImageView).bringToFront();

        Optional<Uri> videoUri = model.videoUri;
        // hasVideo is assigned inside the condition. It stays true even when no player view exists
        // or the URI is null and nothing gets loaded.
        if ((hasVideo = videoUri.isPresent())) {
            Uri uri = videoUri.get();

            Timber.d("video uri return: " + uri);

            if (exoPlayerViewController.exoPlayerView != null && uri != null) {
                exoPlayerViewController.exoPlayerView.prepare(uri);
            }
        }
    }

    /**
     * True only when the player is ready, not loading, and set to play. A buffering or idle player
     * counts as not playing.
     */
    @Override
    public boolean isPlayingVideo() {
        SimpleExoPlayer exoPlayer = exoPlayerViewController.exoPlayer;
        // playback state 3 is the ready state
        boolean playing = exoPlayer != null
                && exoPlayer.getPlaybackState() == 3
                && !exoPlayer.isLoading()
                && exoPlayer.getPlayWhenReady();
        Timber.d("isPlayingVideo():" + playing);
        return playing;
    }

    @Override
    public void onVideoStart() {
        Timber.d("onVideoStart()");
        // The reveal is posted to the view handler. The null check covers a task that runs after
        // onDestroy has cleared the video view.
        viewHandler.post(() -> {
            Timber.d("revealVideo()");
            if (videoTextureView == null) {
                return;
            }
            videoTextureView.setVisible(true);
            stepImageView.clearImageContent();
        });
    }

    /**
     * Passes the size to the video view, which posts the update itself.
     */
    @Override
    public void updateTextureViewSize(int width, int height) {
        Timber.d("updateTextureViewSize(" + width + "," + height + ")");
        videoTextureView.postUpdateTextureViewSize(width, height);
    }
    /**
     * widgetContainer is null after onDestroy, so this does nothing then.
     */
    @Override
    public void bringWigetContainerToFront() {
        if(widgetContainer != null) {
            widgetContainer.bringToFront();
        }
    }
}
