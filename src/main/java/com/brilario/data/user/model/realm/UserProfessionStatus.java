/*
 * Holds a profession status as a Realm-backed name and integer id. An instance is created empty
 * through the public no-argument constructor, or filled from a Builder whose defaults are an empty
 * name and id -1. Both constructors inject the proxy object context when the instance is a
 * RealmObjectProxy. Fields are written through the realmSet$ methods, and toString reads them back
 * through the realmGet$ accessors.
 */
package com.brilario.data.user.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_user_model_realm_UserProfessionStatusRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class UserProfessionStatus extends RealmObject
        implements com_brilario_data_user_model_realm_UserProfessionStatusRealmProxyInterface  {

    private String name;
    private Integer id;

    /**
     * Package-private, so code outside this package gets a filled instance only through
     * Builder.build.
     */
    UserProfessionStatus(Builder builder) {
        realmSet$name(builder.name);
        realmSet$id(builder.id);
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public UserProfessionStatus() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public static final class Builder {
        public String name = "";
        /**
         * An untouched Builder yields name "" and id -1. UserDbToDomainMapper uses exactly that as
         * its fallback when a user has no status.
         */
        public Integer id = -1;

        public Builder() {
        }

        /**
         * Each call returns a new instance holding the builder's current values, so the same
         * Builder can be changed and built again.
         */
        public UserProfessionStatus build() {
            return new UserProfessionStatus(this);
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
