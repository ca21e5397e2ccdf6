/*
 * Holds one section header row and shows its title text.
 */
package com.brilario.library.procedures.viewadapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilario.R;
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionHeaderViewModel;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;

public class ProcedureHeaderViewHolder extends RecyclerView.ViewHolder implements ItemViewBinder {
  @BindView(R.id.procedures_section_header_text)
  TextView title;

  @Override
  public final void setData(Object data) {
    // Any model other than ProcedureSectionHeaderViewModel makes this cast throw
    // ClassCastException.
    ProcedureSectionHeaderViewModel model = (ProcedureSectionHeaderViewModel) data;
    title.setText(model.getHeader());
  }

  public ProcedureHeaderViewHolder(View itemView) {
    super(itemView);
    // Fills title from itemView; this must happen before setData, which writes to title.
    ButterKnife.bind(this, itemView);
  }
}
