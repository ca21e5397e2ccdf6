/*
 * Holds the interaction listener that IntroFragment's start button notifies; it keeps no other
 * state.
 */
package com.brilario.simulation.ui.mcq.intro;

import com.brilario.simulation.ui.mcq.Contract;

/**
 * A presenter for the introductory view.
 */
public final class IntroPresenter {

    /* package */ final Contract.InteractionListener interactionListener;

    public IntroPresenter(final Contract.InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
