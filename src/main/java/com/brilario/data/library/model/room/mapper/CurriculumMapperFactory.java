/*
 * Supplies a new SpecialtyDbToDomainMapper on every get() call, while InstanceHolder.INSTANCE
 * holds the one shared factory instance.
 */
package com.brilario.data.library.model.room.mapper;

import javax.inject.Provider;

public final class CurriculumMapperFactory implements Provider {
    @Override
    public Object get() {
        return new SpecialtyDbToDomainMapper();
    }

    public static final class InstanceHolder {
        public static final CurriculumMapperFactory INSTANCE = new CurriculumMapperFactory();
    }
}
