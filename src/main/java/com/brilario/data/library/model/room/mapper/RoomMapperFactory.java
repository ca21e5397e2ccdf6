/*
 * Supplies a new AssetObjectDbToDomainMapper on every get() call, while InstanceHolder.INSTANCE
 * holds one shared factory instance.
 */
package com.brilario.data.library.model.room.mapper;

import javax.inject.Provider;

public final class RoomMapperFactory implements Provider {
    @Override
    public Object get() {
        return new AssetObjectDbToDomainMapper();
    }

    public static final class InstanceHolder {
        public static final RoomMapperFactory INSTANCE = new RoomMapperFactory();
    }
}
