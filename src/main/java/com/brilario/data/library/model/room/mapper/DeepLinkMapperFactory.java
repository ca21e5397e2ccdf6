/*
 * Supplies a new SubSpecialtyApiToDbMapper on every get() call, while InstanceHolder.INSTANCE
 * holds the one shared factory instance.
 */
package com.brilario.data.library.model.room.mapper;

import javax.inject.Provider;

public final class DeepLinkMapperFactory implements Provider {
    @Override
    public Object get() {
        return new SubSpecialtyApiToDbMapper();
    }

    public static final class InstanceHolder {
        public static final DeepLinkMapperFactory INSTANCE = new DeepLinkMapperFactory();
    }
}
