/*
 * Dagger module that carries a model instance supplied at construction, for its generated factory
 * to hand out.
 */
package com.brilario.library.specialties;

import dagger.Module;

@Module
public class SpecialtiesModule {
    final ISpecialtyContract.Model libraryModel;

    public SpecialtiesModule(ISpecialtyContract.Model libraryModel) {
        this.libraryModel = libraryModel;
    }


}
