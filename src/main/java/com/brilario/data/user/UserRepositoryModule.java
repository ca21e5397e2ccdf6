/*
 * An empty final class with no fields, methods or state.
 */
package com.brilario.data.user;

public final class UserRepositoryModule {}
