/*
 * Looks up strings in a resource bundle loaded once when the class initializes; a missing key
 * comes back wrapped in '!', so "title" yields "!title!".
 */
package com.brilario.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

    private static final String BUNDLE_NAME = "com.brilario.utils.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key) {
        String string;
        try {
            string = RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            string = '!' + key + '!';
        }
        return string;
    }
}
