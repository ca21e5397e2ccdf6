/*
 * Dagger factory returning a new SimAssetObjectMapper on each get(); create() always hands back
 * the single INSTANCE.
 */
package com.brilario.data.simulation.model.gson.mapper;

import dagger.internal.Factory;

public final class SimAssetObjectMapper_Factory
    implements Factory<SimAssetObjectMapper> {
  @Override
  public SimAssetObjectMapper get() {
    return new SimAssetObjectMapper();
  }

  public static SimAssetObjectMapper_Factory create() {
    return INSTANCE;
  }

  private static final SimAssetObjectMapper_Factory INSTANCE =
      new SimAssetObjectMapper_Factory();
}
