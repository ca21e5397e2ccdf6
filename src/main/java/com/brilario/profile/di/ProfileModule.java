/*
 * Empty module that the component's builder creates and passes to factories.
 */
package com.brilario.profile.di;

public final class ProfileModule {
}
