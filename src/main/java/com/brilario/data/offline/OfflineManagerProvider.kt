/*
 * Supplies an OfflineDownloader by resolving all nine injected providers and passing their
 * instances to the constructor in order. Each get() builds a new downloader.
 */
package com.brilario.data.offline

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.utils.NotificationHelper
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.domain.library.LibraryRepository
import javax.inject.Provider

class OfflineManagerProvider(
    private val coroutineScope: kotlinx.coroutines.i0,
    private val libraryRepository: Provider<LibraryRepository>,
    private val phaseProvider: Provider<SimulationPhaseRepository>,
    private val assetProvider: Provider<AssetFileProvider>,
    private val workManager: Provider<androidx.work.WorkManager>,
    private val notificationHelper: Provider<NotificationHelper>,
    private val endpointPrefsManager: Provider<EnvironmentPreferences>,
    private val schedulerProvider: Provider<SchedulerProvider>,
    private val mainTextMapper: Provider<EndpointPrefsHolder>,
    private val labelModelMapper: Provider<EndpointPrefsWrapper>
) : Provider<OfflineDownloader> {
    /**
     * The argument order must match OfflineDownloader's constructor. mainTextMapper and
     * labelModelMapper supply EndpointPrefsHolder and EndpointPrefsWrapper.
     */
    override fun get() = OfflineDownloader(
        libraryRepository.get(),
        phaseProvider.get(),
        assetProvider.get(),
        workManager.get(),
        notificationHelper.get(),
        endpointPrefsManager.get(),
        schedulerProvider.get(),
        mainTextMapper.get(),
        labelModelMapper.get(),
    )
}
