/*
 * Supplies the presenter interface by returning whatever ProgramsPresenter its provider yields,
 * and throws NullPointerException on null, so callers never get a null presenter. In the component
 * it sits under DoubleCheck, so its result is kept once per component.
 */
package com.brilario.programs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramsModule_ProvidePresenterFactory
        implements Factory<IProgramsContract.Presenter> {
    private final ProgramsModule module;
    private final Provider<ProgramsPresenter> presenterProvider;

    public ProgramsModule_ProvidePresenterFactory(
            ProgramsModule module, Provider<ProgramsPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public IProgramsContract.Presenter get() {
        IProgramsContract.Presenter provided = presenterProvider.get();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
