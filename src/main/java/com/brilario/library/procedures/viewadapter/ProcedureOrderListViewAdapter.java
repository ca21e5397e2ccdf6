/*
 * Adapts a list of row models to holders built by LibraryViewHolderFactory, then wires each holder
 * by the interfaces it implements. Holders that take search text are subscribed once to the shared
 * search text when they are created, and each subscription goes into one CompositeDisposable. At
 * bind time a holder gets its row model, then the procedure listener, then the asset provider.
 * Detaching from the RecyclerView disposes every search subscription at once.
 */
package com.brilario.library.procedures.viewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brilario.asset.provider.IAssetProvider;
import com.brilario.library.procedures.IProcedureItemListener;
import com.brilario.library.procedures.SearchDecorator;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.library.specialties.viewadapter.utils.LibraryViewHolderFactory;
import com.brilario.library.ui.recyclerview.adapter.binder.ItemMediaBinder;
import com.brilario.library.ui.recyclerview.adapter.binder.SearchBinder;
import com.brilario.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.brilario.ui.recyclerview.adapter.binder.ItemEventViewBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public final class ProcedureOrderListViewAdapter extends RecyclerViewAdapter<IRecyclerViewModel> {
  @SuppressWarnings("SpellCheckingInspection")
  private final CompositeDisposable compositeDisposable;
  private final IProcedureItemListener listener;
  private final IAssetProvider assetProvider;
  private final SearchDecorator searchDecorator;

  public ProcedureOrderListViewAdapter(List<IRecyclerViewModel> items, IProcedureItemListener listener,
      IAssetProvider assetProvider, SearchDecorator searchDecorator) {
    super(items, ProcedureViewModel.class, new LibraryViewHolderFactory());
    compositeDisposable = new CompositeDisposable();
    this.listener = listener;
    this.assetProvider = assetProvider;
    this.searchDecorator = searchDecorator;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Subscribing here rather than at bind gives each holder one subscription for its whole life,
    // however often it is recycled.
    RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
    if (holder instanceof SearchBinder) {
      compositeDisposable.add(((SearchBinder) holder).setSearchObservable(searchDecorator.subjectText));
    }
    return holder;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The checks are independent, so a holder that implements several interfaces gets all of them;
    // data is set first because image loading reads the bound model.
    if (viewHolder instanceof ItemViewBinder) {
      ItemViewBinder binder = (ItemViewBinder) viewHolder;
      binder.setData(getItem(position));
    }
    if (viewHolder instanceof ItemEventViewBinder) {
      ItemEventViewBinder binder = (ItemEventViewBinder) viewHolder;
      binder.setListener(listener);
    }
    if (viewHolder instanceof ItemMediaBinder) {
      ItemMediaBinder binder = (ItemMediaBinder) viewHolder;
      binder.loadImage(assetProvider);
    }
  }

  // region Lifecycle

  @Override
  public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    // Once disposed, the composite disposes anything later added to it, so holders created after a
    // reattach receive no search text.
    compositeDisposable.dispose();
    super.onDetachedFromRecyclerView(recyclerView);
  }
  // endregion
}
