/*
 * Stores cache bookkeeping rows in the cache Realm configuration. Every method opens its own Realm
 * instance, works on it, and closes it before returning. Objects handed back are detached copies,
 * so callers can use them after the Realm is closed.
 */
package com.brilario.data.asset.source.cache;

import com.brilario.data.asset.model.AssetCacheInfo;
import com.brilario.utils.realm.RealmConfigurationsHelper;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;

import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public final class AssetCacheInfoDataSource implements IAssetCacheInfoDataSource {
    /**
     * Returns the highest stored access index plus one, or 0 when the table is empty; for example,
     * a maximum of 41 gives 42.
     */
    public final long getNextAccessIndex() {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().cacheConfiguration);
        AssetCacheInfo assetCacheInfo = null;
        try {
            // first() on an empty result throws IndexOutOfBoundsException, which is how the empty
            // case is detected.
            assetCacheInfo = realm.where(AssetCacheInfo.class).findAll().sort("accessIndex", Sort.DESCENDING).first();
        } catch (IndexOutOfBoundsException e) {
            // no cached entries yet
        }
        if (assetCacheInfo != null) {
            // Copied before close, because a managed object cannot be read once its Realm is
            // closed.
            assetCacheInfo = realm.copyFromRealm(assetCacheInfo);
        }
        realm.close();
        if (assetCacheInfo == null) {
            return 0;
        }
        return assetCacheInfo.realmGet$accessIndex() + 1;
    }

    public final AssetCacheInfo getAssetCacheInfo(String uuid) {
        AssetCacheInfo copy;
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().cacheConfiguration);
        // Returns the first match or null; the copy is detached for the same reason as above.
        AssetCacheInfo assetCacheInfo = realm.where(AssetCacheInfo.class).equalTo("uuid", uuid).findFirst();
        if (assetCacheInfo != null) {
            copy = realm.copyFromRealm(assetCacheInfo);
        } else {
            copy = null;
        }
        realm.close();
        return copy;
    }

    public final void saveAssetCacheInfo(AssetCacheInfo assetCacheInfo) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().cacheConfiguration);
        realm.beginTransaction();
        // The argument itself stays unmanaged, and the stored row is a separate copy.
        realm.copyToRealm(assetCacheInfo);
        realm.commitTransaction();
        realm.close();
    }

    public final void deleteAssetCacheInfo(String uuid) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().cacheConfiguration);
        AssetCacheInfo assetCacheInfo = realm.where(AssetCacheInfo.class).equalTo("uuid", uuid).findFirst();
        // Logs and does nothing when no row matches or the row is no longer valid.
        if (assetCacheInfo == null || !RealmObject.isValid(assetCacheInfo)) {
            Timber.d("deleteAssetCacheInfo, could not delete AssetCacheInfo with Uuid: %s", uuid);
        } else {
            try {
                realm.executeTransaction(realm2 -> assetCacheInfo.deleteFromRealm());
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        realm.close();
    }

    public final long getTotalCacheSize() {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().cacheConfiguration);
        // Realm's sum over no rows is 0, so an empty cache reports 0 bytes.
        Number sum = realm.where(AssetCacheInfo.class).sum("fileSizeBytes");
        realm.close();
        return sum.longValue();
    }

    public final Iterator<AssetCacheInfo> getAssetInfoIteratorForInvalidation() {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().cacheConfiguration);
        // Sorted oldest access first, so indexes 3, 7, 9 iterate starting at 3; the list is
        // detached, so the iterator survives the close.
        List copyFromRealm = realm.copyFromRealm(realm.where(AssetCacheInfo.class).findAll().sort("accessIndex", Sort.ASCENDING));
        realm.close();
        return copyFromRealm.iterator();
    }

    public final List<AssetCacheInfo> getAllEntriesCopy() {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().cacheConfiguration);
        List copyFromRealm = realm.copyFromRealm(realm.where(AssetCacheInfo.class).findAll());
        realm.close();
        return copyFromRealm;
    }
}
