/*
 * Supplies MiniOnboardingPresenter objects through javax.inject's Provider, and builds a new one
 * on every get call.
 */
package com.brilario.procedure.miniOnboarding;

import javax.inject.Provider;

public final class MiniOnboardingProvider implements Provider<MiniOnboardingPresenter> {
    @Override
    public final MiniOnboardingPresenter get() {
        return new MiniOnboardingPresenter();
    }

    /**
     * Holds one shared provider, which is created when this holder class is first initialised.
     */
    public static final class InstanceHolder {
        public static final MiniOnboardingProvider INSTANCE = new MiniOnboardingProvider();
    }
}
