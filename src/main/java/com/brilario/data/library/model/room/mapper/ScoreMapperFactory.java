/*
 * Supplies a new ProcedureHeaderToProcedureMapper on every get() call, while
 * InstanceHolder.INSTANCE holds one shared factory.
 */
package com.brilario.data.library.model.room.mapper;

import javax.inject.Provider;

public final class ScoreMapperFactory implements Provider {
    @Override
    public Object get() {
        return new ProcedureHeaderToProcedureMapper();
    }

    public static final class InstanceHolder {
        public static final ScoreMapperFactory INSTANCE = new ScoreMapperFactory();
    }
}
