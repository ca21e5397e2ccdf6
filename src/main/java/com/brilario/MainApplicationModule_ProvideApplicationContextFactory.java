/*
 * Provides the application context by asking the module's Application on each get call, without
 * storing the result.
 */
package com.brilario;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainApplicationModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final MainApplicationModule module;

  public MainApplicationModule_ProvideApplicationContextFactory(MainApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Throws a NullPointerException with this message if getApplicationContext returns null,
    // rather than handing null on.
    return Preconditions.checkNotNull(module.application.getApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
