/*
 * Supplies a new ProcedureHeaderDbToDomainMapper on every get() call, while
 * InstanceHolder.INSTANCE holds one shared factory.
 */
package com.brilario.data.library.model.room.mapper;

import javax.inject.Provider;

public final class TestMapperFactory implements Provider {
    @Override
    public Object get() {
        return new ProcedureHeaderDbToDomainMapper();
    }

    public static final class InstanceHolder {
        public static final TestMapperFactory INSTANCE = new TestMapperFactory();
    }
}
