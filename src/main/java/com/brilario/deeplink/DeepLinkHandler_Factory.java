/*
 * Dagger factory for DeepLinkHandler; the factory is one shared instance, but each get call builds
 * a new handler.
 */
package com.brilario.deeplink;

import dagger.internal.Factory;

public final class DeepLinkHandler_Factory implements Factory<DeepLinkHandler> {
  private static final DeepLinkHandler_Factory INSTANCE = new DeepLinkHandler_Factory();

  @Override
  public DeepLinkHandler get() {
    return new DeepLinkHandler();
  }

  public static DeepLinkHandler_Factory create() {
    return INSTANCE;
  }
}
