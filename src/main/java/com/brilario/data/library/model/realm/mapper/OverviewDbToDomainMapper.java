/*
 * Maps a stored Overview record to an OverviewModel by copying its integer value. A null record
 * becomes a model built from the builder's defaults, so null is never returned from this method.
 */
package com.brilario.data.library.model.realm.mapper;

import com.brilario.core.Mapper;
import com.brilario.data.library.model.realm.Overview;
import com.brilario.domain.model.library.OverviewModel;

public final class OverviewDbToDomainMapper implements Mapper<Overview, OverviewModel> {
  @Override
  public OverviewModel map(Overview toMap) {
    if (toMap == null) {
      return new OverviewModel.Builder().build();
    }
    OverviewModel.Builder builder = new OverviewModel.Builder();
    builder.integer = toMap.getInteger();
    return builder.build();
  }
}
