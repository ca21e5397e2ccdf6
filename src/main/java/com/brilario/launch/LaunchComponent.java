/*
 * Injection entry point that fills LaunchActivity's dependency fields.
 */
package com.brilario.launch;

public interface LaunchComponent {
    void inject(LaunchActivity launchActivity);
}
