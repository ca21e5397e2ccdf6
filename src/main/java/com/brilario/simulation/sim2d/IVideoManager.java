package com.brilario.simulation.sim2d;

import com.brilario.library.Version;

/**
 * Callers should check stepHasVideo() before calling playVideo() or seekToFraction().
 * DisabledVideoManager throws otherwise.
 */
public interface IVideoManager {

    // Resume rendering resources we would like to use for the next steps.
    // Note: This method should be used with @see stop().
    void start(Version version);

    // Just resume animating the current step's image.
    // Note: This method should be used with @see stop().
    void resume();

    // Stop rendering and preparing transition for next step.
    // Note: This method should be used with @see start().
    void stop();

    void reset(boolean showBackground);

    void end();

    void onDestroy();

    void playVideo();

    // normalizedProgress is in [0-1]
    void seekToFraction(float normalizedProgress);

    void displayBackground();

    void onNewStep();

    void nextStep();

    void previousStep();

    boolean stepHasVideo();

    /**
     * Only the Lua-backed manager uses this. hasLua false disables its video calls.
     */
    void onPrepared(boolean hasLua);
}
