/*
 * Builds a SimulationLauncher from eight dependencies, each held behind its own provider, by
 * calling the module's static builder on every get(). The dependencies cover API data, assets,
 * connectivity and scheduling. They also include the SimPhaseMapper and McqWidgetMapper, the
 * studio configuration preferences, and the use case that creates new resume data. That last one
 * has the same SimCompletableUseCaseKt type that the module's create-resume provider returns.
 */
package com.brilario.procedure.overview;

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

public final class ProcedureOverviewPresenterModule_ProvideSimulationLauncherFactory
    implements Factory<SimulationLauncher> {
  private final ProcedureOverviewPresenterModule module;

  private final Provider<IApiDataSource> apiDataSourceProvider;

  /**
   * Named without the Provider suffix but holds a Provider of IAssetProvider, read once per get().
   */
  private final Provider<IAssetProvider> assetProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<SimPhaseMapper> simPhaseMapperProvider;

  private final Provider<McqWidgetMapper> mcqWidgetMapperProvider;

  private final Provider<StudioConfigurationSharedPrefsManager> studioConfigurationPrefsManagerProvider;

  /**
   * Typed by interface, so any SimCompletableUseCaseKt over ResumeProcedureDataModel can be
   * supplied, not only the one the module builds.
   */
  private final Provider<SimCompletableUseCaseKt<ResumeProcedureDataModel>> createNewResumeDataUseCaseProvider;

  /**
   * Stores each provider without calling it, so no dependency is obtained until get() runs.
   */
  public ProcedureOverviewPresenterModule_ProvideSimulationLauncherFactory(
      ProcedureOverviewPresenterModule module,
      Provider<IApiDataSource> apiDataSourceProvider,
      Provider<IAssetProvider> assetProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<SimPhaseMapper> simPhaseMapperProvider,
      Provider<McqWidgetMapper> mcqWidgetMapperProvider,
      Provider<StudioConfigurationSharedPrefsManager> studioConfigurationPrefsManagerProvider,
      Provider<SimCompletableUseCaseKt<ResumeProcedureDataModel>> createNewResumeDataUseCaseProvider) {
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

  @Override
  public final SimulationLauncher get() {
    // Providers are read left to right in the builder's parameter order, each yielding whatever
    // instance it gives. Because the builder always uses new, every get() returns a distinct
    // launcher and this null check never fails.
    return Preconditions.checkNotNull(
        ProcedureOverviewPresenterModule.provideSimulationLauncher(
            apiDataSourceProvider.get(),
            assetProvider.get(),
            connectionManagerProvider.get(),
            schedulerProvider.get(),
            simPhaseMapperProvider.get(),
            mcqWidgetMapperProvider.get(),
            studioConfigurationPrefsManagerProvider.get(),
            createNewResumeDataUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
