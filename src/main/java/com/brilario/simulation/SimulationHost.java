package com.brilario.simulation;

/**
 * Lets simulation components reach their activity and toggle the visibility of their controls.
 */
public interface SimulationHost {

    /**
     * Returns the {@link SimulationActivity} this host belongs to.
     */
    SimulationActivity getActivity();

    void setControlsVisible(boolean visible);
}
