/*
 * Injection contract implemented by DaggerResetPasswordComponent for ResetPasswordActivity.
 */
package com.brilario.welcome.resetpassword;

interface ResetPasswordComponent {
    void inject(ResetPasswordActivity activity);
}
