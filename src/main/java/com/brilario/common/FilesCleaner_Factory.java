/*
 * One shared factory instance with no dependencies; each get() returns a new FilesCleaner.
 */
package com.brilario.common;

import dagger.internal.Factory;

public final class FilesCleaner_Factory implements Factory<FilesCleaner> {
  private static final FilesCleaner_Factory INSTANCE = new FilesCleaner_Factory();

  public static FilesCleaner_Factory create() {
    return INSTANCE;
  }

  @Override
  public FilesCleaner get() {
    return new FilesCleaner();
  }
}
