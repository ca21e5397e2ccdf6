/*
 * Immutable row data for one phase: its id, displayed number, name and icon asset id, plus a
 * constant view type shared by every phase row.
 */
package com.brilario.procedure.overview.viewadapter.model;

import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

public final class PhaseViewModel implements IRecyclerViewModel
{

  public final String phaseId;
  /**
   * This is the value that PhaseViewHolder turns into text and formats into the phase count line.
   */
  public final int number;
  public final String phaseName;
  public final String iconId;

  public PhaseViewModel( String phaseId, int number, String phaseName, String iconId )
  {
    this.phaseId = phaseId;
    this.number = number;
    this.phaseName = phaseName;
    this.iconId = iconId;
  }

  // ==================================================================================================================
  // IRecyclerViewModel IMPLEMENTATION
  // ==================================================================================================================

  @Override
  public int getViewType()
  {
    // The phase layout resource id doubles as the view type.
    return 2131361933;
  }
}
