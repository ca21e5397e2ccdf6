/*
 * Realm entity for one procedure phase with uuid, name and an icon AssetObject. Getters delegate
 * to realmGet$ so that a managed proxy reads persisted values. The argument constructor builds an
 * unmanaged instance.
 */
package com.brilario.data.library.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_library_model_realm_PhaseRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Phase extends RealmObject implements com_brilario_data_library_model_realm_PhaseRealmProxyInterface {

    private String uuid;
    private AssetObject icon;
    private String name;

    /**
     * Realm's required no-arg constructor; the instanceof check injects the object context only
     * when Realm creates a proxy.
     */
    @SuppressWarnings("unused")
    public Phase() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Stores the arguments as given with no null checks.
     */
    public Phase(String uuid, AssetObject icon, String name) {
        this.uuid = uuid;
        this.icon = icon;
        this.name = name;
    }

    public final String getUuid() {
        return realmGet$uuid();
    }

    public final String getName() {
        return realmGet$name();
    }

    /**
     * Returns null when no icon is set, unlike ProcedureHeader.getIcon, which substitutes an empty
     * AssetObject.
     */
    public final AssetObject getIcon() {
        return realmGet$icon();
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
}
