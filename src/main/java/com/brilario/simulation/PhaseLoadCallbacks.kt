/*
 * Callback pair reporting whether a phase's steps loaded or failed.
 */
package com.brilario.simulation

interface PhaseLoadCallbacks {
    fun onStepsLoaded()
    fun onStepsFailed()
}
