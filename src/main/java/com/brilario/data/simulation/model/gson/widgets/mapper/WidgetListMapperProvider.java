/*
 * Supplies McqChoiceMapper through javax.inject.Provider: every get() builds a fresh mapper, and
 * SingletonHolder shares one provider object.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

public final class WidgetListMapperProvider implements javax.inject.Provider {

    public static final class SingletonHolder {
        public static final WidgetListMapperProvider INSTANCE = new WidgetListMapperProvider();
    }

    @Override
    public final Object get() {
        return new McqChoiceMapper();
    }
}
