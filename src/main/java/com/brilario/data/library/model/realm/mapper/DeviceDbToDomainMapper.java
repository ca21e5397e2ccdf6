/*
 * Maps a stored Devices record to a DeviceModel by copying its integer value. A null record
 * produces a DeviceModel built from the builder's defaults instead of returning null.
 */
package com.brilario.data.library.model.realm.mapper;

import com.brilario.core.Mapper;
import com.brilario.data.library.model.realm.Devices;
import com.brilario.domain.model.library.DeviceModel;

public final class DeviceDbToDomainMapper implements Mapper<Devices, DeviceModel> {
  @Override
  public DeviceModel map(Devices toMap) {
    if (toMap == null) {
      return new DeviceModel.Builder().build();
    }
    DeviceModel.Builder builder = new DeviceModel.Builder();
    builder.integer = toMap.getInteger();
    return builder.build();
  }
}
