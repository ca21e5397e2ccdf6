// Stand-in for the Appboy (Braze) SDK's string helper (com.appboy.support.StringUtils). Maven Central serves no
// artifact with the com.appboy classes (its successor, Braze's com.braze:android-sdk-base, is served from 25.0.0
// on, without them), and the SDK works only with Braze's servers, which can't be had here.
package com.appboy.support;

public class StringUtils {

    public static boolean isNullOrBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
