/*
 * Loads one asset record by uuid from the library Realm and hands back a detached copy. The Realm
 * is opened and closed inside each call, so no database state outlives it.
 */
package com.brilario.data.asset.source.local;

import com.brilario.data.library.model.realm.AssetObject;
import com.brilario.utils.realm.RealmConfigurationsHelper;

import io.realm.Realm;

public final class AssetDataSource implements IAssetDataSource {
    @Override
    public final AssetObject getAssetObject(String uuid) {
        // A null uuid returns null before any Realm is opened.
        if (uuid == null) return null;
        Realm libraryRealm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);
        AssetObject objectFromRealm = libraryRealm.where(AssetObject.class)
                .equalTo("uuid", uuid)
                .findFirst();
        AssetObject copyOfObjectFromRealm = null;
        if (objectFromRealm != null) {
            // The copy is detached from Realm, so it stays readable after the close below.
            copyOfObjectFromRealm = libraryRealm.copyFromRealm(objectFromRealm);
        }
        libraryRealm.close();

        return copyOfObjectFromRealm;
    }
}
