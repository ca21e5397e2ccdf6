/*
 * Holds a specialty as a Realm-backed name and integer id. The Builder-taking constructor copies
 * the builder's name (default empty) and id (default -1) through the realmSet$ methods. Both
 * constructors then inject the proxy object context when the instance is a RealmObjectProxy, and
 * toString reads the values back through realmGet$.
 */
package com.brilario.data.user.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_user_model_realm_UserSpecialtyRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class UserSpecialty extends RealmObject
        implements com_brilario_data_user_model_realm_UserSpecialtyRealmProxyInterface  {

    private String name;
    private Integer id;

    /**
     * Public, and the Builder has no build method, so callers get a filled instance by passing a
     * Builder to this constructor directly.
     */
    public UserSpecialty(Builder builder) {
        realmSet$name(builder.name);
        realmSet$id(builder.id);
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Leaves name and id null until the setters run, because the fields have no initialisers.
     */
    public UserSpecialty() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public static final class Builder {
        public String name = "";
        /**
         * Callers that only set name get id -1 rather than null.
         */
        public Integer id = -1;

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
