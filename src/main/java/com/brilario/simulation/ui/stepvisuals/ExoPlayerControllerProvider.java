/*
 * Empty holder class with no members or behaviour.
 */
package com.brilario.simulation.ui.stepvisuals;

public final class ExoPlayerControllerProvider {
}
