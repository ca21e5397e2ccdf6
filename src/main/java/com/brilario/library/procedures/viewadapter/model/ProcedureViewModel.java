/*
 * Row model for one procedure, with a converter to the app-level model and a hash over all six
 * fields.
 */
package com.brilario.library.procedures.viewadapter.model;

import com.brilario.ProcedureAppModel;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ProcedureViewModel implements IRecyclerViewModel {
  @SuppressWarnings("SpellCheckingInspection")
  public String uuid;
  @SuppressWarnings("SpellCheckingInspection")
  public String iconUuid;
  public String iconUrl;
  public String name;
  public final String deepLink;
  public List<String> phaseUuids;

  public ProcedureViewModel(String uuid, String iconUuid, String iconUrl, String name, List<String> phaseUuids,
      String deepLink) {
    this.uuid = uuid;
    this.iconUuid = iconUuid;
    this.iconUrl = iconUrl;
    this.name = name;
    this.phaseUuids = phaseUuids;
    this.deepLink = deepLink;
  }

  /**
   * Copies the uuid, name, icon URL, phase list and deep link; iconUuid is not carried over, and
   * the last two arguments are always false and null.
   */
  public static ProcedureAppModel convert(final ProcedureViewModel procedureItem) {
    return new ProcedureAppModel(procedureItem.uuid, procedureItem.name, procedureItem.iconUrl,
        procedureItem.phaseUuids, procedureItem.deepLink, false, null);
  }

  @Override public int hashCode() {
    // Fields are appended in a fixed order, and HashCodeBuilder accepts null values, so a model
    // with null fields still hashes.
    return new HashCodeBuilder().append(deepLink).append(uuid).append(iconUuid).append(iconUrl)
        .append(name).append(phaseUuids).toHashCode();
  }

  @Override
  public final int getViewType() {
    return 2131361936;
  }
}
