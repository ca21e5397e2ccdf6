/*
 * Holds an asset reference made of uuid, url and version. Its nested Builder defaults both strings
 * to empty and version to zero, and build() boxes the version, which the constructor unboxes
 * again.
 */
package com.brilario.domain.model.library;

public final class AssetObjectModel {
    public String uuid;
    public String url;
    private int version;

    private AssetObjectModel(String uuid, String url, Integer version) {
        this.uuid = uuid;
        this.url = url;
        this.version = version.intValue();
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Combines uuid, version and url with multiplier 31, counting a null string as 0; for example,
     * null uuid, version 2 and null url give (0*31+2)*31+0 = 62.
     */
    public int hashCode() {
        return ((((this.uuid != null ? this.uuid.hashCode() : 0) * 31) + this.version) * 31) + (this.url != null ? this.url.hashCode() : 0);
    }

    private AssetObjectModel() {
    }

    public static final class Builder {
        public String url = "";
        public String uuid = "";
        public int version;

        public AssetObjectModel build() {
            return new AssetObjectModel(this.uuid, this.url, Integer.valueOf(this.version));
        }
    }
}
