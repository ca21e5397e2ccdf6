/*
 * Supplies DraggerDirectionalMapper through javax.inject.Provider: get() builds a new one per
 * call, while SingletonHolder shares a single provider.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

public final class WidgetItemMapperProvider implements javax.inject.Provider {

    public static final class SingletonHolder {
        public static final WidgetItemMapperProvider INSTANCE = new WidgetItemMapperProvider();
    }

    @Override
    public final Object get() {
        return new DraggerDirectionalMapper();
    }
}
