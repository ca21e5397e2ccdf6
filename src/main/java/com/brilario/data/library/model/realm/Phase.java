package com.brilario.data.library.model.realm;

import io.realm.RealmObject;

public class Phase extends RealmObject {

    private String uuid;
    private AssetObject icon;
    private String name;

    @SuppressWarnings("unused")
    public Phase() {
    }

    /**
     * Arguments are stored as given; icon and name may be null.
     */
    public Phase(String uuid, AssetObject icon, String name) {
        this.uuid = uuid;
        this.icon = icon;
        this.name = name;
    }

    public final String getUuid() {
        return uuid;
    }

    public final String getName() {
        return name;
    }

    public final AssetObject getIcon() {
        return icon;
    }
}
