/*
 * Declares injection of dependencies into a SimulationActivity instance.
 */
package com.brilario.simulation.di

import com.brilario.simulation.SimulationActivity

interface SimulationInjector {
    fun inject(activity: SimulationActivity)
}
