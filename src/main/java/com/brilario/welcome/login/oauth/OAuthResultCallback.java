package com.brilario.welcome.login.oauth;

import android.webkit.ValueCallback;

/**
 * Ignores the received value.
 */
public final class OAuthResultCallback implements ValueCallback<Boolean> {
    @Override
    public final void onReceiveValue(Boolean value) {
        // The received value is not used.
    }
}
