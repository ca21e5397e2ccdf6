/*
 * Supplies one shared TrackSelection.Factory instance, which is passed to the DefaultTrackSelector
 * in ExoPlayerView.
 */
package com.brilario.simulation.ui.stepvisuals.videoplayer;

import com.google.android.exoplayer2.trackselection.TrackSelection;

final class SingletonTrackSelectionFactory implements TrackSelection.Factory {

    static final TrackSelection.Factory INSTANCE = new SingletonTrackSelectionFactory();

    private SingletonTrackSelectionFactory() { }

}
