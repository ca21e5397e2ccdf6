/*
 * Dagger factory that returns the model held by a SpecialtiesModule on every get call, failing
 * when that model is null.
 */
package com.brilario.library.specialties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpecialtiesModule_ProvideSpecialtyModelFactory implements Factory<ISpecialtyContract.Model> {
    private final SpecialtiesModule module;

    public SpecialtiesModule_ProvideSpecialtyModelFactory(SpecialtiesModule module) {
        this.module = module;
    }

    @Override
    public ISpecialtyContract.Model get() {
        // checkNotNull throws a NullPointerException carrying this message when the module was
        // built with a null model.
        return Preconditions.checkNotNull(module.libraryModel, "Cannot return null from a non-@Nullable @Provides method");
    }
}
