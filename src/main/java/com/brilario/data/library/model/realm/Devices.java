package com.brilario.data.library.model.realm;

import io.realm.RealmObject;

/**
 * Wraps one Integer so it can be an element of Procedure's RealmList.
 */
public class Devices extends RealmObject {

    private Integer integer;

    public Devices(Integer integer) {
        this.integer = integer;
    }

    @SuppressWarnings("unused")
    public Devices() {
    }

    public final Integer getInteger() {
        return integer;
    }
}
