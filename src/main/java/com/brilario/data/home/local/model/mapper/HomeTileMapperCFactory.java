/*
 * Provider whose get() builds a new HomeTileDbMapper on every call; InstanceHolder holds the
 * single shared factory.
 */
package com.brilario.data.home.local.model.mapper;

import javax.inject.Provider;

public final class HomeTileMapperCFactory implements Provider {
  @Override
  public final Object get() {
    return new HomeTileDbMapper();
  }

  public static final class InstanceHolder {
    public static final HomeTileMapperCFactory INSTANCE = new HomeTileMapperCFactory();
  }
}
