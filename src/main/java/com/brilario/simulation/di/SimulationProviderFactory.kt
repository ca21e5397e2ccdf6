/*
 * Returns one of two objects, chosen by index. Index 0 asks an ApiService for a phase source. Any
 * other index builds a ShareHelper from a Context. The wrapped provider must yield the type that
 * the index expects, or the cast throws.
 */
package com.brilario.simulation.di

import android.content.Context
import com.brilario.analytics.receivers.ShareReceiver
import com.brilario.core.share.ShareHelper
import com.brilario.data.api.ApiService
import javax.inject.Provider

class SimulationProviderFactory(
        private val args: SimulationArgs,
        private val provider: Provider<*>,
        private val index: Int,
        ) : Provider<Any> {
    override fun get(): Any {
        when (index) {
            0 -> {
                // In test mode the source gets a mode=test entry; otherwise it gets an empty map.
                val dataSource = (provider.get() as ApiService).createPhaseSource(
                    if (args.testMode) mutableMapOf("mode" to "test") else HashMap<String, String>()
                )
                dagger.internal.Preconditions.checkNotNullFromProvides(dataSource)
                return dataSource!!
            }
            else -> {
                return ShareHelper(
                        provider.get() as Context,
                        ShareReceiver::class.java
                )
            }
        }
    }
}
