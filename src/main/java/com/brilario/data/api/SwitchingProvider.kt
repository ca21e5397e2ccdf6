/*
 * Builds one of five kinds of object on each get() call, chosen by an integer id, from three
 * provided dependencies plus one extra value. The first secondary constructor takes the id
 * explicitly and a Provider as the extra. The second fixes the id at 4 and stores SimulationArgs
 * as the extra. get() casts every dependency to the type its case expects, so the id, provider
 * order and kind of extra must match, or a ClassCastException is thrown. Nothing is cached here,
 * so each call constructs a new object.
 */
package com.brilario.data.api

import com.brilario.core.lifecycle.SingleEventLiveData
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.utils.UrlUtilsKt
import com.brilario.data.asset.provider.AssetCacheManager
import com.brilario.data.asset.provider.AssetDownloader
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.asset.provider.HtmlAssetRewriter
import com.brilario.data.home.HomeRepository
import com.brilario.data.home.local.HomeLocalDataStore
import com.brilario.data.home.remote.HomeRemoteDataStore
import com.brilario.data.library.utils.ThumbnailsDownloader
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.data.oauth.OAuthApiService
import com.brilario.data.oauth.SessionHandler
import com.brilario.domain.user.UserRepository
import com.brilario.simulation.SimulationHost
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.SimulationPresenter
import com.brilario.simulation.SimulationController
import com.brilario.simulation.di.SimulationArgs
import com.brilario.simulation.phase.PhaseStepController
import com.brilario.simulation.phase.SimPhasePresenter
import com.brilario.simulation.ui.stepvisuals.StepVisualPresenter
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.tutorial.TutorialPreferences
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Creates the dependency selected by [switchId] from the given providers
 */
class SwitchingProvider private constructor(
    private val switchId: Int,
    private val firstDependency: Provider<*>,
    private val secondDependency: Provider<*>,
    private val thirdDependency: Provider<*>,
    private val extraDependency: Any?
): Provider<Any> {

    /**
     * Pairs with ids 0 to 3, whose cases cast the extra to Provider and call get() on it. Any
     * other id treats the extra as SimulationArgs. Here the id comes last, but it comes first in
     * the primary constructor.
     */
    constructor(
        firstDependency: Provider<*>,
        secondDependency: Provider<*>,
        thirdDependency: Provider<*>,
        extraDependency: Provider<*>,
        switchId: Int
    ) : this(switchId, firstDependency, secondDependency, thirdDependency, extraDependency)

    constructor(
        extraArgs: SimulationArgs,
        firstDependency: Provider<*>,
        secondDependency: Provider<*>,
        thirdDependency: Provider<*>
    ) : this(4, firstDependency, secondDependency, thirdDependency, extraArgs)

    override fun get(): Any {
        return when(switchId) {
            // The UserRepository provider is wrapped in DoubleCheck.lazy. The repository is
            // resolved only on the authenticator's first get() and then reused, rather than being
            // built together with the authenticator.
            0 -> TokenAuthenticator(firstDependency.get() as OAuthApiService, secondDependency.get() as AuthSharedPrefsManager,
                DoubleCheck.lazy(thirdDependency as Provider<UserRepository>), (extraDependency as Provider<*>).get() as SessionHandler
            )
            1 -> AssetFileProvider(firstDependency.get() as AssetCacheManager, secondDependency.get() as AssetDownloader,
                thirdDependency.get() as HtmlAssetRewriter, (extraDependency as Provider<*>).get() as UrlUtilsKt
            )
            2 -> HomeRepository(firstDependency.get() as HomeRemoteDataStore, secondDependency.get() as HomeLocalDataStore,
                thirdDependency.get() as SingleEventLiveData, (extraDependency as Provider<*>).get() as ThumbnailsDownloader
            )
            3 -> PhaseStepController(firstDependency.get() as SimPhasePresenter, secondDependency.get() as SchedulerProvider,
                thirdDependency.get() as SimulationAssetRepository, (extraDependency as Provider<*>).get() as TutorialPreferences
            )
            else -> {
                // Reached for id 4 and also for any id outside 0 to 3. The extra must be the
                // SimulationArgs given to the second constructor, not a Provider, or this cast
                // fails.
                val extraArgs = extraDependency as SimulationArgs
                val simPhasePresenter = firstDependency.get() as SimulationController
                val widgetController = secondDependency.get() as WidgetManager
                val stepVisualPresenter = thirdDependency.get() as StepVisualPresenter
                // The activity in the args must implement SimulationHost.
                SimulationPresenter(extraArgs.activity as SimulationHost, simPhasePresenter, widgetController, stepVisualPresenter)
            }
        }
    }

}
