/*
 * Converts a stored AssetObject into an AssetObjectModel by copying its uuid, version and url
 * through the model's builder. A null input yields a model built only from the builder's defaults.
 */
package com.brilario.data.library.model.realm.mapper;

import com.brilario.core.Mapper;
import com.brilario.data.library.model.realm.AssetObject;
import com.brilario.domain.model.library.AssetObjectModel;

public final class AssetObjectDbToDomainMapper implements Mapper<AssetObject, AssetObjectModel> {
  @Override
  public AssetObjectModel map(AssetObject toMap) {
    if (toMap == null) {
      return new AssetObjectModel.Builder()
          .build();
    }
    AssetObjectModel.Builder builder = new AssetObjectModel.Builder();
    // A null uuid becomes an empty string. The version and url are copied as they come, including
    // nulls.
    builder.uuid = toMap.getUuid() == null ? "" : toMap.getUuid();
    builder.version = toMap.getVersion();
    builder.url = toMap.getUrl();
    return builder.build();
  }
}
