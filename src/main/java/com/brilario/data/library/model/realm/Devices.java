/*
 * Realm wrapper around one nullable Integer, so that Procedure can store a list of integers as a
 * RealmList of these objects.
 */
package com.brilario.data.library.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_library_model_realm_DevicesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Devices extends RealmObject implements com_brilario_data_library_model_realm_DevicesRealmProxyInterface {

    private Integer integer;

    public Devices(Integer integer) {
        this.integer = integer;
    }

    /**
     * Realm's required no-arg constructor; the object context is injected only for generated
     * proxies.
     */
    @SuppressWarnings("unused")
    public Devices() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public final Integer getInteger() {
        return realmGet$integer();
    }

    @Override
    public Integer realmGet$integer() {
        return integer;
    }

    @Override
    public void realmSet$integer(Integer integer) {
        this.integer = integer;
    }
}
