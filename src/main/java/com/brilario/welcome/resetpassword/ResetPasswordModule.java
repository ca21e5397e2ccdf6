/*
 * Stateless module instance passed to the reset-password navigator and presenter factories.
 */
package com.brilario.welcome.resetpassword;

public final class ResetPasswordModule {
}
