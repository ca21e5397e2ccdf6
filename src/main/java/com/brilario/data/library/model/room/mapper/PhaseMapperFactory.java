/*
 * Supplies a new OverviewDbToDomainMapper on every get() call, while InstanceHolder.INSTANCE holds
 * one shared factory instance.
 */
package com.brilario.data.library.model.room.mapper;

import javax.inject.Provider;

public final class PhaseMapperFactory implements Provider {
    @Override
    public Object get() {
        return new OverviewDbToDomainMapper();
    }

    public static final class InstanceHolder {
        public static final PhaseMapperFactory INSTANCE = new PhaseMapperFactory();
    }
}
