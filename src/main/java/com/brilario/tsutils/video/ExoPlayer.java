/*
 * Wraps an ExoPlayer2 player behind its own 1–5 state codes and Listener. The builder supplies the
 * context at construction and the uri on each prepare(). An inner Player.Listener passes each
 * playback-state, error and video-size event on to every registered listener. prepare() sets a
 * preparing flag and the first non-idle state clears it, so getPlaybackState can tell preparing
 * from idle, which the library reports as one state.
 */
package com.brilario.tsutils.video;

import android.view.Surface;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player for one video at a time, built from an {@link ExtractorRendererBuilder}. Listeners get
 * the states 1 idle, 2 preparing, 3 buffering, 4 ready and 5 ended.
 */
public class ExoPlayer {

    /**
     * These codes are separate from the library's constants; getPlaybackState maps one onto the
     * other.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    private final ExtractorRendererBuilder rendererBuilder;
    private final com.google.android.exoplayer2.ExoPlayer player;
    /**
     * Copy-on-write, so a listener added or removed during a callback does not disturb the loop
     * already running.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * True from prepare() until the player first reports a state other than idle.
     */
    private boolean preparing;

    public ExoPlayer(ExtractorRendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        player = new com.google.android.exoplayer2.ExoPlayer.Builder(rendererBuilder.getContext()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state != Player.STATE_IDLE) {
                    preparing = false;
                }
                for (Listener listener : listeners) {
                    // The state comes through getPlaybackState after preparing is updated, so
                    // listeners get the mapped code: the library's buffering state arrives as 3.
                    listener.onStateChanged(player.getPlayWhenReady(), getPlaybackState());
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                for (Listener listener : listeners) {
                    // The PlaybackException reaches listeners as a plain Exception.
                    listener.onError(error);
                }
            }

            @Override
            public void onVideoSizeChanged(VideoSize size) {
                for (Listener listener : listeners) {
                    listener.onVideoSizeChanged(size.width, size.height, size.unappliedRotationDegrees, size.pixelWidthHeightRatio);
                }
            }
        });
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Loads the builder's current uri. */
    public void prepare() {
        // Set before preparing starts, so any state change triggered by prepare already sees it.
        preparing = true;
        // The uri is read at call time, so setUri on the builder must come first.
        player.setMediaItem(MediaItem.fromUri(rendererBuilder.getUri()));
        player.prepare();
    }

    public void setSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    /** Detaches the surface; returns once the player no longer draws to it. */
    public void blockingClearSurface() {
        player.clearVideoSurface();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public int getPlaybackState() {
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return STATE_BUFFERING;
            case Player.STATE_READY:
                return STATE_READY;
            case Player.STATE_ENDED:
                return STATE_ENDED;
            default:
                // For example, after prepare() but before the player has left idle this gives 2,
                // and before any prepare() it gives 1.
                return preparing ? STATE_PREPARING : STATE_IDLE;
        }
    }

    public void release() {
        // A released player cannot be used again, and the listeners stay registered.
        player.release();
    }
}
