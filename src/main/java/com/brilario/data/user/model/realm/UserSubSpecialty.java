/*
 * Holds a sub-specialty as a Realm-backed name and integer id, set from a Builder or left empty by
 * the no-argument constructor. Both constructors inject the proxy object context when the instance
 * is a RealmObjectProxy. Values flow in through realmSet$ and out through realmGet$, including in
 * toString.
 */
package com.brilario.data.user.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_user_model_realm_UserSubSpecialtyRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class UserSubSpecialty extends RealmObject
        implements com_brilario_data_user_model_realm_UserSubSpecialtyRealmProxyInterface  {

    private String name;
    private Integer id;

    /**
     * Copies the builder values as they are. With an untouched Builder, both name and id stay
     * null.
     */
    public UserSubSpecialty(Builder builder) {
        realmSet$name(builder.name);
        realmSet$id(builder.id);
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public UserSubSpecialty() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public static final class Builder {
        /**
         * No defaults here, unlike the other Builders in this package, so unset fields stay null.
         */
        public String name;
        public Integer id;

        public Builder() {
        }
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("name", realmGet$name())
                .append("id", realmGet$id())
                .toString();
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
