/*
 * Declares how a LoginActivity receives its injected presenter and scheduler provider.
 */
package com.brilario.welcome.login;

public interface LoginComponent {
    void inject(LoginActivity loginActivity);
}
