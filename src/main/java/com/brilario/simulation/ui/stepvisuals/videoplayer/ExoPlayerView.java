/*
 * Owns a SimpleExoPlayer that renders into a VideoTextureView and loads media from a URI. The data
 * source and extractor factories are built once in the constructor and reused by every prepare
 * call. The player starts with playWhenReady false, so prepare only loads the media until
 * something else starts playback. postUpdateTextureViewSize crops the video to fill the view while
 * keeping its aspect ratio.
 */
package com.brilario.simulation.ui.stepvisuals.videoplayer;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.brilario.simulation.ui.stepvisuals.VisualsContract;

/**
 * Exoplayer displaying on a textureview
 */

public final class ExoPlayerView implements VisualsContract.VideoView {

    private final DefaultDataSourceFactory dataSourceFactory;
    private final DefaultExtractorsFactory extractorsFactory;
    private final SimpleExoPlayer exoPlayer;
    private final VideoTextureView textureView;

    public ExoPlayerView(VideoTextureView textureView) {

        Context context = textureView.getContext();

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // The bandwidth meter is passed to the data source so that transfers feed its bandwidth
        // estimate.
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(
                        context,
                        Util.getUserAgent(context, "SimulationCore"),
                        bandwidthMeter
                );

        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = new DefaultExtractorsFactory();

        exoPlayer =
                ExoPlayerFactory.newSimpleInstance(
                        context,
                        new DefaultTrackSelector(
                                SingletonTrackSelectionFactory.INSTANCE
                        )
                );

        exoPlayer.setPlayWhenReady(false);
        exoPlayer.setVideoTextureView(textureView);

        this.textureView = textureView;
    }

    @Override
    public final void prepare(Uri mediaUri) {
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(
                mediaUri,
                dataSourceFactory,
                extractorsFactory
        );

        // Both resets make each new URI start from position zero with a fresh timeline and fresh
        // track state, instead of carrying over the previous media's.
        exoPlayer.prepare(
                mediaSource,
                true, // resetPosition
                true  // resetState
        );
    }

    @Override
    public final SimpleExoPlayer getPlayer() {
        return exoPlayer;
    }

    @Override
    public final void setVisible(boolean visible) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        textureView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void postUpdateTextureViewSize(int mVideoWidth, int mVideoHeight) {
        VideoTextureView textureView = this.textureView;

        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();

        float localScaleX = 1.0f;
        float localScaleY = 1.0f;

        // A TextureView stretches the frame to the view's bounds, and these ratios show how much
        // each axis was scaled. The axis with the larger ratio is left alone while the other is
        // enlarged to match. Example: a 1080x1080 view and a 1920x1080 video give 0.5625 and 1.0,
        // so scaleX becomes 1/0.5625 ≈ 1.78 and the video's sides are cropped. Both video
        // dimensions must be non-zero.
        float localScaleWorX = viewWidth / (float) mVideoWidth;
        float localScaleHorY = viewHeight / (float) mVideoHeight;

        if (localScaleWorX > localScaleHorY) {
            localScaleY = localScaleWorX / localScaleHorY;
        } else {
            localScaleX = localScaleHorY / localScaleWorX;
        }

        int pivotPointX = (int) (viewWidth / 2f);
        int pivotPointY = (int) (viewHeight / 2f);

        Matrix matrix = new Matrix();

        matrix.setScale(
                localScaleX,
                localScaleY,
                pivotPointX,
                pivotPointY
        );

        textureView.setTransform(matrix);
        // Requests a redraw so the new transform is shown.
        textureView.postInvalidate();
    }
}
