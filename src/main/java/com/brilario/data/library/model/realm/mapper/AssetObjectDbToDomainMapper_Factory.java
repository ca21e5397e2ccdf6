/*
 * Dagger factory that builds a fresh AssetObjectDbToDomainMapper on every get call. The mapper has
 * no dependencies, so the one static instance returned by create serves all callers.
 */
package com.brilario.data.library.model.realm.mapper;

import dagger.internal.Factory;

public final class AssetObjectDbToDomainMapper_Factory implements Factory<AssetObjectDbToDomainMapper> {
  private static final AssetObjectDbToDomainMapper_Factory INSTANCE = new AssetObjectDbToDomainMapper_Factory();

  public static AssetObjectDbToDomainMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public AssetObjectDbToDomainMapper get() {
    return new AssetObjectDbToDomainMapper();
  }
}
