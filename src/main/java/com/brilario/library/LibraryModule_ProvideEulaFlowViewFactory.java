/*
 * Exposes the injected EulaFlow as the EULA flow view contract, so EulaFlow must implement
 * IEulaFlowContract.View for the return to compile.
 */
package com.brilario.library;

import com.brilario.common.EulaFlow;
import com.brilario.common.IEulaFlowContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvideEulaFlowViewFactory implements Factory<IEulaFlowContract.View> {
    private final LibraryModule module;

    private final Provider<EulaFlow> eulaFlowProvider;

    public LibraryModule_ProvideEulaFlowViewFactory (LibraryModule module, Provider<EulaFlow> eulaFlowProvider) {
        this.module = module;
        this.eulaFlowProvider = eulaFlowProvider;
    }

    /**
     * Returns whatever instance the provider gives, so sharing depends on that provider, and a
     * null from it throws NullPointerException.
     */
    @Override
    public final IEulaFlowContract.View get() {
        return (Preconditions.checkNotNull(this.eulaFlowProvider.get(), "Cannot return null from a non-@Nullable @Provides method"));
    }
}
