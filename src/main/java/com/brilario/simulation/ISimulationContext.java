package com.brilario.simulation;

import android.content.Context;
import androidx.fragment.app.FragmentManager;

/**
 * Host functionality required to render the simulation and exit phases.
 */
public interface ISimulationContext {
    /**
     * Leaves the simulation; animate chooses whether the exit is animated.
     */
    void exit(boolean animate);

    Context getContext();

    FragmentManager getSupportFragmentManager();
}
