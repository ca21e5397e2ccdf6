// Stand-in for the Intercom SDK's user attributes (io.intercom.android.sdk.UserAttributes), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here. The builder collects the attributes the app sets.
package io.intercom.android.sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserAttributes {

    private final Map<String, Object> attributes;

    private UserAttributes(Map<String, Object> attributes) {
        this.attributes = Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }

    Map<String, Object> toMap() {
        return attributes;
    }

    public static class Builder {

        private final Map<String, Object> attributes = new LinkedHashMap<>();
        private final Map<String, Object> customAttributes = new LinkedHashMap<>();

        public Builder withName(String name) {
            attributes.put("name", name);
            return this;
        }

        public Builder withEmail(String email) {
            attributes.put("email", email);
            return this;
        }

        public Builder withCustomAttribute(String key, Object value) {
            customAttributes.put(key, value);
            return this;
        }

        public UserAttributes build() {
            Map<String, Object> all = new LinkedHashMap<>(attributes);
            if (!customAttributes.isEmpty()) {
                all.put("custom_attributes", Collections.unmodifiableMap(new LinkedHashMap<>(customAttributes)));
            }
            return new UserAttributes(all);
        }
    }
}
