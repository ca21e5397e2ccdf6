/*
 * Supplies a new CoroutineDispatchers on every get() call, through one shared factory reached via
 * its nested holder class.
 */
package com.brilario.data.api;

import javax.inject.Provider;

public final class ApiServiceFactory implements Provider {
    @Override
    public final Object get() {
        return new CoroutineDispatchers();
    }

    public static final class InstanceHolder {
        public static final ApiServiceFactory instance = new ApiServiceFactory();
    }
}
