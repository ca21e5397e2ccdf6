/*
 * Binds a category model into a cell whose colors flip with its selected state, and reports taps
 * to the specialties listener. setData casts the data to CategoryViewModel, picks background, text
 * and icon colors, then fills in the icon, name and total. setListener casts the listener and
 * installs a click handler on the whole item view.
 */
package com.brilario.library.specialties.viewadapter.viewholder;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilario.R;
import com.brilario.library.specialties.IOnSpecialtiesFragmentInteractionListener;
import com.brilario.library.specialties.viewadapter.model.AllSpecialtiesViewModel;
import com.brilario.library.specialties.viewadapter.model.CategoryViewModel;
import com.brilario.ui.recyclerview.adapter.binder.ItemEventViewBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;

public class CategoryViewHolder extends RecyclerView.ViewHolder implements ItemEventViewBinder, ItemViewBinder {

    @BindView(R.id.category_cell_image)
    ImageView image;

    @BindView(R.id.category_cell_title)
    TextView title;

    @BindView(R.id.category_cell_procedures_count_text)
    TextView phaseCountText;

    @BindView(R.id.category_container)
    View container;

    public CategoryViewHolder(final View v) {
        super(v);

        // Fills the annotated views through the matching binding class; this must run before
        // setData, which uses them.
        ButterKnife.bind(this, v);

    }

    @Override
    public final void setData(Object data) {

        final CategoryViewModel viewModel = (CategoryViewModel) data;

        int backgroundColor;
        int textColor;
        int iconColor;


        // Selected cells get a primary background with a white title, count and icon; unselected
        // cells get a white background, gray text and a primary-tinted icon.
        if (viewModel.isSelected()) {
            backgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary);
            textColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
            iconColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
        } else {

            backgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
            textColor = ContextCompat.getColor(itemView.getContext(), R.color.gray);
            iconColor = ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary);
        }

        container.setBackgroundColor(backgroundColor);
        image.setColorFilter(iconColor);
        title.setTextColor(textColor);
        phaseCountText.setTextColor(textColor);

        image.setImageResource(viewModel.getIconDrawableId());
        title.setText(viewModel.getName());
        // The total is shown as a bare number, unlike the grid cell, which uses a plural string.
        phaseCountText.setText(String.valueOf(viewModel.getTotal()));

    }

    @Override
    public final void setListener(final Object eventListener) {

        final IOnSpecialtiesFragmentInteractionListener listener = (IOnSpecialtiesFragmentInteractionListener) eventListener;

        itemView.setOnClickListener((View v) -> {

          // Every tap reports a new AllSpecialtiesViewModel, whichever category this cell shows,
          // so the listener is always asked to select all specialties.
          listener.onSpecialtySelected(new AllSpecialtiesViewModel());

        });

    }

}
