/*
 * Dagger factory building SimStepMapper from a SimAssetObjectMapper and WidgetMappers, drawn from
 * their providers whenever get() runs. SimObjectiveMapper_Factory takes a provider of these step
 * mappers, so a step mapper is built each time an objectives mapper is requested. Instances of
 * this factory come only from create(), which makes a new one per call.
 */
package com.brilario.data.simulation.model.gson.mapper;

import com.brilario.data.simulation.model.gson.widgets.WidgetMappers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimStepMapper_Factory implements Factory<SimStepMapper> {
  private final Provider<SimAssetObjectMapper> simAssetObjectMapperProvider;

  private final Provider<WidgetMappers> widgetMapperProvider;

  private SimStepMapper_Factory(
      Provider<SimAssetObjectMapper> simAssetObjectMapperProvider,
      Provider<WidgetMappers> widgetMapperProvider) {
    this.simAssetObjectMapperProvider = simAssetObjectMapperProvider;
    this.widgetMapperProvider = widgetMapperProvider;
  }

  @Override
  public SimStepMapper get() {
    // Asks both providers again on each call; the asset-object mapper provider may also feed
    // SimPhaseMapper, which can mean one shared instance or several, depending on scope.
    return new SimStepMapper(
        simAssetObjectMapperProvider.get(), widgetMapperProvider.get());
  }

  public static SimStepMapper_Factory create(
      Provider<SimAssetObjectMapper> simAssetObjectMapperProvider,
      Provider<WidgetMappers> widgetMapperProvider) {
    return new SimStepMapper_Factory(
        simAssetObjectMapperProvider, widgetMapperProvider);
  }
}
