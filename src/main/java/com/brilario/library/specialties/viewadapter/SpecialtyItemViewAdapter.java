/*
 * RecyclerView adapter for specialty rows in both layouts. It gives the base adapter the data, a
 * row model class chosen by layout mode and a LibraryViewHolderFactory. At bind time it hands each
 * holder its row model and, for holders that raise events, the selection listener.
 */
package com.brilario.library.specialties.viewadapter;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.library.specialties.IOnSpecialtiesFragmentInteractionListener;
import com.brilario.library.specialties.viewadapter.model.SpecialtyListViewModel;
import com.brilario.library.specialties.viewadapter.model.SpecialtyViewModel;
import com.brilario.library.specialties.viewadapter.utils.LibraryViewHolderFactory;
import com.brilario.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.brilario.ui.recyclerview.adapter.binder.ItemEventViewBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

import java.util.List;

public final class SpecialtyItemViewAdapter extends RecyclerViewAdapter<IRecyclerViewModel> {

    private final IOnSpecialtiesFragmentInteractionListener listener;

    public SpecialtyItemViewAdapter(List<IRecyclerViewModel> dataSet, IOnSpecialtiesFragmentInteractionListener listener, boolean isList) {
        // The list layout binds list view models, the grid layout the generic specialty view models
        super(dataSet, isList ? SpecialtyListViewModel.class : SpecialtyViewModel.class, new LibraryViewHolderFactory());
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // data is the base class's list; when it is null, nothing is bound and the holder keeps
        // whatever it showed before.
        if (data == null) {
            return;
        }

        // A holder may implement either binder interface, both or neither, and each one is checked
        // on its own.
        if (holder instanceof ItemViewBinder) {
            ((ItemViewBinder) holder).setData(getItem(position));
        }

        // Every event-raising holder receives the same listener, so a tap on any row reaches the
        // one host.
        if (holder instanceof ItemEventViewBinder) {
            ((ItemEventViewBinder) holder).setListener(listener);
        }
    }
}
