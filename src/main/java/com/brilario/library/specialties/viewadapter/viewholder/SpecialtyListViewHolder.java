/*
 * Shows a specialty as a list row whose colors follow the model's selected flag, with an
 * upper-cased name, a numeric count and an image loaded from the icon string. setData remembers
 * the model in specialtyViewModel, and the click handler installed by setListener reads it at tap
 * time to report the selection. toString appends the shown count text to the default description.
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
import com.brilario.library.specialties.viewadapter.model.SpecialtyListViewModel;
import com.brilario.library.specialties.viewadapter.model.SpecialtyViewModel;
import com.brilario.ui.recyclerview.adapter.binder.ItemEventViewBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;
import com.brilario.utils.ViewHelpers;

public final class SpecialtyListViewHolder extends RecyclerView.ViewHolder implements ItemEventViewBinder,ItemViewBinder{


    SpecialtyViewModel specialtyViewModel;

    @BindView(R.id.specialty_cell_image)
    ImageView thumbnail;

    @BindView(R.id.specialty_cell_title)
    TextView title;

    @BindView(R.id.specialty_cell_procedures_count_text)
    TextView phaseCountText;


    @BindView(R.id.specialty_container)
    View container;

    public SpecialtyListViewHolder(final View v) {
        super(v);
        ButterKnife.bind(this,v);

    }

    @Override
    public void setData(Object data) {

        final SpecialtyListViewModel viewModel=(SpecialtyListViewModel) data;
        int backgroundColor;
        int textColor;


        // Selected rows get a primary background and white text, and other rows a white background
        // and gray text. The thumbnail is tinted with the text color as well, so it matches the
        // labels.
        if (viewModel.selected) {
            backgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary);
            textColor = ContextCompat.getColor(itemView.getContext(), R.color.white);

        } else {

            backgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
            textColor = ContextCompat.getColor(itemView.getContext(), R.color.gray);

        }

        container.setBackgroundColor(backgroundColor);
        thumbnail.setColorFilter(textColor);
        title.setTextColor(textColor);
        phaseCountText.setTextColor(textColor);
        specialtyViewModel=viewModel;
        title.setText(viewModel.name.toUpperCase());
        // The count is a plain number here, not the plural string the grid cell uses.
        phaseCountText.setText(String.valueOf(viewModel.count));

        ViewHelpers.loadImage(thumbnail,viewModel.icon);

    }




    @Override
    public void setListener(final Object eventListener) {

        final IOnSpecialtiesFragmentInteractionListener listener = (IOnSpecialtiesFragmentInteractionListener) eventListener;

        // specialtyViewModel is read on each tap, so after recycling it reports the newest bound
        // model, and null if nothing was bound yet.
        itemView.setOnClickListener((View v) -> listener.onSpecialtySelected(specialtyViewModel));

    }

    @Override
    public String toString() {
        return super.toString() + " '" + phaseCountText.getText() + "'";
    }
}
