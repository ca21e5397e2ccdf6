/*
 * Shared no-op String handler that discards every value it receives.
 */
package com.brilario.welcome.welcome

object IgnoreStringLambda : Function1<String, Unit>{ override fun invoke(value: String) {} }
