/*
 * Declares the library module that the two provider factories below receive.
 */
package com.brilario.data.library;

public final class LibraryRepositoryModule {}
