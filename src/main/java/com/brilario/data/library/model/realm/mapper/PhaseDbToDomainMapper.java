/*
 * Converts a stored Phase into a PhaseModel. The uuid and name are copied directly, and the icon
 * is converted by the AssetObjectDbToDomainMapper that Dagger supplies through the @Inject
 * constructor.
 */
package com.brilario.data.library.model.realm.mapper;

import com.brilario.core.Mapper;
import com.brilario.data.library.model.realm.Phase;
import com.brilario.domain.model.library.PhaseModel;

import javax.inject.Inject;

public final class PhaseDbToDomainMapper implements Mapper<Phase, PhaseModel> {
  private final AssetObjectDbToDomainMapper assetObjectDbToDomainMapper;

  @Inject
  public PhaseDbToDomainMapper(AssetObjectDbToDomainMapper assetObjectDbToDomainMapper) {
    this.assetObjectDbToDomainMapper = assetObjectDbToDomainMapper;
  }

  @Override
  public PhaseModel map(Phase toMap) {
    // A null phase yields a model with the builder's defaults, and the asset mapper is skipped.
    if (toMap == null) {
      return new PhaseModel.Builder().build();
    }
    PhaseModel.Builder builder = new PhaseModel.Builder();
    // Unlike the asset and procedure mappers, this mapper does not replace a null uuid, so the
    // model may carry null here.
    builder.uuid = toMap.getUuid();
    builder.name = toMap.getName();
    // A null icon is forwarded as is, and the asset mapper turns it into a default-built model.
    builder.icon = assetObjectDbToDomainMapper.map(toMap.getIcon());
    return builder.build();
  }
}
