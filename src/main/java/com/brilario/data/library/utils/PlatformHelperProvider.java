/*
 * Hands out a new LibraryDeserializer on every get(); InstanceHolder.INSTANCE holds one shared
 * provider.
 */
package com.brilario.data.library.utils;

public final class PlatformHelperProvider implements javax.inject.Provider {
  public static final class InstanceHolder {
    public static final PlatformHelperProvider INSTANCE = new PlatformHelperProvider();
  }

  @Override
  public LibraryDeserializer get() {
    return new LibraryDeserializer();
  }
}
