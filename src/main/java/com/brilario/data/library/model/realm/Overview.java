package com.brilario.data.library.model.realm;

import io.realm.RealmObject;

/**
 * Wraps one Integer so it can be an element of Procedure's RealmList.
 */
public class Overview extends RealmObject {

    private Integer integer;

    public Overview(Integer integer) {
        this.integer = integer;
    }

    @SuppressWarnings("unused")
    public Overview() {
    }

    public final Integer getInteger() {
        return integer;
    }
}
