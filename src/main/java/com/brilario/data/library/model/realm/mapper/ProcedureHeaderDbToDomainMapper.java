/*
 * Converts a stored ProcedureHeader into a ProcedureHeaderModel. The uuid, name and deepLink are
 * copied as they are, the phase uuids are copied into a new ArrayList, and the icon is converted
 * by the injected AssetObjectDbToDomainMapper.
 */
package com.brilario.data.library.model.realm.mapper;

import com.brilario.core.Mapper;
import com.brilario.data.library.model.realm.ProcedureHeader;
import com.brilario.domain.model.library.ProcedureHeaderModel;

import java.util.ArrayList;

import javax.inject.Inject;

public final class ProcedureHeaderDbToDomainMapper implements Mapper<ProcedureHeader, ProcedureHeaderModel> {
  private final AssetObjectDbToDomainMapper assetObjectDbToDomainMapper;

  @Inject
  public ProcedureHeaderDbToDomainMapper(AssetObjectDbToDomainMapper assetObjectDbToDomainMapper) {
    this.assetObjectDbToDomainMapper = assetObjectDbToDomainMapper;
  }

  @Override
  public ProcedureHeaderModel map(ProcedureHeader toMap) {
    // A null header yields a builder-default model without touching the asset mapper.
    if (toMap == null) {
      return new ProcedureHeaderModel.Builder().build();
    }

    ProcedureHeaderModel.Builder builder = new ProcedureHeaderModel.Builder();
    builder.uuid = toMap.getUuid();
    builder.name = toMap.getName();
    // Copying into a new ArrayList gives the model its own list, so later changes to the stored
    // collection do not appear in the model.
    builder.phaseUuids = new ArrayList<>(toMap.getPhaseUuids());
    // A null icon is forwarded, and the asset mapper returns a default-built model for it.
    builder.icon = assetObjectDbToDomainMapper.map(toMap.getIcon());
    builder.deepLink = toMap.getDeepLink();
    return builder.build();
  }
}
