package com.brilario.data.library.model.realm;

import io.realm.RealmObject;

public class Channel extends RealmObject {
    private AssetObject banner;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    @SuppressWarnings("unused")
    public Channel() {
    }

    public Channel(AssetObject banner) {
        this.banner = banner;
    }

    public final AssetObject getBanner() {
        return banner;
    }
}
