/*
 * Base RecyclerView adapter that keeps its choice items in a SortedList and the checked ones in a
 * separate set. The SortedList callback orders items by priority, then title, and forwards each
 * insert, remove, move and change to the matching notify call, so adding an item updates the view
 * without a separate notify. Subclasses supply onCreateViewHolder and the tap handling that moves
 * items in and out of the checked set.
 */
package com.brilario.tsui.views.choicelist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Abstract adapter for showing mTSChoiceSortedList
 */
public abstract class TSChoiceListViewAdapter extends RecyclerView.Adapter {
    /**
     * Null until set; each caller checks it before use.
     */
    protected TSChoiceListViewAdapterListener mListener = null;
    /**
     * A TreeSet ordered by TSChoiceData.compareTo, so it holds at most one item per title and
     * iterates in title order.
     */
    protected final Set<TSChoiceData> mCheckedTsChoiceDataSet = new TreeSet<>();
    /**
     * Position n in the view is element n of this list.
     */
    protected final SortedList<TSChoiceData> mTSChoiceSortedList;

    public interface TSChoiceListViewAdapterListener {
        void onSelected(final int itemTotal);
        void onUnselected(final int itemTotal);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TSChoiceRow mChoiceRow;

        public ViewHolder(final TSChoiceRow choiceRow) {
            super(choiceRow);
            mChoiceRow = choiceRow;
        }
    }

    public TSChoiceListViewAdapter(){
        final Class c = TSChoiceData.class;
        // The callback reaches the adapter only through this weak reference and does nothing once
        // it is cleared.
        final WeakReference<TSChoiceListViewAdapter> weakThis = new WeakReference<>(this);

        mTSChoiceSortedList = new SortedList<>(c, new SortedList.Callback<TSChoiceData>() {
            @Override
            public int compare(TSChoiceData tsChoiceData, TSChoiceData anotherTsChoiceData) {
                // Higher priority first, then title; for HIGH (2) against LOW (0) it returns 0 - 2
                // = -2, so the HIGH item sorts earlier.
                return tsChoiceData.getPriorityIntValue() != anotherTsChoiceData.getPriorityIntValue() ?
                        anotherTsChoiceData.getPriorityIntValue() - tsChoiceData.getPriorityIntValue() :
                        tsChoiceData.getTitle().compareTo(anotherTsChoiceData.getTitle());
            }

            @Override
            public void onInserted(int position, int count) {
                TSChoiceListViewAdapter strongThis = weakThis.get();
                if(strongThis != null) {
                    strongThis.notifyItemRangeInserted(position, count);
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                TSChoiceListViewAdapter strongThis = weakThis.get();
                if(strongThis != null) {
                    strongThis.notifyItemRangeRemoved(position, count);
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                TSChoiceListViewAdapter strongThis = weakThis.get();
                if(strongThis != null) {
                    strongThis.notifyItemMoved(fromPosition, toPosition);
                }
            }

            @Override
            public void onChanged(int position, int count) {
                TSChoiceListViewAdapter strongThis = weakThis.get();
                if(strongThis != null) {
                    strongThis.notifyItemRangeChanged(position, count);
                }
            }

            @Override
            public boolean areContentsTheSame(TSChoiceData oldItem, TSChoiceData newItem) {
                return oldItem.getTitle().equals(newItem.getTitle());
            }

            @Override
            public boolean areItemsTheSame(TSChoiceData tsChoiceData, TSChoiceData anotherTsChoiceData) {
                return tsChoiceData.getType() == anotherTsChoiceData.getType() &&
                       tsChoiceData.getTitle().equals(anotherTsChoiceData.getTitle());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final TSChoiceData data = mTSChoiceSortedList.get(position);

        // Items that arrive already checked join the checked set when added; binding keeps them in it.
        if(data.isChecked()) {
            mCheckedTsChoiceDataSet.add(data);
        }
        viewHolder.mChoiceRow.setData(data);
        // Every row gets White; grey select rows then override their text colour in their own
        // setTheme.
        viewHolder.mChoiceRow.setTheme(R.color.White);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type code is the view type that onCreateViewHolder maps back to a layout.
        return mTSChoiceSortedList.get(position).getType().getValue();
    }

    @Override
    public int getItemCount() {
        return mTSChoiceSortedList.size();
    }

    public void setTSChoiceListViewAdapterListener(@NonNull final TSChoiceListViewAdapterListener listener) {
        mListener = listener;
    }

    public boolean isItemChecked() {
        return !mCheckedTsChoiceDataSet.isEmpty();
    }

    @NonNull
    public List<TSChoiceData> getCheckedTSChoiceDataList() {
        // A copy in title order; changing it leaves the checked set unchanged.
        return new ArrayList<>(mCheckedTsChoiceDataSet);
    }

    public int addTSChoiceData(@NonNull final TSChoiceData item) {
        //return -1 if the item is already in the list
        final int index = mTSChoiceSortedList.indexOf(item) == SortedList.INVALID_POSITION ?
               mTSChoiceSortedList.add(item):SortedList.INVALID_POSITION;
        // Only a newly inserted checked item joins the checked set.
        if(index != SortedList.INVALID_POSITION && item.isChecked()) {
            mCheckedTsChoiceDataSet.add(item);
        }
        return index;
    }
}
