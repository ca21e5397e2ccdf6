/*
 * Maps a stored Channel to a ChannelModel in which only the banner is set. The banner conversion
 * is delegated to the AssetObjectDbToDomainMapper passed to the constructor.
 */
package com.brilario.data.library.model.realm.mapper;

import com.brilario.core.Mapper;
import com.brilario.data.library.model.realm.Channel;
import com.brilario.domain.model.library.ChannelModel;

public final class ChannelDbToDomainMapper implements Mapper<Channel, ChannelModel> {
  private final AssetObjectDbToDomainMapper assetObjectDbToDomainMapper;

  public ChannelDbToDomainMapper(AssetObjectDbToDomainMapper assetObjectDbToDomainMapper) {
    this.assetObjectDbToDomainMapper = assetObjectDbToDomainMapper;
  }

  @Override
  public ChannelModel map(Channel toMap) {
    // A null channel gives a model with the builder's defaults, and the asset mapper is never
    // called.
    if (toMap == null) {
      return new ChannelModel.Builder()
          .build();
    }
    ChannelModel.Builder builder = new ChannelModel.Builder();
    // A null banner is forwarded unchanged, and the asset mapper turns it into a default-built
    // AssetObjectModel.
    builder.banner = assetObjectDbToDomainMapper.map(toMap.getBanner());
    return builder.build();
  }
}
