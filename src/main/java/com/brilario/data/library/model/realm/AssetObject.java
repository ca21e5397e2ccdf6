/*
 * Realm entity for a remote asset with uuid, url and version, used for icons, cards and banners by
 * Procedure, Phase, Channel and ProcedureHeader. Public getters go through the realmGet$
 * accessors, so a managed Realm proxy can serve stored values instead of these plain fields.
 */
package com.brilario.data.library.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_library_model_realm_AssetObjectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AssetObject extends RealmObject implements com_brilario_data_library_model_realm_AssetObjectRealmProxyInterface {

    private String uuid;
    private String url;
    private int version;

    /**
     * The no-arg constructor Realm needs; when the instance is a generated proxy, it binds the
     * object context before any field access.
     */
    @SuppressWarnings("unused")
    public AssetObject() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public AssetObject(String uuid, String url, Integer version) {
        this.uuid = uuid;
        this.url = url;
        // Auto-unboxes into the int field, so passing a null version throws NullPointerException.
        this.version = version;
    }

    public final String getUrl() {
        // Maps a missing url to an empty string so callers need no null check; uuid and version
        // get no such fallback.
        return realmGet$url() == null ? "" : realmGet$url();
    }

    public final String getUuid() {
        return realmGet$uuid();
    }

    public final int getVersion() {
        return realmGet$version();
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
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public int realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$version(int version) {
        this.version = version;
    }
}
