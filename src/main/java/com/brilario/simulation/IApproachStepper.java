/*
 * Single-method callback that advances a caller to its next step.
 */
package com.brilario.simulation;

public interface IApproachStepper
{
    void nextStep();
}
