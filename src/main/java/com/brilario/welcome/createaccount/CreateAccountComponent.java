/*
 * Declares one method, inject, that fills a CreateAccountActivity's dependencies.
 */
package com.brilario.welcome.createaccount;

public interface CreateAccountComponent {
    void inject(CreateAccountActivity createAccountActivity);
}
