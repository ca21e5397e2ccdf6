/*
 * Immutable data for the procedure overview row: a phase count, a banner asset id, and flags that
 * decide which buttons and labels ProcedureOverviewViewHolder shows; its view type is a constant.
 */
package com.brilario.procedure.overview.viewadapter.model;

import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

public final class ProcedureOverviewViewModel implements IRecyclerViewModel
{

  /**
   * Used both to pick the plural form and as the number in the count text, unless the holder is in
   * scenario mode.
   */
  public final int phaseCount;
  public final String channelBannerId;
  public final boolean hasOverviewInformation;
  public final boolean hasKeyInstrumentsInformation;

  /**
   * When false, the legacy-app label is hidden with GONE, so it takes no space.
   */
  public final boolean hasLegacyApp;

  public ProcedureOverviewViewModel( int phaseCount, String channelBannerId, boolean hasOverviewInformation, boolean hasKeyInstrumentsInformation, boolean hasLegacyApp )
  {
    this.phaseCount = phaseCount;
    this.channelBannerId = channelBannerId;
    this.hasOverviewInformation = hasOverviewInformation;
    this.hasKeyInstrumentsInformation = hasKeyInstrumentsInformation;
    this.hasLegacyApp = hasLegacyApp;
  }

  // ==================================================================================================================
  // IRecyclerViewModel IMPLEMENTATION
  // ==================================================================================================================

  @Override
  public int getViewType()
  {
    // The overview layout resource id doubles as the view type.
    return 2131361937;
  }
}
