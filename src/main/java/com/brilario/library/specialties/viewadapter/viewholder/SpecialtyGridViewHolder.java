/*
 * Shows a specialty as a grid cell with an upper-cased name, a pluralized procedure count and an
 * image loaded from the icon string, and forwards taps to the specialties listener. setData stores
 * the model in the specialty field, and the click handler installed by setListener reads that
 * field at tap time.
 */
package com.brilario.library.specialties.viewadapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilario.R;
import com.brilario.library.specialties.IOnSpecialtiesFragmentInteractionListener;
import com.brilario.library.specialties.viewadapter.model.SpecialtyGridViewModel;
import com.brilario.library.specialties.viewadapter.model.SpecialtyViewModel;
import com.brilario.ui.recyclerview.adapter.binder.ItemEventViewBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;
import com.brilario.utils.ViewHelpers;

public final class SpecialtyGridViewHolder extends RecyclerView.ViewHolder implements ItemEventViewBinder,ItemViewBinder  {

    public SpecialtyViewModel specialty;

    @BindView(R.id.specialty_cell_image)
    ImageView imageView;
    @BindView(R.id.specialty_cell_title)
    TextView specialityTitle;
    @BindView(R.id.specialty_cell_procedures_count_text)
    TextView phaseCountText;

    public SpecialtyGridViewHolder(View v) {
        super(v);
        ButterKnife.bind(this,v);

    }

    @Override
    public void setData(Object data) {

        final SpecialtyGridViewModel viewModel=(SpecialtyGridViewModel)data;
        // The plural form is picked by count and the same count is formatted into it, so counts of
        // 1 and 3 get singular and plural wording.
        String phaseCountTextStringRepresentation=itemView.getResources().getQuantityString(R.plurals.procedure_plural,viewModel.count,viewModel.count);
        specialty=viewModel;
        specialityTitle.setText(viewModel.name.toUpperCase());
        phaseCountText.setText(phaseCountTextStringRepresentation);

        ViewHelpers.loadImage(imageView,viewModel.icon);

    }




    @Override
    public void setListener(final Object eventListener) {

        final IOnSpecialtiesFragmentInteractionListener listener = (IOnSpecialtiesFragmentInteractionListener) eventListener;

        // The field is read when tapped, not when the listener is set, so a recycled holder
        // reports the model bound last, and null before any setData.
        itemView.setOnClickListener((View v) -> listener.onSpecialtySelected(specialty));

    }
}
