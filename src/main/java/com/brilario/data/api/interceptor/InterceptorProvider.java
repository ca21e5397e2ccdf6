/*
 * Returns a new CacheControlInterceptor on each get() call, with one shared provider held in the
 * nested holder class.
 */
package com.brilario.data.api.interceptor;

import javax.inject.Provider;

public final class InterceptorProvider implements Provider {
    @Override
    public final Object get() {
        return new CacheControlInterceptor();
    }

    public static final class InterceptorHolder {
        public static final InterceptorProvider instance = new InterceptorProvider();
    }
}
