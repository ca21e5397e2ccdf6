package com.brilario.data.library.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Specialty extends RealmObject {
    private String uuid;
    private String name;
    /**
     * A plain string matching ApiSpecialty.icon, unlike the AssetObject icons elsewhere.
     */
    private String icon;
    /**
     * Holds ProcedureHeader objects, where ApiSpecialty lists procedures as strings.
     */
    private RealmList<ProcedureHeader> procedureHeaders;

    @SuppressWarnings("unused")
    public Specialty() {
    }

    public Specialty(String uuid, String name, String icon, RealmList<ProcedureHeader> procedureHeaders) {
        this.uuid = uuid;
        this.name = name;
        this.icon = icon;
        this.procedureHeaders = procedureHeaders;
    }

    public final String getUuid() {
        return uuid;
    }

    public final String getName() {
        return name;
    }

    public final String getIcon() {
        return icon;
    }

    public final RealmList<ProcedureHeader> getProcedureHeaders() {
        return procedureHeaders;
    }
}
