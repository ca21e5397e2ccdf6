/*
 * A Dagger module with no members, held only by the presenter factory.
 */
package com.brilario.profile.hospitals.di;

import dagger.Module;

@Module
public final class SelectHospitalModule {

}
