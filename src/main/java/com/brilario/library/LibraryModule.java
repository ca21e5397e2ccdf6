/*
 * Empty package-private holder passed to the library provider factories.
 */
package com.brilario.library;

final class LibraryModule {
}
