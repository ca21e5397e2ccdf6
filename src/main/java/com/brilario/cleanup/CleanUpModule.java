/*
 * Empty class whose instance every CleanUpModule_ factory here receives and stores.
 */
package com.brilario.cleanup;

public final class CleanUpModule {
}
