package com.brilario.library.procedures;

import javax.inject.Provider;

/**
 * Returns a new ProcedureViewModelMapper on every get; nothing is cached.
 */
public final class ProcedureProvider implements Provider {

    @Override
    public final Object get() {
        return new ProcedureViewModelMapper();
    }

    /**
     * INSTANCE is created when this holder class is first accessed.
     */
    public static final class InstanceHolder {
        public static final ProcedureProvider INSTANCE = new ProcedureProvider();
    }
}
