/*
 * Supplies the activity held by an ActivityModule through Dagger's Factory interface. Instances
 * come only from create, because the constructor is private, and each get call reads the module's
 * field again instead of caching it.
 */
package com.brilario;

import android.support.v7.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_GetActivityContextFactory implements Factory<AppCompatActivity> {
  private final ActivityModule module;

  private ActivityModule_GetActivityContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message instead of
    // returning a null activity.
    return Preconditions.checkNotNull(module.activityContext, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_GetActivityContextFactory create(ActivityModule module) {
    return new ActivityModule_GetActivityContextFactory(module);
  }
}
