package com.brilario.credentials;

/**
 * Shared Credentials module providing all shared credentials-related dependencies to the Dagger graph.
 */
public final class SharedCredentialsModule {
}
