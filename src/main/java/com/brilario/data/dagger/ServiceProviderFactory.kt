package com.brilario.data.dagger

import android.app.NotificationManager
import android.content.Context
import com.brilario.analytics.receivers.ShareReceiver
import com.brilario.core.share.ShareHelper
import com.brilario.data.database.TsRoomDatabase
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.simulation.analytics.AnalyticsTracker
import com.brilario.simulation.analytics.AnalyticsTestBinder
import com.brilario.simulation.data.progress.AssessmentProgressTracker
import com.brilario.simulation.ISimulationUserDataSource
import com.brilario.core.api.ApiUtils
import com.brilario.core.extensions.getParcelableExtraCompat
import com.brilario.data.simulation.remote.IUserPhaseAttempts
import com.brilario.domain.simulation.models.ProcedureSimulationModel
import timber.log.Timber
import com.brilario.simulation.data.progress.AnalyticsProgressTracker
import com.brilario.simulation.data.progress.InMemoryProgressTracker
import com.brilario.simulation.di.SimulationArgs
import javax.inject.Provider

/**
 * The id picks the binding, and provider.get() is cast to what that id needs. Ids 0 and 4 need a
 * Context, id 1 a TsRoomDatabase, and id 2 a UserRepositoryImpl. Id 3 needs an AnalyticsTracker
 * plus a SimulationArgs module; in test mode its tracker also sends the attempt for the model's
 * first phase (the tested one). Every id above 3 builds a ShareHelper.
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
            if (args.testMode) AnalyticsProgressTracker(analytics, assessment(args)) else InMemoryProgressTracker()
        }
        else -> ShareHelper(provider.get() as Context, ShareReceiver::class.java)
    }

    /** Sends the test's answers through the app's IUserPhaseAttempts, fire-and-forget. */
    private fun assessment(args: SimulationArgs): AssessmentProgressTracker {
        val model = args.activity.intent.getParcelableExtraCompat("EXTRA_SIMULATION_MODEL", ProcedureSimulationModel::class.java)!!
        val component = androidx.compose.foundation.text.l0.appComponent(args.activity)
        val attempts = (component as DataComponentImpl).retrofitProvider.get().create(IUserPhaseAttempts::class.java)
        val sender = ISimulationUserDataSource { body ->
            attempts.sendMCQAttempts("application/json", component.oauthClient().getAuthorizationHeader(),
                model.phases.first().uuid, ApiUtils.generateJsonRequestBody(body))
                .subscribeOn(component.getScheduler().io())
                .subscribe({}, { Timber.w(it, "error: ") })
        }
        return AssessmentProgressTracker(sender, AnalyticsTestBinder(model))
    }
}
