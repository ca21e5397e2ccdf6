/*
 * Declares the contracts between the step-visuals presenter and its views. The presenter drives an
 * image view and a video view, and receives video start and size callbacks through VideoListener.
 * StepVisualsPresenter implements both Presenter and VideoListener.
 */
package com.brilario.simulation.ui.stepvisuals;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.brilario.core.Optional;

public interface VisualsContract {
    /**
     * Same simple name as Android's ImageView. The presenter casts implementations of this
     * interface to the Android class.
     */
    public interface ImageView {

        void setImage(Optional<Bitmap> stepImage);

        void clearImageContent();

        void release();
    }

    public interface VideoView {

        void prepare(Uri uri);

        SimpleExoPlayer getPlayer();

        void setVisible(boolean visible);

        void postUpdateTextureViewSize(int width, int height);
    }

    /**
     * Receives a model through prepare, then transitionToNextStep advances to the next step.
     */
    public interface Presenter {

        void transitionToNextStep();

        void prepare(StepVisualsModel visualsModel);

        boolean isPlayingVideo();

        void bringWigetContainerToFront();
    }

    /**
     * Callbacks from video playback. StepVisualsPresenter posts onVideoStart's work to its
     * handler, and updateTextureViewSize is forwarded to the video view.
     */
    public interface VideoListener {

        void onVideoStart();

        void updateTextureViewSize(int width, int height);
    }
}
