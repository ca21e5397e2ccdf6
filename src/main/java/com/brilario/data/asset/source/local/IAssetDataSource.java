/*
 * Contract for reading a single asset record by its uuid.
 */
package com.brilario.data.asset.source.local;

import com.brilario.data.library.model.realm.AssetObject;

public interface IAssetDataSource {
    AssetObject getAssetObject(String uuid);
}
