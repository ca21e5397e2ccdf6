/*
 * Stores the hive-visibility flag as a Realm object. A Builder gathers the value and build()
 * passes it through the setter-based constructor, while Realm uses the public no-arg constructor.
 */
package com.brilario.data.user.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_user_model_realm_FeatureFlagRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class FeatureFlag extends RealmObject
        implements com_brilario_data_user_model_realm_FeatureFlagRealmProxyInterface {

    private Boolean hiveVisible;

    // The extra parameter only distinguishes this constructor from the private one.
    FeatureFlag(Builder builder, byte ignored) {
        this(builder);
        // Only a Realm-generated proxy subclass implements RealmObjectProxy, so the context
        // injection runs for proxies and is skipped for plain instances.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private FeatureFlag(Builder builder) {
        // Goes through the setter rather than the field, so a subclass that overrides
        // realmSet$hiveVisible receives the value.
        this.realmSet$hiveVisible(builder.hiveVisible);
    }

    public FeatureFlag() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("hiveVisible", this.realmGet$hiveVisible()).toString();
    }

    public static final class Builder {
        /**
         * Left null unless set, so build() on a fresh Builder gives a flag whose value is null.
         */
        public Boolean hiveVisible;

        public final FeatureFlag build() {
            return new FeatureFlag(this, (byte) 0);
        }
    }

    @Override
    public Boolean realmGet$hiveVisible() {
        return hiveVisible;
    }

    @Override
    public void realmSet$hiveVisible(Boolean hiveVisible) {
        this.hiveVisible = hiveVisible;
    }
}
