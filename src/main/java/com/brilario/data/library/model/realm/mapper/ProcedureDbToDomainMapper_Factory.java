/*
 * Dagger factory that constructs a ProcedureDbToDomainMapper on each get call from one instance
 * taken from each of its five providers. Each provider is asked once per get. As a result, every
 * new procedure mapper receives the asset, channel, device, overview and phase mappers the
 * providers return at that time.
 */
package com.brilario.data.library.model.realm.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureDbToDomainMapper_Factory implements Factory<ProcedureDbToDomainMapper> {
  /**
   * The factory holds providers instead of mapper instances, so the dependencies are resolved at
   * each get rather than when the factory itself is built.
   */
  private final Provider<AssetObjectDbToDomainMapper> assetObjectDbToDomainMapperProvider;

  private final Provider<ChannelDbToDomainMapper> channelDbToDomainMapperProvider;

  private final Provider<DeviceDbToDomainMapper> deviceDbToDomainMapperProvider;

  private final Provider<OverviewDbToDomainMapper> overviewDbToDomainMapperProvider;

  private final Provider<PhaseDbToDomainMapper> phaseDbToDomainMapperProvider;

  public ProcedureDbToDomainMapper_Factory(
      Provider<AssetObjectDbToDomainMapper> assetObjectDbToDomainMapperProvider,
      Provider<ChannelDbToDomainMapper> channelDbToDomainMapperProvider,
      Provider<DeviceDbToDomainMapper> deviceDbToDomainMapperProvider,
      Provider<OverviewDbToDomainMapper> overviewDbToDomainMapperProvider,
      Provider<PhaseDbToDomainMapper> phaseDbToDomainMapperProvider) {
    this.assetObjectDbToDomainMapperProvider = assetObjectDbToDomainMapperProvider;
    this.channelDbToDomainMapperProvider = channelDbToDomainMapperProvider;
    this.deviceDbToDomainMapperProvider = deviceDbToDomainMapperProvider;
    this.overviewDbToDomainMapperProvider = overviewDbToDomainMapperProvider;
    this.phaseDbToDomainMapperProvider = phaseDbToDomainMapperProvider;
  }

  @Override
  public ProcedureDbToDomainMapper get() {
    // The arguments follow the constructor's parameter order: asset, channel, device, overview,
    // phase. Since each parameter has a distinct type, swapping any two would fail to compile.
    return new ProcedureDbToDomainMapper(assetObjectDbToDomainMapperProvider.get(),
        channelDbToDomainMapperProvider.get(),
        deviceDbToDomainMapperProvider.get(),
        overviewDbToDomainMapperProvider.get(),
        phaseDbToDomainMapperProvider.get());
  }
}
