package com.brilario.data.asset.model;

import io.realm.RealmObject;
import io.realm.com_brilario_data_asset_model_AssetCacheInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One persisted record per cached asset. fileSizeBytes feeds the total cache size, and accessIndex
 * orders entries for invalidation, lowest first.
 */
public class AssetCacheInfo extends RealmObject implements com_brilario_data_asset_model_AssetCacheInfoRealmProxyInterface {
    private long accessIndex;
    private long fileSizeBytes;
    private String url;
    private String uuid;
    private String version;

    public AssetCacheInfo() {
        // A Realm proxy subclass needs its object context before any realmSet$ call is routed
        // through it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Strings start empty rather than null, and the numbers start at zero.
        realmSet$uuid("");
        realmSet$url("");
        realmSet$version("");
        realmSet$accessIndex(0L);
        realmSet$fileSizeBytes(0L);
    }

    public AssetCacheInfo(String str, String str2, String str3, long j, long j2) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults are written first, then overwritten. The arguments are uuid, url, version,
        // accessIndex, fileSizeBytes, in that order.
        realmSet$uuid("");
        realmSet$url("");
        realmSet$version("");
        realmSet$accessIndex(0L);
        realmSet$fileSizeBytes(0L);
        realmSet$uuid(str);
        realmSet$version(str3);
        realmSet$url(str2);
        realmSet$fileSizeBytes(j2);
        realmSet$accessIndex(j);
    }

    /**
     * Access goes through realmGet$ and realmSet$ so that a proxy can override it. Reading the
     * fields directly would bypass managed storage.
     */
    public long realmGet$accessIndex() {
        return this.accessIndex;
    }

    public long realmGet$fileSizeBytes() {
        return this.fileSizeBytes;
    }

    public String realmGet$url() {
        return this.url;
    }

    public String realmGet$uuid() {
        return this.uuid;
    }

    public String realmGet$version() {
        return this.version;
    }

    public void realmSet$accessIndex(long j) {
        this.accessIndex = j;
    }

    public void realmSet$fileSizeBytes(long j) {
        this.fileSizeBytes = j;
    }

    public void realmSet$url(String str) {
        this.url = str;
    }

    public void realmSet$uuid(String str) {
        this.uuid = str;
    }

    public void realmSet$version(String str) {
        this.version = str;
    }
}
