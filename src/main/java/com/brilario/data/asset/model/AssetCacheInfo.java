/*
 * Realm model for one cached asset: its uuid, source url, version, size on disk in bytes and an
 * access index. AssetCacheInfoDataSource orders these rows by access index to find the next index
 * and to list entries for eviction, and sums fileSizeBytes for the total cache size. Every field
 * is read and written through the realmGet$/realmSet$ pairs rather than directly.
 */
package com.brilario.data.asset.model;

import io.realm.RealmObject;
import io.realm.com_brilario_data_asset_model_AssetCacheInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AssetCacheInfo extends RealmObject implements com_brilario_data_asset_model_AssetCacheInfoRealmProxyInterface {
    /**
     * Larger values were assigned more recently; the data source hands out the current maximum
     * plus one.
     */
    private long accessIndex;
    private long fileSizeBytes;
    private String url;
    private String uuid;
    private String version;

    /**
     * Fills every field with "" or 0, so a new unmanaged object never holds null strings.
     */
    public AssetCacheInfo() {
        // Only a Realm-managed proxy subclass passes this check, and it needs its object context
        // before any setter runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$uuid("");
        realmSet$url("");
        realmSet$version("");
        realmSet$accessIndex(0L);
        realmSet$fileSizeBytes(0L);
    }

    /**
     * All five fields are set, first to the defaults and then to the arguments.
     */
    public AssetCacheInfo(String uuid, String url, String version, long accessIndex, long fileSizeBytes) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults are written first, then overwritten.
        realmSet$uuid("");
        realmSet$url("");
        realmSet$version("");
        realmSet$accessIndex(0L);
        realmSet$fileSizeBytes(0L);
        realmSet$uuid(uuid);
        realmSet$version(version);
        realmSet$url(url);
        realmSet$fileSizeBytes(fileSizeBytes);
        realmSet$accessIndex(accessIndex);
    }

    /**
     * These accessors implement the Realm proxy interface, and code in this package reads and
     * writes the fields through them.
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

    public void realmSet$accessIndex(long value) {
        this.accessIndex = value;
    }

    public void realmSet$fileSizeBytes(long value) {
        this.fileSizeBytes = value;
    }

    public void realmSet$url(String value) {
        this.url = value;
    }

    public void realmSet$uuid(String value) {
        this.uuid = value;
    }

    public void realmSet$version(String value) {
        this.version = value;
    }
}
