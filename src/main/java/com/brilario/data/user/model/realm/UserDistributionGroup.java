/*
 * Stores a distribution group's name as a Realm object, held in User's distributionGroups list.
 * Values come from a Builder whose name defaults to an empty string, or from the setters after the
 * no-arg constructor.
 */
package com.brilario.data.user.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_user_model_realm_UserDistributionGroupRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings("unused")
public class UserDistributionGroup extends RealmObject
        implements com_brilario_data_user_model_realm_UserDistributionGroupRealmProxyInterface {
    private String name;

    // The extra parameter only distinguishes this constructor from the private one.
    public UserDistributionGroup(Builder builder, byte ignored) {
        this(builder);
        // Only a Realm-generated proxy subclass implements RealmObjectProxy, so plain instances
        // skip this injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets the name through the setter, so a subclass override receives it.
     */
    private UserDistributionGroup(Builder builder) {
        this.realmSet$name(builder.name);
    }

    public UserDistributionGroup() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String toString() {
        // Concatenates the name into the text, so a null name prints as null.
        return "UserDistributionGroup { name = '" + this.realmGet$name() + "} ";
    }

    public static final class Builder {
        public String name;

        public Builder() {
            this.name = "";
        }
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
