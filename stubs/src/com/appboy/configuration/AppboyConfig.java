// Stand-in for Appboy's (Braze's) configuration (com.appboy.configuration.AppboyConfig). Maven Central serves no
// artifact with the com.appboy classes (its successor, Braze's com.braze:android-sdk-base, is served from 25.0.0
// on, without them), and the SDK works only with Braze's servers, which can't be had here. It keeps the three push
// settings the app sets.
package com.appboy.configuration;

public class AppboyConfig {

    private final boolean gcmMessagingRegistrationEnabled;
    private final boolean handlePushDeepLinksAutomatically;
    private final boolean pushDeepLinkBackStackActivityEnabled;

    private AppboyConfig(Builder builder) {
        gcmMessagingRegistrationEnabled = builder.gcmMessagingRegistrationEnabled;
        handlePushDeepLinksAutomatically = builder.handlePushDeepLinksAutomatically;
        pushDeepLinkBackStackActivityEnabled = builder.pushDeepLinkBackStackActivityEnabled;
    }

    public static class Builder {
        private boolean gcmMessagingRegistrationEnabled = true;
        private boolean handlePushDeepLinksAutomatically;
        private boolean pushDeepLinkBackStackActivityEnabled = true;

        public Builder setGcmMessagingRegistrationEnabled(boolean enabled) {
            gcmMessagingRegistrationEnabled = enabled;
            return this;
        }

        public Builder setHandlePushDeepLinksAutomatically(boolean enabled) {
            handlePushDeepLinksAutomatically = enabled;
            return this;
        }

        public Builder setPushDeepLinkBackStackActivityEnabled(boolean enabled) {
            pushDeepLinkBackStackActivityEnabled = enabled;
            return this;
        }

        public AppboyConfig build() {
            return new AppboyConfig(this);
        }
    }
}
