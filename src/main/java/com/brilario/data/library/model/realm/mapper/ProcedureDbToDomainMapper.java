/*
 * Converts a stored Procedure into a ProcedureModel by combining five injected mappers. Phases,
 * devices and overview entries are list-mapped with their element mappers, while icon and card go
 * through the asset mapper and the channel goes through the channel mapper. When a source
 * procedure is given, a null uuid or deepLink becomes an empty string and a null list becomes an
 * empty list instead of being passed on.
 */
package com.brilario.data.library.model.realm.mapper;

import com.brilario.core.Mapper;
import com.brilario.core.list.ListUtils;
import com.brilario.data.library.model.realm.AssetObject;
import com.brilario.data.library.model.realm.Procedure;
import com.brilario.domain.model.library.DeviceModel;
import com.brilario.domain.model.library.OverviewModel;
import com.brilario.domain.model.library.PhaseModel;
import com.brilario.domain.model.library.ProcedureModel;

import java.util.Collections;

import javax.inject.Inject;

public final class ProcedureDbToDomainMapper implements Mapper<Procedure, ProcedureModel> {
  private final AssetObjectDbToDomainMapper assetObjectDbToDomainMapper;
  private final ChannelDbToDomainMapper channelDbToDomainMapper;
  private final DeviceDbToDomainMapper deviceDbToDomainMapper;
  private final OverviewDbToDomainMapper overviewDbToDomainMapper;
  private final PhaseDbToDomainMapper phaseDbToDomainMapper;

  @Inject
  public ProcedureDbToDomainMapper(AssetObjectDbToDomainMapper assetObjectDbToDomainMapper,
      ChannelDbToDomainMapper channelDbToDomainMapper,
      DeviceDbToDomainMapper deviceDbToDomainMapper,
      OverviewDbToDomainMapper overviewDbToDomainMapper,
      PhaseDbToDomainMapper phaseDbToDomainMapper) {
    this.assetObjectDbToDomainMapper = assetObjectDbToDomainMapper;
    this.channelDbToDomainMapper = channelDbToDomainMapper;
    this.deviceDbToDomainMapper = deviceDbToDomainMapper;
    this.overviewDbToDomainMapper = overviewDbToDomainMapper;
    this.phaseDbToDomainMapper = phaseDbToDomainMapper;
  }

  @Override
  public ProcedureModel map(Procedure toMap) {
    // A null procedure short-circuits to a builder-default model, and none of the nested mappers
    // run.
    if (toMap == null) {
      return new ProcedureModel.Builder().build();
    }
    ProcedureModel.Builder builder = new ProcedureModel.Builder();
    builder.uuid = toMap.getUuid() == null ? "" : toMap.getUuid();
    builder.name = toMap.getName();
    // A null phase list is replaced by the immutable empty list from Collections. A non-null list
    // is handed to ListUtils.map together with the phase mapper.
    builder.phases = toMap.getPhases() != null ? ListUtils.map(toMap.getPhases(), phaseDbToDomainMapper) : Collections.<PhaseModel>emptyList();
    // A missing icon is replaced by a fresh AssetObject, so the asset mapper takes its non-null
    // path. The icon's uuid becomes "" and its version and url come from that new object, rather
    // than the all-default model that the null path would give.
    builder.icon = assetObjectDbToDomainMapper.map(toMap.getIcon() == null ? new AssetObject() : toMap.getIcon());
    // The card follows the same substitution as the icon.
    builder.card = assetObjectDbToDomainMapper.map(toMap.getCard() == null ? new AssetObject() : toMap.getCard());
    // The channel is passed even when null, and the channel mapper then returns a default-built
    // ChannelModel.
    builder.channel = channelDbToDomainMapper.map(toMap.getChannel());
    // Devices and overview entries use the same pattern as phases, falling back to an immutable
    // empty list when the source list is null.
    builder.devices = toMap.getDevices() != null ? ListUtils.map(toMap.getDevices(), deviceDbToDomainMapper) : Collections.<DeviceModel>emptyList();
    builder.overview = toMap.getOverview() != null ? ListUtils.map(toMap.getOverview(), overviewDbToDomainMapper) : Collections.<OverviewModel>emptyList();
    // A null deep link becomes an empty string.
    builder.deepLink = toMap.getDeepLink() == null ? "" : toMap.getDeepLink();
    return builder.build();
  }
}
