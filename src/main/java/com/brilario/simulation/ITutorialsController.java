package com.brilario.simulation;

/**
 * Controller for tutorial overlays, such as the swipe tutorial.
 */
public interface ITutorialsController {
    boolean isFirstDisplay();
    boolean shouldShowSwipeTutorial();
    /**
     * Call after displaying the swipe tutorial so the controller can record it.
     */
    void onSwipeTutorialShown();
}
