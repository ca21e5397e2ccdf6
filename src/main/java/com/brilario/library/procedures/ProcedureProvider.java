package com.brilario.library.procedures;

import javax.inject.Provider;

/**
 * Returns the ProcedureViewModelMapper object on every get; the mapper keeps no state.
 */
public final class ProcedureProvider implements Provider {

    @Override
    public final Object get() {
        return ProcedureViewModelMapper.INSTANCE;
    }

    /**
     * INSTANCE is created when this holder class is first accessed.
     */
    public static final class InstanceHolder {
        public static final ProcedureProvider INSTANCE = new ProcedureProvider();
    }
}
