/*
 * Supplies SimAssetObjectMapper through javax.inject.Provider: each get() builds a new mapper,
 * while SingletonHolder shares one provider object.
 */
package com.brilario.data.simulation.model.gson.mapper;

public final class GsonMapperProvider implements javax.inject.Provider {

    public static final class SingletonHolder {
        public static final GsonMapperProvider INSTANCE = new GsonMapperProvider();
    }

    @Override
    public final Object get() {
        return new SimAssetObjectMapper();
    }
}
