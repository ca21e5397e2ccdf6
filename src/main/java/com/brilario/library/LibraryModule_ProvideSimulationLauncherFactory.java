/*
 * Assembles a SimulationLauncher from API access, assets, connectivity, scheduling, two mappers,
 * studio configuration preferences and a completable resume use case. Each dependency arrives as a
 * Provider and is resolved only when get() runs, so building the factory does no work and whatever
 * lies behind each provider is created lazily.
 */
package com.brilario.library;

import com.brilario.asset.provider.IAssetProvider;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.sharedpreferences.StudioConfigurationSharedPrefsManager;
import com.brilario.data.simulation.model.gson.mapper.SimPhaseMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.simulation.SimCompletableUseCaseKt;
import com.brilario.simulation.SimulationLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvideSimulationLauncherFactory implements Factory<SimulationLauncher> {
    private final LibraryModule module;

    private final Provider<IApiDataSource> apiDataSourceProvider;

    private final Provider<IAssetProvider> assetProvider;

    private final Provider<ConnectionManager> connectionManagerProvider;

    private final Provider<ISchedulerProvider> schedulerProvider;

    private final Provider<SimPhaseMapper> simPhaseMapperProvider;

    private final Provider<McqWidgetMapper> mcqWidgetMapperProvider;

    private final Provider<StudioConfigurationSharedPrefsManager> studioConfigurationPrefsManagerProvider;

    /**
     * Has the same type the create-new-resume factory in this package returns, so that factory can
     * back this slot, and when it does, each launcher receives a newly built use case.
     */
    private final Provider<SimCompletableUseCaseKt<ResumeProcedureDataModel>> createNewResumeDataUseCaseProvider;

    public LibraryModule_ProvideSimulationLauncherFactory (LibraryModule module, Provider<IApiDataSource> apiDataSourceProvider, Provider<IAssetProvider> assetProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<ISchedulerProvider> schedulerProvider, Provider<SimPhaseMapper> simPhaseMapperProvider, Provider<McqWidgetMapper> mcqWidgetMapperProvider, Provider<StudioConfigurationSharedPrefsManager> studioConfigurationPrefsManagerProvider, Provider<SimCompletableUseCaseKt<ResumeProcedureDataModel>> createNewResumeDataUseCaseProvider) {
        this.module = module;
        this.apiDataSourceProvider = apiDataSourceProvider;
        this.assetProvider = assetProvider;
        this.connectionManagerProvider = connectionManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.simPhaseMapperProvider = simPhaseMapperProvider;
        this.mcqWidgetMapperProvider = mcqWidgetMapperProvider;
        this.studioConfigurationPrefsManagerProvider = studioConfigurationPrefsManagerProvider;
        this.createNewResumeDataUseCaseProvider = createNewResumeDataUseCaseProvider;
    }

    /**
     * Each call constructs a new launcher, calling the eight dependency providers once each in
     * constructor-argument order. A provider that throws stops the build before the constructor
     * runs. The null check throws NullPointerException only on null, which a freshly constructed
     * launcher never is.
     */
    @Override
    public final SimulationLauncher get() {
        return (Preconditions.checkNotNull(new SimulationLauncher(this.apiDataSourceProvider
                .get(),
                this.assetProvider.get(),
                this.connectionManagerProvider.get(),
                this.schedulerProvider.get(),
                this.simPhaseMapperProvider.get(),
                this.mcqWidgetMapperProvider.get(),
                this.studioConfigurationPrefsManagerProvider.get(),
                this.createNewResumeDataUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"));
    }
}
