package com.brilario.simulation.ui.stepvisuals.videoplayer;

/**
 * An interface to listen for when video transition is complete.
 */

public interface ITransitionListener {

    /**
     * called when the transition is complete
     */
    public void onTransitionComplete();


    /**
     * there was an error
     */
    public void onVideoError();

}
