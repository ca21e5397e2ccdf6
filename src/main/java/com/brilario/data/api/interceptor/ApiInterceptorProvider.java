/*
 * Returns a fresh UserAgentInterceptor from each get() call; one shared provider instance is kept
 * in the nested holder class.
 */
package com.brilario.data.api.interceptor;

import javax.inject.Provider;

public final class ApiInterceptorProvider implements Provider {
    @Override
    public final Object get() {
        return new UserAgentInterceptor();
    }

    public static final class ApiInterceptorHolder {
        public static final ApiInterceptorProvider instance = new ApiInterceptorProvider();
    }
}
