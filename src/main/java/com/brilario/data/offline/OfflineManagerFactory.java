/*
 * Builds a new SimulationPhaseRepository on each get(), pulling one value from each of five
 * providers at that moment. Four providers come from the constructor; the fifth is fixed to
 * UtilsProvider.InstanceHolder.INSTANCE.
 */
package com.brilario.data.offline;

import com.brilario.core.api.ConnectivityChecker;
import com.brilario.core.api.SwitchingProvider;
import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.api.ApiService;
import com.brilario.data.api.interceptor.MiscServiceProvider;
import com.brilario.data.simulation.model.gson.mapper.SimPhaseMapper;
import com.brilario.data.user.utils.RetryWithBackoffFactory;
import com.brilario.data.user.utils.UtilsProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineManagerFactory implements javax.inject.Provider {
  public final javax.inject.Provider<SchedulerProvider> schedulerProvider;

  public final javax.inject.Provider<ApiService> apiProvider;

  public final javax.inject.Provider<ConnectivityChecker> coreApiProvider;

  public final javax.inject.Provider<SimPhaseMapper> mapperProvider;

  public final javax.inject.Provider<RetryWithBackoffFactory> userPreferencesProvider;

  // Raw-typed and concrete provider parameters are assigned to typed fields, which the unchecked
  // and rawtypes suppression covers.
  public OfflineManagerFactory(javax.inject.Provider schedulerProvider,
      dagger.internal.DelegateFactory apiProvider, SwitchingProvider coreApiProvider,
      MiscServiceProvider mapperProvider) {
    this.schedulerProvider = schedulerProvider;
    this.apiProvider = apiProvider;
    this.coreApiProvider = coreApiProvider;
    this.mapperProvider = mapperProvider;
    this.userPreferencesProvider = UtilsProvider.InstanceHolder.INSTANCE;
  }

  @Override
  public SimulationPhaseRepository get() {
    // Argument order must match the SimulationPhaseRepository constructor. Each provider's get()
    // runs on every call, so nothing is cached here.
    return new SimulationPhaseRepository(schedulerProvider.get(), apiProvider.get(), coreApiProvider.get(), mapperProvider.get(), userPreferencesProvider.get());
  }
}
