package com.brilario.simulation.ui.navigationtimeline.navigationtext;

/**
 * a simple class representing what a NavigationTextView needs to display.
 */
final class NavigationTextViewModel {

    /**
     * Both fields are final and set only in the constructor, then read by the text and visibility
     * mappers.
     */
    final String text;
    final boolean isVisible;

    NavigationTextViewModel(String text, boolean isVisible) {
        this.text = text;
        this.isVisible = isVisible;
    }
}
