/*
 * Realm entity wrapping a single banner AssetObject. getBanner reads through realmGet$banner, so
 * managed proxies and unmanaged instances are read the same way.
 */
package com.brilario.data.library.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_library_model_realm_ChannelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Channel extends RealmObject implements com_brilario_data_library_model_realm_ChannelRealmProxyInterface {
    private AssetObject banner;

    /**
     * Realm's required no-arg constructor; it injects the object context only when Realm
     * instantiates a proxy subclass.
     */
    @SuppressWarnings("unused")
    public Channel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Channel(AssetObject banner) {
        this.banner = banner;
    }

    /**
     * Returns null when no banner was set; there is no empty fallback.
     */
    public final AssetObject getBanner() {
        return realmGet$banner();
    }

    @Override
    public AssetObject realmGet$banner() {
        return banner;
    }

    @Override
    public void realmSet$banner(AssetObject banner) {
        this.banner = banner;
    }
}
