package com.brilario.data.library.model.realm.mapper;

import com.brilario.core.Mapper;
import com.brilario.data.library.model.realm.AssetObject;
import com.brilario.domain.model.library.AssetObjectModel;

/**
 * Maps a stored asset to its domain model and never returns null.
 */
public final class AssetObjectDbToDomainMapper implements Mapper<AssetObject, AssetObjectModel> {
  @Override
  public AssetObjectModel map(AssetObject toMap) {
    // A null asset yields an empty model, and a null uuid becomes "".
    if (toMap == null) {
      return new AssetObjectModel.Builder()
          .build();
    }
    return new AssetObjectModel.Builder()
        .uuid(toMap.getUuid() == null ? "" : toMap.getUuid())
        .version(toMap.getVersion())
        .url(toMap.getUrl())
        .build();
  }
}
