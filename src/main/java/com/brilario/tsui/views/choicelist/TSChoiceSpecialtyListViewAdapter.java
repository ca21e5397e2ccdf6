/*
 * Runs a two-level choice list inside one sorted list. Tapping a top-level row selects it as the
 * specialty, trims the list down to that row and asks the callback to add its sub-specialty rows.
 * Second-level taps check or uncheck items in the inherited checked set. Unchecking the first row
 * undoes the trim by restoring the saved rows from a stack. mIsSubTitleShown records which level
 * is showing, and selectSpecialty and unselectSpecialty must alternate.
 */
package com.brilario.tsui.views.choicelist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.tsutils.Preconditions;
import com.brilario.tsui.views.choicelist.TSChoiceRow.TSChoiceRowType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TSChoiceSpecialtyListViewAdapter extends TSChoiceListViewAdapter {

  private static final String LOG_TAG = TSChoiceSpecialtyListCallback.class.getSimpleName();

  private static final int FIRST_ITEM = 0;

  public interface TSChoiceSpecialtyListCallback {
    /**
     * add sub-specialty list.
     *
     * @param data SortedList<TSChoiceData>
     * @param specialtyTag tag of the selected specialty
     */
    void addSubSpecialtyList(@NonNull SortedList<TSChoiceData> data, @NonNull String specialtyTag);
  }


  /**
   * True from the end of selectSpecialty to the end of unselectSpecialty. The row listeners read
   * it to decide whether a tap picks a specialty or a sub-specialty.
   */
  private AtomicBoolean mIsSubTitleShown = new AtomicBoolean(false);

  /**
   * Backup for original specialty data.
   */
  private Stack<TSChoiceData> mTemporaryStack;

  /**
   * checked specialty
   */
  @Nullable
  private TSChoiceData checkedSpecialty;

  /**
   * Callback for adding sub specialty list in list view
   */
  private TSChoiceSpecialtyListCallback mCallback;

  /**
   * Constructor
   *
   * @param callback specialty callback
   */
  public TSChoiceSpecialtyListViewAdapter(@NonNull final TSChoiceSpecialtyListCallback callback) {
    super();
    Preconditions.checkNotNull(callback, "callback is null!");
    mCallback = callback;
    mTemporaryStack = new Stack<>();
    checkedSpecialty = null;
  }

  public void setCallback(@NonNull final TSChoiceSpecialtyListCallback callback) {
    Preconditions.checkNotNull(callback, "callback is null!");
    mCallback = callback;
  }

  @Override
  public boolean isItemChecked() {
    return isSpecialtyChecked() || super.isItemChecked();
  }


  /**
   * Check if Specialty check for {@link TSChoiceSpecialtyListViewAdapter} has performed.
   *
   * @return true if Specialty has checked in the list
   */
  public boolean isSpecialtyChecked() {
    return checkedSpecialty != null;
  }

  /**
   * Go to sub-specialty choice list
   *
   * @param targetSpecialty targetSpecialty
   */
  public void selectSpecialty(
      @NonNull final TSChoiceData targetSpecialty) {
    // Selecting again before unselectSpecialty is refused with an IllegalStateException, so the
    // stack holds at most one saved list.
    Preconditions.checkCondition(!mIsSubTitleShown.get(), IllegalStateException.class,
        "sub-specialty is already shown!");
    Preconditions.checkNotNull(targetSpecialty, "targetSpecialty is null!");
    Preconditions.checkNotNull(targetSpecialty.getTag(),
        new StringBuilder(targetSpecialty.getTitle()).append(" has null specialty id!").toString());
    Preconditions.checkCondition(mTSChoiceSortedList.indexOf(targetSpecialty) != -1,
        IllegalArgumentException.class,
        new StringBuilder(targetSpecialty.getTitle()).append(" not exists!").toString());

    final int targetSpecialtyPosition = mTSChoiceSortedList.indexOf(targetSpecialty);
    checkedSpecialty = mTSChoiceSortedList.get(targetSpecialtyPosition);
    checkedSpecialty.setPriority(TSChoiceData.Priority.HIGH_PRIORITY);
    checkedSpecialty.setIsChecked(true);
    // A SortedList cannot see changes made to an item it already holds. The position is therefore
    // recomputed after the priority and checked flag change; otherwise the row would stay where it
    // was first sorted.
    mTSChoiceSortedList.recalculatePositionOfItemAt(targetSpecialtyPosition);

    mTSChoiceSortedList.beginBatchedUpdates();

    // Only the row at index 0 is kept, so the selected specialty stays visible only if its raised
    // priority sorted it there. Example: with [A, B, C, D] and A selected, D, C and B are pushed
    // in that order and the list becomes [A].
    while (mTSChoiceSortedList.size() > 1) {
      mTemporaryStack.push(mTSChoiceSortedList.removeItemAt(
          mTSChoiceSortedList.size() - 1));
    }
    // The callback gets the same list while the batch is still open, so its sub-specialty
    // additions are dispatched together with the removals.
    mCallback.addSubSpecialtyList(mTSChoiceSortedList, targetSpecialty.getTag());
    mTSChoiceSortedList.endBatchedUpdates();
    mIsSubTitleShown.set(true);
  }

  /**
   * Go back to specialty choice list
   *
   * @param targetSpecialty checked specialty
   */
  public void unselectSpecialty(
      @NonNull final TSChoiceData targetSpecialty) {
    // Only the specialty stored by selectSpecialty is accepted, and only while its sub-list is
    // shown.
    Preconditions.checkCondition(targetSpecialty.equals(checkedSpecialty),
        IllegalArgumentException.class,
        "target item is not checked specialty!");
    Preconditions.checkCondition(mIsSubTitleShown.get(), IllegalStateException.class,
        "sub-specialty is not yet shown!");
    Preconditions.checkNotNull(targetSpecialty, "targetSpecialty is null!");
    Preconditions.checkNotNull(targetSpecialty.getTag(),
        new StringBuilder(targetSpecialty.getTitle()).append(" has null specialty id!").toString());

    checkedSpecialty = null;
    targetSpecialty.setPriority(TSChoiceData.DEFAULT_PRIORITY);
    targetSpecialty.setIsChecked(false);
    mTSChoiceSortedList.beginBatchedUpdates();

    // This is the same trim as in selectSpecialty: it removes from the end until only index 0 is
    // left, which drops every row the callback added.
    for (int i = 1; mTSChoiceSortedList.size() > i; ) {
      mTSChoiceSortedList.removeItemAt(mTSChoiceSortedList.size() - 1);
    }

    // SortedList.add places each item by the list's ordering, so the pop order does not decide
    // where rows land. Continuing the example, B, C and D are added back alongside A.
    while (!mTemporaryStack.isEmpty()) {
      mTSChoiceSortedList.add(mTemporaryStack.pop());
    }
    mTSChoiceSortedList.endBatchedUpdates();
    mIsSubTitleShown.set(false);
    // drop the checked sub-specialty items
    mCheckedTsChoiceDataSet.clear();
  }

  @Override
  public @NonNull
  List<TSChoiceData> getCheckedTSChoiceDataList() {
    final List<TSChoiceData> result = new ArrayList<>(super.getCheckedTSChoiceDataList());
    // Add checked specialty to top of list.
    if (checkedSpecialty != null) {
      // Puts the specialty first exactly once. If it is absent it is inserted at 0, and if it is
      // already at 0 nothing changes. Otherwise, for example [X, S] with lastIndexOf 1, it is
      // removed and reinserted to give [S, X].
      final int indexOfSpecialty = result.lastIndexOf(checkedSpecialty);

      if (indexOfSpecialty == -1) {
        result.add(FIRST_ITEM, checkedSpecialty);
      } else if (indexOfSpecialty != FIRST_ITEM) {
        result.remove(checkedSpecialty);
        result.add(FIRST_ITEM, checkedSpecialty);
      }

    }
    return result;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    final int layoutId;
    if (TSChoiceRowType.GREY_TITLE.getValue() == viewType) {
      layoutId = R.layout.ts_editprofile_choice_row_title;
    } else if (TSChoiceRowType.WHITE_TITLE.getValue() == viewType) {
      layoutId = R.layout.ts_register_choice_row_title;
    } else if (TSChoiceRowType.GREY_SELECT_VIEW.getValue() == viewType) {
      layoutId = R.layout.ts_editprofile_choice_row_select;
    } else if (TSChoiceRowType.WHITE_SELECT_VIEW.getValue() == viewType) {
      layoutId = R.layout.ts_register_choice_row_select;
    } else {
      Preconditions.checkCondition(false, IllegalArgumentException.class,
          "unrecognized viewType!:" + viewType);
      // This assignment only satisfies Java's definite-assignment rule; the inflation below
      // expects one of the four recognised row types.
      layoutId = 0;
    }
    // Each of the four layouts must have a TSChoiceRow at its root, or this cast fails.
    TSChoiceRow choiceRowView = (TSChoiceRow) LayoutInflater.from(parent.getContext())
        .inflate(layoutId, parent, false);
    return new ViewHolder(choiceRowView);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    super.onBindViewHolder(holder, position);
    final ViewHolder vHolder = (ViewHolder) holder;
    // Weak references keep the row's listener from holding the adapter and the holder alive. If
    // either has been collected, the tap is ignored but still reported as handled.
    final WeakReference<TSChoiceSpecialtyListViewAdapter> weakThis =
        new WeakReference<>(this);
    final WeakReference<ViewHolder> weakViewHolder = new WeakReference<>(vHolder);

    vHolder.mChoiceRow.setOnTSChoiceSelectedListener(
        new TSChoiceRow.OnTSChoiceSelectedListener() {
          @Override
          public boolean onSelected() {
            Log.i(LOG_TAG, "TSChoiceRow.OnTSChoiceSelectedListener onSelected: enter");
            final TSChoiceSpecialtyListViewAdapter strongThis = weakThis.get();
            final ViewHolder strongViewHolder = weakViewHolder.get();
            if (strongThis != null && strongViewHolder != null) {
              // The position is read at tap time rather than captured at bind time, because
              // selecting a specialty reorders and trims the list after binding.
              final int itemPosition = strongViewHolder.getLayoutPosition();
              if (itemPosition == RecyclerView.NO_POSITION) {
                return false;
              }
              final TSChoiceData targetItem = strongThis.mTSChoiceSortedList.get(itemPosition);
              // At the top level a tap selects a specialty. At the second level it only checks the
              // tapped sub-specialty and adds it to the checked set.
              if (!strongThis.mIsSubTitleShown.get()) { // go to subTitleShown choice list
                strongThis.selectSpecialty(targetItem);
              } else {

                targetItem.setIsChecked(true);
                strongThis.mCheckedTsChoiceDataSet.add(targetItem);
              }
              if (strongThis.mListener != null) {
                // The count covers only the checked set, which a specialty selection does not
                // touch, so a specialty tap reports the existing count.
                strongThis.mListener.onSelected(strongThis.mCheckedTsChoiceDataSet.size());
              }
            }
            Log.i(LOG_TAG, "TSChoiceRow.OnTSChoiceSelectedListener onSelected: exit");

            return true;
          }

          @Override
          public boolean onUnselected() {
            Log.i(LOG_TAG, "TSChoiceRow.OnTSChoiceSelectedListener onUnselected: enter");
            final TSChoiceSpecialtyListViewAdapter strongThis = weakThis.get();
            final ViewHolder strongViewHolder = weakViewHolder.get();
            if (strongThis != null && strongViewHolder != null) {
              final int itemPosition = strongViewHolder.getLayoutPosition();
              if (itemPosition == RecyclerView.NO_POSITION) {
                return false;
              }
              final TSChoiceData targetItem = strongThis.mTSChoiceSortedList.get(itemPosition);
              // Position 0 is taken to be the selected specialty and leads back to the top level;
              // unselectSpecialty's own checks refuse this when no specialty is selected.
              if (itemPosition == FIRST_ITEM) { // go back to specialty choice list
                strongThis.unselectSpecialty(targetItem);

              } else {
                targetItem.setIsChecked(false);
                strongThis.mCheckedTsChoiceDataSet.remove(targetItem);
              }
              if (strongThis.mListener != null) {
                // unselectSpecialty has already cleared the set by this point, so going back
                // reports 0.
                strongThis.mListener.onUnselected(strongThis.mCheckedTsChoiceDataSet.size());
              }
            }
            Log.i(LOG_TAG, "TSChoiceRow.OnTSChoiceSelectedListener onUnselected: exit");
            return true;
          }
        });

  }
}
