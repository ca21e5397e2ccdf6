/*
 * Prefixes a token with the word Token and a space: abc becomes "Token abc", and a null token
 * gives "Token null".
 */
package com.brilario.data.api;

public final class TokenHelper {
    public static String getToken(String token) {
        return "Token " + token;
    }
}
