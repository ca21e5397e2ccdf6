/*
 * Binds procedure view models to the shared RecyclerViewAdapter base and gives each view holder
 * its item, the procedure listener and the asset provider. The ProcedureViewModel class passed up
 * to the base selects the procedure branch of DiffCallback whenever replaceData computes a diff.
 * Every row is created through LibraryViewHolderFactory with one fixed view type.
 */
package com.brilario.specialty.viewadapter;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.asset.provider.IAssetProvider;
import com.brilario.library.procedures.IProcedureItemListener;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.library.specialties.viewadapter.utils.LibraryViewHolderFactory;
import com.brilario.library.ui.recyclerview.adapter.binder.ItemMediaBinder;
import com.brilario.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.brilario.ui.recyclerview.adapter.binder.ItemEventViewBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

import java.util.List;

/**
 * Adapter to populate a recycler view with procedure items
 */
public final class SpecialtyProcedureRecyclerViewAdapter extends RecyclerViewAdapter<IRecyclerViewModel> {

    private final IProcedureItemListener listener;

    private final IAssetProvider assetProvider;

    /**
     * @param data - Data to display
     * @param listener - Listener for item interactions
     * @param assetProvider - Provider used to load item images
     */
    public SpecialtyProcedureRecyclerViewAdapter(final List<IRecyclerViewModel> data, final IProcedureItemListener listener, final IAssetProvider assetProvider) {
        super(data, ProcedureViewModel.class, new LibraryViewHolderFactory());
        this.listener = listener;
        this.assetProvider = assetProvider;
    }

    /**
     * Overrides the base lookup of IRecyclerViewModel.getViewType, so the factory always receives
     * this one constant and never the type a model reports.
     */
    @Override
    public final int getItemViewType(int position) {
        // every item uses the same view type
        return 2131361936;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The three checks are independent. A holder that implements several binder interfaces
        // gets its data first, then the listener, then the image load, and a holder that
        // implements none is left unbound.
        if (holder instanceof ItemViewBinder) {
            ((ItemViewBinder) holder).setData(getItem(position));
        }

        if (holder instanceof ItemEventViewBinder) {
            ((ItemEventViewBinder) holder).setListener(listener);
        }

        if (holder instanceof ItemMediaBinder) {
            ((ItemMediaBinder) holder).loadImage(assetProvider);
        }
    }
}
