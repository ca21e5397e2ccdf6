/*
 * Adapter for a choice list in which the user may check only a limited number of items. It
 * inflates a row layout for each view type, and on each bind gives the row a listener that decides
 * whether a tap may check it. Taps check or uncheck the item at the holder's position in the
 * inherited sorted list, update the inherited checked set, and report the new count to the adapter
 * listener. The limit starts at zero, so setCheckableLimit must be called before any check can
 * succeed.
 */
package com.brilario.tsui.views.choicelist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.tsutils.Preconditions;

import java.lang.ref.WeakReference;

/**
 * Adapter for showing available interests and user choice (checked Item)
 */
public final class TSChoiceInterestListViewAdapter extends TSChoiceListViewAdapter {
    private static final String LOG_TAG = TSChoiceInterestListViewAdapter.class.getSimpleName();
    /**
     * Maximum number of checked items; with the default 0, every check is refused.
     */
    private int mCheckableLimit = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        TSChoiceRow choiceRowView;
        int layoutId = 0;

        // viewType is the row type code from getItemViewType; only grey title, grey select and
        // white select have a layout here, so any other code, WHITE_TITLE included, reaches the
        // failing precondition.
        if(TSChoiceRow.TSChoiceRowType.GREY_TITLE.getValue() == viewType) {
            layoutId = R.layout.ts_editprofile_choice_row_title;
        } else if(TSChoiceRow.TSChoiceRowType.GREY_SELECT_VIEW.getValue() == viewType) {
            layoutId = R.layout.ts_editprofile_choice_row_select;
        } else if(TSChoiceRow.TSChoiceRowType.WHITE_SELECT_VIEW.getValue() == viewType) {
            layoutId = R.layout.ts_register_choice_row_select;
        } else {
            //illegal argument
            Preconditions.checkCondition(false,
                    IllegalArgumentException.class,
                    "unrecognized viewType!:" + viewType);
        }
        // The layout's root must be a TSChoiceRow, or this cast throws ClassCastException.
        choiceRowView = (TSChoiceRow) LayoutInflater.from(parent.getContext()).inflate(
                layoutId, parent, false);
        ViewHolder holder = new TSChoiceListViewAdapter.ViewHolder(choiceRowView);

        return holder;
    }

    @NonNull
    public TSChoiceInterestListViewAdapter setCheckableLimit(final int limit) {
        mCheckableLimit = limit;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind sets the row's data and theme before the listener is attached.
        super.onBindViewHolder(holder, position);

        final ViewHolder viewHolder = (ViewHolder) holder;
        final WeakReference<TSChoiceInterestListViewAdapter> weakThis = new WeakReference<>(this);
        final WeakReference<ViewHolder> weakViewHolder = new WeakReference<>(viewHolder);

        // The listener reads the holder's layout position at tap time, so a recycled row acts on
        // the item it now shows.
        viewHolder.mChoiceRow.setOnTSChoiceSelectedListener(new TSChoiceRow.OnTSChoiceSelectedListener(){
            @Override
            public boolean onSelected(){
                Log.i(LOG_TAG, "onSelected: enter");
                boolean isClickable = true;

                TSChoiceInterestListViewAdapter strongThis = weakThis.get();
                TSChoiceListViewAdapter.ViewHolder strongViewHolder = weakViewHolder.get();

                // If the adapter or holder has been collected, the tap is allowed and nothing is
                // recorded.
                if (strongThis != null && strongViewHolder != null) {
                    // Example: with limit 3 and three checked items, 3 >= 3, so the listener gets
                    // 4 and returning false keeps the row unchecked.
                    if (strongThis.mCheckedTsChoiceDataSet.size() >= strongThis.mCheckableLimit) {
                        Log.i(LOG_TAG, "onSelected: reach checked item limit! (" + (strongThis.mCheckableLimit + 1) + ")");

                        if (strongThis.mListener != null) {
                            strongThis.mListener.onSelected(strongThis.mCheckableLimit + 1);
                        }
                        return false;
                    } else {
                        int itemPosition = strongViewHolder.getLayoutPosition();
                        TSChoiceData targetItem = strongThis.mTSChoiceSortedList.get(itemPosition);
                        targetItem.setIsChecked(true);
                        // The checked set is ordered by title, so an item whose title is already
                        // there is not added twice.
                        strongThis.mCheckedTsChoiceDataSet.add(targetItem);

                        if (strongThis.mListener != null) {
                            // Reports the count after the add.
                            strongThis.mListener.onSelected(mCheckedTsChoiceDataSet.size());
                        }
                    }
                }
                Log.i(LOG_TAG, "onSelected: exit");
                return isClickable;
            }

            @Override
            public boolean onUnselected(){
                boolean isClickable = true;
                Log.i(LOG_TAG, "onUnselected: enter");

                TSChoiceInterestListViewAdapter strongThis = weakThis.get();
                TSChoiceListViewAdapter.ViewHolder strongViewHolder = weakViewHolder.get();

                if (strongThis != null && strongViewHolder != null) {
                    int itemPosition = strongViewHolder.getLayoutPosition();
                    TSChoiceData targetItem = strongThis.mTSChoiceSortedList.get(itemPosition);
                    targetItem.setIsChecked(false);
                    // Removal finds the item by title through the set's ordering.
                    strongThis.mCheckedTsChoiceDataSet.remove(targetItem);

                    if (strongThis.mListener != null) {
                        strongThis.mListener.onUnselected(mCheckedTsChoiceDataSet.size());
                    }
                }
                Log.i(LOG_TAG, "onUnselected: exit");
                // Unchecking is never refused.
                return isClickable;
            }
        });
    }
}
