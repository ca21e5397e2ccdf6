/*
 * Describes a login attempt as an analytics event. The constructor fixes the method and the
 * outcome, getType reports LOGIN, and getProperties turns both into string pairs under type,
 * method and success.
 */
package com.brilario.analytics.events.app;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A <code>Login</code> class.
 */

public final class Login implements IAnalyticsEvent {

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // Builds a fresh map on each call; e.g. IN_APP_LOGIN with success false gives type=login,
        // method=in_app_login, success=false.
        return new HashMap<String, String>() {
            {
                put("type", type.toString());
                // A null method makes getProperties throw NullPointerException.
                put("method", method.toString());
                put("success", String.valueOf(success));
            }
        };
    }

    public Login(final Methods method, final boolean success) {
        this.method = method;
        this.success = success;
    }

    /**
     * Fixed for every instance, so every Login reports the same event type.
     */
    final EventType type = EventType.LOGIN;
    private final String name = EventType.LOGIN.toString();

    public final Methods method;
    public final boolean success;

    public enum Methods {

        IN_APP_LOGIN("in_app_login");

        private final String text;

        Methods(final String toString) {
            text = toString;
        }

        @Override
        public final String toString() {
            return text;
        }
    }
}
