package com.brilario.utils;

import android.util.Patterns;

public class ClientFormValidator {

    /**
     * Minimal password length
     */
    private static final int PASSWORD_MIN_CHARACTER = 6;


    /**
     * Check if target is empty
     *
     * @param target : String to check
     * @return true if target is empty
     */
    public static final boolean isEmpty(String target) {
        // A null target throws instead of counting as empty.
        return target.isEmpty();
    }

    /**
     * Check if target is valid email
     *
     * @param target : String to check
     * @return true if target is valid email
     */
    public static final boolean isNotValidEmail(String target) {
        // Returns true for invalid input, the same inverted sense as the password check.
        return !Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Check if password is valid
     *
     * @param pwd : String to check
     * @return true if pwd is not valid
     */
    public static final boolean isNotValidPassword(String pwd) {
        // Only length is checked: 5 characters are rejected and 6 are accepted.
        if (pwd.length() < PASSWORD_MIN_CHARACTER) {
            return true;
        } else {
            return false;
        }
    }

}
