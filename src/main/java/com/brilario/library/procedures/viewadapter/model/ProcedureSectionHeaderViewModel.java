/*
 * Row model for a section header that holds only its title and reports a fixed view type.
 */
package com.brilario.library.procedures.viewadapter.model;

import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

public final class ProcedureSectionHeaderViewModel implements IRecyclerViewModel {
  public String header;

  public ProcedureSectionHeaderViewModel(String header) {
    this.header = header;
  }

  @Override
  public final int hashCode() {
    // A null header hashes to 0.
    return header == null ? 0 : header.hashCode();
  }

  @Override
  public final int getViewType() {
    return 2131361935;
  }
}
