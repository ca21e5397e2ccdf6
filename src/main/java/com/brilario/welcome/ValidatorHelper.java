/*
 * Static checks on sign-in input: an email must match Android's address pattern, and passwords
 * need minimum lengths.
 */
package com.brilario.welcome;

import android.util.Patterns;

public final class ValidatorHelper {
    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Needs at least 8 characters, so "abcdefgh" passes and "abcdefg" fails; a null password
     * throws NullPointerException.
     */
    public static boolean isNewAccountPasswordValid(String password) {
        return password.length() >= 8;
    }

    /**
     * Login is looser than sign-up at 6 characters.
     */
    public static boolean isLoginPasswordValid(String password) {
        return password.length() >= 6;
    }
}
