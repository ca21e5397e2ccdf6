/*
 * Displays a section header row: setData casts the data to SpecialtyHeaderViewModel and puts its
 * header text into the single bound title view. It sets no click handler.
 */
package com.brilario.library.specialties.viewadapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilario.R;
import com.brilario.library.specialties.viewadapter.model.SpecialtyHeaderViewModel;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;

public class SpecialtyHeaderViewHolder extends RecyclerView.ViewHolder implements ItemViewBinder {

    @BindView(R.id.specialty_category_header)
    TextView title;

    public SpecialtyHeaderViewHolder(View v) {
        super(v);

        // The title must be bound here so that it exists by the time setData is called.
        ButterKnife.bind(this,v);
    }

    @Override
    public final void setData(Object data) {

        final  SpecialtyHeaderViewModel viewModel=(SpecialtyHeaderViewModel)data;

        title.setText(viewModel.getHeader());

    }
}
