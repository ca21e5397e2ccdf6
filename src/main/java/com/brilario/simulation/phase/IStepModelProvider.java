/*
 * Exposes two lifecycle hooks, dispose and rebind, neither returning a value.
 */
package com.brilario.simulation.phase;

public interface IStepModelProvider {
    void dispose();

    void rebind();
}
