/*
 * Describes an account-creation attempt as an analytics event. The constructor fixes the method
 * and the outcome, getType reports CREATE_ACCOUNT, and getProperties turns both into string pairs.
 */
package com.brilario.analytics.events.app;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A <code>CreateAccount</code> class.
 */

public final class CreateAccount implements IAnalyticsEvent {

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // Builds a fresh map on each call through an anonymous HashMap whose initializer fills it;
        // e.g. IN_APP_CREATE_ACCOUNT with success true gives type=create_account,
        // method=in_app_create_account, success=true.
        return new HashMap<String, String>() {
            {
                put("type", type.toString());
                // A null method makes this call throw NullPointerException.
                put("method", method.toString());
                put("success", String.valueOf(success));
            }
        };
    }

    public CreateAccount(final Methods method, final boolean success) {
        this.method = method;
        this.success = success;
    }

    /**
     * Fixed for every instance, so the type never varies between events.
     */
    final EventType type = EventType.CREATE_ACCOUNT;

    public final Methods method;
    public final boolean success;

    public enum Methods {

        IN_APP_CREATE_ACCOUNT("in_app_create_account");

        private final String methodName;

        Methods(final String methodName) {
            this.methodName = methodName;
        }

        @Override
        public final String toString() {
            return methodName;
        }
    }
}
