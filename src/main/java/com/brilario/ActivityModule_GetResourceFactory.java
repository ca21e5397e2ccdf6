/*
 * Supplies the Resources that an ActivityModule read from its activity when it was built. Each get
 * returns that same object, or throws a NullPointerException if it is null.
 */
package com.brilario;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_GetResourceFactory implements Factory<Resources> {
  private final ActivityModule module;

  public ActivityModule_GetResourceFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return Preconditions.checkNotNull(module.resources, "Cannot return null from a non-@Nullable @Provides method");
  }
}
