/*
 * Realm entity for a procedure summary listed under a specialty: uuid, name, icon, deep link and
 * the uuids of its phases. The getters for uuid, icon and deepLink replace null with a default,
 * while name and phaseUuids come back unchanged.
 */
package com.brilario.data.library.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_brilario_data_library_model_realm_ProcedureHeaderRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ProcedureHeader extends RealmObject implements com_brilario_data_library_model_realm_ProcedureHeaderRealmProxyInterface {

    private String uuid;
    private AssetObject icon;
    private String name;
    /**
     * Only phase uuids are kept here, not Phase objects, in line with the string phase list in
     * ApiProcedure.
     */
    private RealmList<String> phaseUuids;
    private String deepLink;

    /**
     * Realm's no-arg constructor; the object context is injected only when the instance is a
     * generated proxy.
     */
    public ProcedureHeader() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Stores the arguments as given, so the null fallbacks live only in the getters.
     */
    public ProcedureHeader(String uuid, AssetObject icon, String name,
                           RealmList<String> phaseUuids, String deepLink) {
        this.uuid = uuid;
        this.icon = icon;
        this.name = name;
        this.phaseUuids = phaseUuids;
        this.deepLink = deepLink;
    }

    public final String getUuid() {
        // For example, a header built with a null uuid returns "" here.
        return realmGet$uuid() == null ? "" : realmGet$uuid();
    }

    public final AssetObject getIcon() {
        // A missing icon yields a new unmanaged AssetObject whose getUrl returns "", getUuid null
        // and getVersion 0. It is neither stored nor reused, so each call creates another
        // instance.
        return realmGet$icon() == null ? new AssetObject() : realmGet$icon();
    }

    public final String getDeepLink() {
        return realmGet$deepLink() == null ? "" : realmGet$deepLink();
    }

    /**
     * Name has no fallback and may be null.
     */
    public final String getName() {
        return realmGet$name();
    }

    /**
     * Returns the list as stored, which may be null.
     */
    public final RealmList<String> getPhaseUuids() {
        return realmGet$phaseUuids();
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
    public AssetObject realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(AssetObject icon) {
        this.icon = icon;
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
    public RealmList<String> realmGet$phaseUuids() {
        return phaseUuids;
    }

    @Override
    public void realmSet$phaseUuids(RealmList<String> phaseUuids) {
        this.phaseUuids = phaseUuids;
    }

    @Override
    public String realmGet$deepLink() {
        return deepLink;
    }

    @Override
    public void realmSet$deepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
