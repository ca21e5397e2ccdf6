/*
 * Builds a SimulationLauncher each time get() is called. It holds one provider for each of the
 * launcher's eight dependencies, calls every provider in constructor order and passes the results
 * to SpecialtyModule's static builder. Because no instance is kept, each call yields a new
 * launcher with fresh draws from all eight providers.
 */
package com.brilario.specialty;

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

public final class SpecialtyModule_ProvideSimulationLauncherFactory implements Factory<SimulationLauncher> {
  private final SpecialtyModule module;

  private final Provider<IApiDataSource> apiDataSourceProvider;

  private final Provider<IAssetProvider> assetProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<SimPhaseMapper> simPhaseMapperProvider;

  private final Provider<McqWidgetMapper> mcqWidgetMapperProvider;

  private final Provider<StudioConfigurationSharedPrefsManager> studioConfigurationPrefsManagerProvider;

  /**
   * Supplies the create-resume use case that the launcher receives. Its type matches what the
   * create-resume factory produces, so that factory can be passed here.
   */
  private final Provider<SimCompletableUseCaseKt<ResumeProcedureDataModel>> createNewResumeDataUseCaseProvider;

  public SpecialtyModule_ProvideSimulationLauncherFactory(
      SpecialtyModule module,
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
    // The providers are called left to right in the launcher's parameter order, so if one of them
    // throws, the providers after it are not called. checkNotNull throws with the given message if
    // the builder returns null.
    return Preconditions.checkNotNull(SpecialtyModule.provideSimulationLauncher(apiDataSourceProvider.get(), assetProvider.get(), connectionManagerProvider.get(), schedulerProvider.get(), simPhaseMapperProvider.get(), mcqWidgetMapperProvider.get(), studioConfigurationPrefsManagerProvider.get(), createNewResumeDataUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
