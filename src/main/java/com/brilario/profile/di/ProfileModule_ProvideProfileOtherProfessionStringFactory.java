/*
 * Produces a localized string by looking up a string resource with a fixed numeric id. It fetches
 * Resources from the given provider on each get; the component supplies a cached provider.
 */
package com.brilario.profile.di;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideProfileOtherProfessionStringFactory implements Factory<String> {
  private final ProfileModule module;

  private final Provider<Resources> resourcesProvider;

  public ProfileModule_ProvideProfileOtherProfessionStringFactory(
      ProfileModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public String get() {
    // getString throws if the id is missing from the resources; a null result throws
    // NullPointerException with the message.
    return Preconditions.checkNotNull(
        resourcesProvider.get().getString(2131689714),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
