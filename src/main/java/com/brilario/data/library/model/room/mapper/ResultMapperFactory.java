/*
 * Supplies a new LabelApiToDbMapper on every get() call, while InstanceHolder.INSTANCE holds one
 * shared factory instance.
 */
package com.brilario.data.library.model.room.mapper;

import javax.inject.Provider;

public final class ResultMapperFactory implements Provider {
    @Override
    public Object get() {
        return new LabelApiToDbMapper();
    }

    public static final class InstanceHolder {
        public static final ResultMapperFactory INSTANCE = new ResultMapperFactory();
    }
}
