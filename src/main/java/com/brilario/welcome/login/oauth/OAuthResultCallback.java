package com.brilario.welcome.login.oauth;

import android.webkit.ValueCallback;

import kotlin.reflect.KProperty;

/**
 * Ignores the received value. Reading propertyDelegates can trigger OAuthLoginActivity class
 * initialization.
 */
public final class OAuthResultCallback implements ValueCallback<Boolean> {
    @Override
    public final void onReceiveValue(Boolean value) {
        // The received value is not used.
        KProperty<?>[] getter = OAuthLoginActivity.propertyDelegates;
    }
}
