/*
 * Carries the hosting activity and whether the simulation runs in test mode.
 */
package com.brilario.simulation.di

import androidx.appcompat.app.AppCompatActivity

class SimulationArgs(val activity: AppCompatActivity, val testMode: Boolean)
