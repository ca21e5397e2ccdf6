/*
 * Supplies a new ProcedureGsonHolder on every get() call, while InstanceHolder.INSTANCE keeps one
 * shared factory.
 */
package com.brilario.data.library.model.gson;

import javax.inject.Provider;

public final class GsonModelFactory implements Provider {
    @Override
    public Object get() {
        return new ProcedureGsonHolder();
    }

    public static final class InstanceHolder {
        public static final GsonModelFactory INSTANCE = new GsonModelFactory();
    }
}
