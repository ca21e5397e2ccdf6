/*
 * Supplies a new ProcedureApiToDbMapper on every get() call, while InstanceHolder.INSTANCE holds
 * the one shared factory instance.
 */
package com.brilario.data.library.model.room.mapper;

import javax.inject.Provider;

public final class PhaseInfoMapperFactory implements Provider {
    @Override
    public Object get() {
        return new ProcedureApiToDbMapper();
    }

    public static final class InstanceHolder {
        public static final PhaseInfoMapperFactory INSTANCE = new PhaseInfoMapperFactory();
    }
}
