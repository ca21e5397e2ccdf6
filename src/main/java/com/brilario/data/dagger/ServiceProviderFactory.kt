package com.brilario.data.dagger

import android.app.NotificationManager
import android.content.Context
import com.brilario.analytics.receivers.ShareReceiver
import com.brilario.core.share.ShareHelper
import com.brilario.data.database.TsRoomDatabase
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.simulation.analytics.AnalyticsTracker
import com.brilario.simulation.data.progress.AnalyticsProgressTracker
import com.brilario.simulation.data.progress.InMemoryProgressTracker
import com.brilario.simulation.di.SimulationArgs
import javax.inject.Provider

/**
 * The id picks the binding, and provider.get() is cast to what that id needs. Ids 0 and 4 need a
 * Context, id 1 a TsRoomDatabase, and id 2 a UserRepositoryImpl. Id 3 needs an AnalyticsTracker
 * plus a SimulationArgs module. Every id above 3 builds a ShareHelper.
 */
class ServiceProviderFactory(
    private val module: Any,
    private val provider: Provider<*>,
    private val id: Int,
) : Provider<Any> {

    override fun get(): Any = when (id) {
        0 -> (provider.get() as Context).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        1 -> (provider.get() as TsRoomDatabase).libraryPhaseDao()
        2 -> provider.get() as UserRepositoryImpl
        3 -> {
            val args = module as SimulationArgs
            val analytics = provider.get() as AnalyticsTracker
            if (args.testMode) AnalyticsProgressTracker(analytics) else InMemoryProgressTracker()
        }
        else -> ShareHelper(provider.get() as Context, ShareReceiver::class.java)
    }
}
