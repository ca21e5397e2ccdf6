/*
 * Stateless Dagger Factory shared through one static instance; each get() still returns a new
 * AnswersHandler.
 */
package com.brilario.common;

import dagger.internal.Factory;

public final class AnswersHandler_Factory implements Factory<AnswersHandler> {
  private static final AnswersHandler_Factory INSTANCE = new AnswersHandler_Factory();

  public static AnswersHandler_Factory create() {
    return INSTANCE;
  }

  @Override
  public AnswersHandler get() {
    return new AnswersHandler();
  }
}
