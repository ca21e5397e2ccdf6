/*
 * Realm entity for a specialty: uuid, name, an icon kept as a plain string, and the
 * ProcedureHeader summaries filed under it. Getters go through the realmGet$ accessors and return
 * values as stored, including null, with no defaults as in ProcedureHeader.
 */
package com.brilario.data.library.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_brilario_data_library_model_realm_SpecialtyRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Specialty extends RealmObject implements com_brilario_data_library_model_realm_SpecialtyRealmProxyInterface {
    private String uuid;
    private String name;
    private String icon;
    /**
     * Holds ProcedureHeader summaries rather than full Procedure entities, whereas ApiSpecialty
     * lists only procedure uuids.
     */
    private RealmList<ProcedureHeader> procedureHeaders;

    /**
     * Realm's required no-arg constructor; it binds the object context only for generated proxies.
     */
    @SuppressWarnings("unused")
    public Specialty() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds an unmanaged specialty and keeps the given list as passed.
     */
    public Specialty(String uuid, String name, String icon, RealmList<ProcedureHeader> procedureHeaders) {
        this.uuid = uuid;
        this.name = name;
        this.icon = icon;
        this.procedureHeaders = procedureHeaders;
    }

    public final String getUuid() {
        return realmGet$uuid();
    }

    public final String getName() {
        return realmGet$name();
    }

    /**
     * The icon is a string here, not an AssetObject, mirroring ApiSpecialty.icon.
     */
    public final String getIcon() {
        return realmGet$icon();
    }

    /**
     * May be null on an unmanaged instance built with a null list.
     */
    public final RealmList<ProcedureHeader> getProcedureHeaders() {
        return realmGet$procedureHeaders();
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public RealmList<ProcedureHeader> realmGet$procedureHeaders() {
        return procedureHeaders;
    }

    @Override
    public void realmSet$procedureHeaders(RealmList<ProcedureHeader> procedureHeaders) {
        this.procedureHeaders = procedureHeaders;
    }
}
