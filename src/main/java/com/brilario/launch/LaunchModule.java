/*
 * Stateless module whose instance the launch provider factories hold.
 */
package com.brilario.launch;

public final class LaunchModule {
}
