/*
 * Provides the Application that the module was constructed with, returning that same object on
 * each get call.
 */
package com.brilario;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  private final MainApplicationModule module;

  public MainApplicationModule_ProvideApplicationFactory(MainApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Throws a NullPointerException with this message when the module holds null, so callers never
    // receive a null Application.
    return Preconditions.checkNotNull(module.application, "Cannot return null from a non-@Nullable @Provides method");
  }
}
