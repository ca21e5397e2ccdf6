/*
 * Stores a profession's name and id as a Realm object. build() passes the Builder to the
 * package-private constructor, which copies both values through the setters, and Realm uses the
 * public no-arg constructor.
 */
package com.brilario.data.user.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_user_model_realm_UserProfessionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class UserProfession extends RealmObject
        implements com_brilario_data_user_model_realm_UserProfessionRealmProxyInterface {
    private String name;

    private Integer id;

    // The extra parameter only distinguishes this constructor from the private one.
    UserProfession(Builder builder, byte ignored) {
        this(builder);
        // Only a Realm-generated proxy subclass implements RealmObjectProxy, so plain instances
        // skip this injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private UserProfession(Builder builder) {
        this.realmSet$name(builder.name);
        this.realmSet$id(builder.id);
    }

    public UserProfession() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("name", this.realmGet$name()).append("id", this.realmGet$id()).toString();
    }

    /**
     * Has no constructor of its own, so name and id stay null unless set. new
     * UserProfession.Builder().build() gives a profession with both null, unlike UserHospital's
     * Builder, which defaults its id to -1.
     */
    public static final class Builder {
        public String name;

        public Integer id;

        public final UserProfession build() {
            return new UserProfession(this, (byte) 0);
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
