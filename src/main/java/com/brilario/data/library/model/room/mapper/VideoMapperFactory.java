/*
 * Supplies a new SpecialtyApiToDbMapper on every get() call, while InstanceHolder.INSTANCE holds
 * one shared factory instance.
 */
package com.brilario.data.library.model.room.mapper;

import javax.inject.Provider;

public final class VideoMapperFactory implements Provider {
    @Override
    public Object get() {
        return new SpecialtyApiToDbMapper();
    }

    public static final class InstanceHolder {
        public static final VideoMapperFactory INSTANCE = new VideoMapperFactory();
    }
}
