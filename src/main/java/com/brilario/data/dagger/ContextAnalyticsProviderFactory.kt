/*
 * Provides, by id, either the application context of an AppModule (id 0) or, for any other id, a
 * new step analytics object over AnalyticsManager.instance, whose class depends on
 * SimulationArgs.testMode. The module must match the id, an AppModule for 0 and a SimulationArgs
 * otherwise, or the cast throws ClassCastException.
 */
package com.brilario.data.dagger

import android.content.Context
import com.brilario.analytics.AnalyticsManager
import com.brilario.simulation.analytics.StepAnalyticsReporter
import com.brilario.simulation.analytics.StepAnalyticsTracker
import com.brilario.simulation.di.SimulationArgs
import javax.inject.Provider

class ContextAnalyticsProviderFactory(
    private val module: Any,
    private val id: Int,
) : Provider<Any> {

    override fun get(): Any = when (id) {
        0 -> getApplicationContext(module as AppModule)
        else -> {
            val args = module as SimulationArgs
            if (args.testMode) {
                StepAnalyticsReporter(AnalyticsManager.instance)
            } else {
                StepAnalyticsTracker(AnalyticsManager.instance)
            }
        }
    }

    companion object {
        @JvmStatic
        fun getApplicationContext(module: AppModule): Context {
            return module.context.applicationContext
        }
    }
}
