/*
 * Dagger factory that builds a SessionInterceptor from a user-repository provider.
 */
package com.brilario.data.api.responsehandling;

import com.brilario.data.user.IUserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionInterceptor_Factory implements Factory<SessionInterceptor> {
    private final Provider<IUserRepository> userRepositoryProvider;

    public SessionInterceptor_Factory(Provider<IUserRepository> provider) {
        this.userRepositoryProvider = provider;
    }

    public final SessionInterceptor get() {
        // The provider is wrapped lazily, so the repository is not fetched until the interceptor
        // first asks for it, and then only once per interceptor.
        return new SessionInterceptor(DoubleCheck.lazy(this.userRepositoryProvider));
    }
}
