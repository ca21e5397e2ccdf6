/*
 * Supplies DraggerAbMapper through javax.inject.Provider: get() builds a new one per call, while
 * SingletonHolder shares one provider.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

public final class WidgetMapperProvider implements javax.inject.Provider {

    public static final class SingletonHolder {
        public static final WidgetMapperProvider INSTANCE = new WidgetMapperProvider();
    }

    @Override
    public final Object get() {
        return new DraggerAbMapper();
    }
}
