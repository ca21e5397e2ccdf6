/*
 * Supplies SummativeWelcomeMapper through javax.inject.Provider: every get() builds a fresh
 * mapper, and SingletonHolder shares one provider object.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

public final class WidgetDetailMapperProvider implements javax.inject.Provider {

    public static final class SingletonHolder {
        public static final WidgetDetailMapperProvider INSTANCE = new WidgetDetailMapperProvider();
    }

    @Override
    public final Object get() {
        return new SummativeWelcomeMapper();
    }
}
