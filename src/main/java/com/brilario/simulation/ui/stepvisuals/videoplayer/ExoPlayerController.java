/*
 * Bridges ExoPlayer events to the step visuals. It registers itself as a listener on the player
 * owned by a VideoView. When playback really starts, it sizes the texture to the video's display
 * size and tells the VideoListener. When a playing video ends or fails, it tells the
 * ITransitionListener. A start is detected in two ways: loading stops while playWhenReady is set,
 * or the player turns READY while not loading, so onVideoStart can run more than once for one
 * video. The listeners are public fields and may be null, in which case their events are dropped.
 */
package com.brilario.simulation.ui.stepvisuals.videoplayer;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.brilario.simulation.ui.stepvisuals.VisualsContract;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A controller for Exoplayer.
 */

public class ExoPlayerController implements Player.EventListener {

    private static final String TAG = ExoPlayerController.class.getSimpleName();

    public final VisualsContract.VideoView exoPlayerView;

    public VisualsContract.VideoListener stepsVisualView;

    public AtomicBoolean isVideoPaused;


    public SimpleExoPlayer exoPlayer;

    /**
     * Registers this controller on the view's player at once, so getPlayer() must already return a
     * live player.
     */
    private ExoPlayerController(VisualsContract.VideoView videoView,
                                VisualsContract.VideoListener stepsVisualView) {
        exoPlayerView = videoView;
        exoPlayer = videoView.getPlayer();
        this.stepsVisualView = stepsVisualView;
        isVideoPaused = new AtomicBoolean(false);

        exoPlayer.addListener(this);
    }

    public static ExoPlayerController newInstance(VisualsContract.VideoView videoView, VisualsContract.VideoListener stepsVisualView) {
        return new ExoPlayerController(videoView, stepsVisualView);
    }

    public final void onVideoStart() {
        // Sizing needs a known video format; until it is known this step is skipped, but the start
        // callback below still runs.
        if (exoPlayer != null && stepsVisualView != null && exoPlayer.videoFormat != null) {
            /*
             * Scale our video view to match its resolution.
             */
            Format videoFormat = exoPlayer.videoFormat;
            // Display width applies the pixel aspect ratio, e.g. 640x480 with ratio 1.5 gives
            // 960x480; the cast drops any fraction.
            int finalWidth = (int) (videoFormat.width * videoFormat.pixelWidthHeightRatio);
            int finalHeight = videoFormat.height;
            stepsVisualView.updateTextureViewSize(finalWidth, finalHeight);
        }

        if (stepsVisualView != null) {
            stepsVisualView.onVideoStart();
        }
    }

    public ITransitionListener videoCompleteListener;


    @Override
    public final void onTimelineChanged$4fc0380a$55273f53() {

    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "hasVideoStarted(" + isLoading + ")");

        if (exoPlayer == null) { return; }

        // Loading finishing while play is requested counts as a start.
        if (isLoading == false && exoPlayer.getPlayWhenReady()) {
            onVideoStart();
        }
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_READY:
                Log.d(TAG, "state changed: playWhenReady: " + playWhenReady + " : STATE_READY");

                // READY alone is not a start while more data is still loading; that case is picked
                // up by onLoadingChanged once loading stops.
                boolean isBuffering = exoPlayer != null && exoPlayer.isLoading();
                if (playWhenReady && !isBuffering) {
                    onVideoStart();
                }
                break;
            case Player.STATE_IDLE:
            case Player.STATE_BUFFERING:
                Log.d(TAG, "state changed: playWhenReady: " + playWhenReady + " : STATE_BUFFERING");
                break;
            case Player.STATE_ENDED:
                // Clearing playWhenReady keeps the player from resuming, and completion is also
                // gated on playWhenReady, so a later ENDED report with it false does not notify
                // again.
                if (playWhenReady) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                }

                if (playWhenReady) {
                    if (videoCompleteListener != null) {
                        videoCompleteListener.onTransitionComplete();
                    }
                }
            default:
                break;
        }
    }

    @Override
    public final void onRepeatModeChanged$13462e() {

    }

    @Override
    public final void onShuffleModeEnabledChanged$1385ff() {

    }

    /**
     * Errors are not retried here; the transition listener decides what happens next.
     */
    @Override
    public final void onPlayerError(ExoPlaybackException error) {
        if (videoCompleteListener != null) {
            videoCompleteListener.onVideoError();
        }
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {

    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public final void onSeekProcessed() {

    }

}
