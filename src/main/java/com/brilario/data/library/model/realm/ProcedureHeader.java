package com.brilario.data.library.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Mirrors ApiProcedure without specialties; its phase strings are kept as phaseUuids.
 */
public class ProcedureHeader extends RealmObject {

    private String uuid;
    private AssetObject icon;
    private String name;
    private RealmList<String> phaseUuids;
    private String deepLink;

    public ProcedureHeader() {
        //noting to initialize
    }

    public ProcedureHeader(String uuid, AssetObject icon, String name,
                           RealmList<String> phaseUuids, String deepLink) {
        this.uuid = uuid;
        this.icon = icon;
        this.name = name;
        this.phaseUuids = phaseUuids;
        this.deepLink = deepLink;
    }

    public final String getUuid() {
        return uuid == null ? "" : uuid;
    }

    /**
     * A null icon yields a new empty AssetObject, so getIcon().getUrl() returns "" instead of
     * throwing.
     */
    public final AssetObject getIcon() {
        return icon == null ? new AssetObject() : icon;
    }

    public final String getDeepLink() {
        return deepLink == null ? "" : deepLink;
    }

    public final String getName() {
        return name;
    }

    public final RealmList<String> getPhaseUuids() {
        return phaseUuids;
    }
}
