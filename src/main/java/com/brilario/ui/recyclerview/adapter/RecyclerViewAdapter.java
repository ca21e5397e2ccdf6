package com.brilario.ui.recyclerview.adapter;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;
import com.brilario.ui.recyclerview.adapter.utils.ViewHolderBuilder;
import com.brilario.ui.recyclerview.adapter.utils.ViewHolderFactory;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Base {@link RecyclerView.Adapter} to populate our {@link RecyclerView} items
 *
 * Mostly sets the ViewHolder
 *
 * @param <T> {@link IRecyclerViewModel}
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Factory to provide the correct {@link RecyclerView.ViewHolder}
     */
    private ViewHolderFactory viewHolderFactory;

    /**
     * Handed to DiffCallback to choose how old and new items are matched.
     */
    private Class clazz;


    /**
     * The data to display
     */
    protected List<T> data;

    /**
     * Used to handle list diffs
     */
    private Disposable disposable = null;

    /**
     * Constructor - initiates the factory
     *
     * @param data - Data to display
     */
    public RecyclerViewAdapter(final List<T> data, Class clazz, ViewHolderFactory viewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory;
        this.data = data;
        this.clazz = clazz;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final ViewHolderBuilder viewHolderBuilder = new ViewHolderBuilder();

        return viewHolderFactory.createRecyclerViewHolder(parent, viewType);
    }


    /**
     * Models implementing IRecyclerViewModel choose their own view type. Any other model falls
     * back to the default type from RecyclerView.Adapter.
     */
    @Override
    public int getItemViewType(int position) {
        final T model = data.get(position);

        if (model instanceof IRecyclerViewModel) {
            return ((IRecyclerViewModel) model).getViewType();
        }

        return super.getItemViewType(position);
    }

    /**
     * Replaces the existing dataset with a new one, using {@link DiffUtil} to notify our {@link RecyclerViewAdapter} as efficiently as possible
     *
     * @param data - New data to display
     */
    public final void replaceData(final List<T> data) {

        // Disposing the earlier subscription drops its pending result, so when calls overlap only
        // the latest list is applied.
        if (disposable != null) {
            disposable.dispose();
        }

        final List<T> oldData = this.data;
        disposable = Single.fromCallable(() -> DiffUtil.calculateDiff(new DiffCallback<>(oldData, data, this.clazz)))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(diffResult -> {

                    // The new list is swapped in on the main thread just before the updates are
                    // dispatched, so the item count RecyclerView reads matches the notifications.
                    RecyclerViewAdapter.this.data = data;

                    // dispatchUpdatesTo batches the removals, additions and changes, walking the
                    // diff from its end so earlier positions stay valid, and sends the last
                    // batched event itself.
                    diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(RecyclerViewAdapter.this));

                }, Functions.ON_ERROR_MISSING);
    }

    protected final T getItem(int position) {
        return data.get(position);
    }

    @Override
    public final int getItemCount() {
        // Null data is shown as an empty list.
        if (data == null) {
            return 0;
        }

        return data.size();
    }
}
