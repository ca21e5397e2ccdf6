/*
 * Supplies a new DeviceDbToDomainMapper on every get() call, while InstanceHolder.INSTANCE holds
 * the one shared factory instance.
 */
package com.brilario.data.library.model.room.mapper;

import javax.inject.Provider;

public final class ProcedureMapperFactory implements Provider {
    @Override
    public Object get() {
        return new DeviceDbToDomainMapper();
    }

    public static final class InstanceHolder {
        public static final ProcedureMapperFactory INSTANCE = new ProcedureMapperFactory();
    }
}
