/*
 * Builds a SimulationAssetRepository from one instance of each injected provider. Only the retry
 * factory is not injected; it is read from the UtilsProvider singleton instead.
 */
package com.brilario.simulation.di

import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.asset.provider.AssetSingleSource
import com.brilario.data.asset.provider.CachedAssetSource
import com.brilario.data.simulation.model.gson.mapper.SimPhaseMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper
import com.brilario.data.user.utils.RetryWithBackoffFactory
import com.brilario.data.user.utils.UtilsProvider
import com.brilario.domain.library.LibraryRepository
import com.brilario.simulation.SimulationAssetRepository
import javax.inject.Provider

class SimulationDependenciesProvider(
        val args: SimulationArgs,
        val schedulerProvider: Provider<SchedulerProvider>,
        val phaseResponseProvider: Provider<CachedAssetSource>,
        val objectiveQuestionResponseProvider: Provider<AssetSingleSource>,
        val assetProvider: Provider<AssetFileProvider>,
        val connectionManager: Provider<ConnectivityChecker>,
        val simPhaseMapper: Provider<SimPhaseMapper>,
        val mcqWidgetMapper: Provider<McqWidgetMapper>,
        val libraryRepository: Provider<LibraryRepository>
) : Provider<SimulationAssetRepository> {
    /**
     * Only the Provider type is checked at runtime because the generic type is erased, so a
     * mismatched element type would surface later, when the result of get is used.
     */
    @Suppress("UNCHECKED_CAST")
    val retryHelper: Provider<RetryWithBackoffFactory> = UtilsProvider.InstanceHolder.INSTANCE as Provider<RetryWithBackoffFactory>

    /**
     * Each call returns a new repository. args.testMode becomes strictMode, which
     * SimPhasePresenter reads to choose the test copy of a phase's stored info.
     */
    override fun get(): SimulationAssetRepository {
        return SimulationAssetRepository(
                schedulerProvider.get(),
                phaseResponseProvider.get(),
                objectiveQuestionResponseProvider.get(),
                assetProvider.get(),
                connectionManager.get(),
                simPhaseMapper.get(),
                mcqWidgetMapper.get(),
                libraryRepository.get(),
                retryHelper.get(),
                strictMode = args.testMode
        )
    }
}
