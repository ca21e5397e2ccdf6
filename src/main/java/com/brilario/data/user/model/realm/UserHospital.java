/*
 * Stores a hospital's name and id as a Realm object. Its Builder defaults to an empty name and id
 * -1, and build() passes it to the package-private constructor, which copies both values through
 * the setters.
 */
package com.brilario.data.user.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_user_model_realm_UserHospitalRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class UserHospital extends RealmObject
        implements com_brilario_data_user_model_realm_UserHospitalRealmProxyInterface {
    private String name;

    private Integer id;

    // The extra parameter only distinguishes this constructor from the private one.
    UserHospital(Builder builder, byte ignored) {
        this(builder);
        // Only a Realm-generated proxy subclass implements RealmObjectProxy, so plain instances
        // skip this injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private UserHospital(Builder builder) {
        this.realmSet$name(builder.name);
        this.realmSet$id(builder.id);
    }

    public UserHospital() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Uses commons-lang ToStringBuilder and lists name, then id; a default hospital shows an empty
     * name and id -1.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("name", this.realmGet$name()).append("id", this.realmGet$id()).toString();
    }

    public static final class Builder {
        public String name;

        public Integer id;

        public Builder() {
            this.name = "";
            // Autoboxed to an Integer, so an unset id reads as -1 rather than null.
            this.id = -1;
        }

        public final UserHospital build() {
            return new UserHospital(this, (byte) 0);
        }
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
