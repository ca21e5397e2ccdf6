/*
 * Builds a StudioConfigurationSharedPrefsManager on each get() call. It takes a Context from the
 * provider, opens the private preferences file named by the module, and wraps it in a new manager.
 * Nothing is cached, so every call returns a new manager.
 */
package com.brilario.data.sharedpreferences

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class StudioConfigurationSharedPrefsModule_ProvideStudioConfigurationSharedPreferencesManagerFactory(module: StudioConfigurationSharedPrefsModule, contextProvider: Provider<Context>) : Factory<StudioConfigurationSharedPrefsManager> {
  private val module: StudioConfigurationSharedPrefsModule

  private val contextProvider: Provider<Context>

  init {
    this.module = module
    this.contextProvider = contextProvider
  }

  override fun get(): StudioConfigurationSharedPrefsManager {
    val module = this.module
    val context = contextProvider.get()
    // MODE_PRIVATE limits the file to this app, and the same name always opens the same underlying
    // file.
    val sharedPreferences = context.getSharedPreferences(module.STUDIO_SHARED_PREFERENCES, Context.MODE_PRIVATE)
    return Preconditions.checkNotNull(StudioConfigurationSharedPrefsManager(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method")
  }
}
