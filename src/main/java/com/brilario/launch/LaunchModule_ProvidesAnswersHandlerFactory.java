/*
 * Exposes an AnswersHandler as IAnswersHandler. get takes one value from answersHandlerProvider
 * and returns it, or throws NullPointerException with the given message if it is null. It caches
 * nothing, so each call gives whatever the wrapped provider gives.
 */
package com.brilario.launch;

import com.brilario.common.AnswersHandler;
import com.brilario.common.IAnswersHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LaunchModule_ProvidesAnswersHandlerFactory
    implements Factory<IAnswersHandler> {
  private final LaunchModule module;

  private final Provider<AnswersHandler> answersHandlerProvider;

  public LaunchModule_ProvidesAnswersHandlerFactory(
      LaunchModule module, Provider<AnswersHandler> answersHandlerProvider) {
    this.module = module;
    this.answersHandlerProvider = answersHandlerProvider;
  }

  @Override
  public IAnswersHandler get() {
    return Preconditions.checkNotNull(
        answersHandlerProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }


}
