// Stand-in for the Appboy (Braze) SDK's string helper (com.appboy.support.StringUtils), which no registry serves here.
package com.appboy.support;

public class StringUtils {

    public static boolean isNullOrBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
