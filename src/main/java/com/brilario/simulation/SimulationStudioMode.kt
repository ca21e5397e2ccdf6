/*
 * Seek bar progress listener for studio mode, bound to the simulation activity.
 */
package com.brilario.simulation

import com.brilario.simulation.studiomode.SeekBarProgressListener

internal class SimulationStudioMode(internal val activity: SimulationActivity) : SeekBarProgressListener()
