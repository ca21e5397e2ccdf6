package com.brilario.data.library.model.realm;

import io.realm.RealmObject;

public class AssetObject extends RealmObject {

    private String uuid;
    private String url;
    private int version;

    @SuppressWarnings("unused")
    public AssetObject() {
    }

    /**
     * version must be non-null: unboxing a null Integer into the int field throws
     * NullPointerException.
     */
    public AssetObject(String uuid, String url, Integer version) {
        this.uuid = uuid;
        this.url = url;
        this.version = version;
    }

    /**
     * Returns "" instead of null, so callers need no null check.
     */
    public final String getUrl() {
        return url == null ? "" : url;
    }

    public final String getUuid() {
        return uuid;
    }

    public final int getVersion() {
        return version;
    }
}
