/*
 * Compares two snapshots of adapter items for DiffUtil. RecyclerViewAdapter.replaceData runs this
 * comparison on a computation thread and dispatches the result to the adapter on the main thread.
 * The clazz given at construction picks the identity rule: specialty list rows by uuid and
 * selection, specialties by uuid, and procedure lists by header value or procedure uuid. Content
 * equality is judged on hash codes alone.
 */
package com.brilario.ui.recyclerview.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.brilario.library.procedures.viewadapter.model.ProcedureSectionHeaderViewModel;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.library.specialties.viewadapter.model.CategoryViewModel;
import com.brilario.library.specialties.viewadapter.model.SpecialtyHeaderViewModel;
import com.brilario.library.specialties.viewadapter.model.SpecialtyListViewModel;
import com.brilario.library.specialties.viewadapter.model.SpecialtyViewModel;

import java.util.List;

/**
 * Generic {@link androidx.recyclerview.widget.DiffUtil.Callback}, used to calculate differences between old and new data lists
 *
 * @param <T> {@link com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel}
 */
public final class DiffCallback<T> extends DiffUtil.Callback {

    private final List<T> oldData;

    /**
     * Only compared with equals against known view model classes. For any other class, the only
     * pairs that match are two SpecialtyHeaderViewModel items.
     */
    private Class clazz;

    private final List<T> newData;

    /**
     * @param oldData - Old data to compare against
     * @param newData - New data to compare
     * @param clazz - Type of view model the lists hold
     */
    public DiffCallback(List<T> oldData, List<T> newData, Class clazz) {
        this.oldData = oldData;
        this.newData = newData;
        this.clazz = clazz;
    }

    @Override
    public final int getOldListSize() {
        return oldData.size();
    }

    @Override
    public final int getNewListSize() {
        return newData.size();
    }

    @Override
    public final boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {

        if(clazz.equals(SpecialtyListViewModel.class) && oldData.get(oldItemPosition) instanceof SpecialtyListViewModel && newData.get(
                newItemPosition) instanceof SpecialtyListViewModel ) {
            final SpecialtyListViewModel oldViewModel = (SpecialtyListViewModel) oldData.get(oldItemPosition);
            final SpecialtyListViewModel newViewModel = (SpecialtyListViewModel) newData.get(newItemPosition);

            // True when exactly one of the two rows is selected; for example, old selected and new
            // unselected gives true. The pair is then reported as different items even with equal
            // uuids, so DiffUtil removes and reinserts the row instead of updating it in place.
            final boolean setImageToFilterCorrectly = oldViewModel.selected ^ newViewModel.selected;

            final boolean uuid = oldViewModel.uuid.equals(newViewModel.uuid);

            return !setImageToFilterCorrectly && uuid;

        } else if( clazz.equals(SpecialtyListViewModel.class) && (oldData.get(oldItemPosition) instanceof CategoryViewModel && newData.get(
                newItemPosition) instanceof CategoryViewModel) || (oldData.get(oldItemPosition) instanceof SpecialtyHeaderViewModel && newData.get(newItemPosition) instanceof SpecialtyHeaderViewModel)) {

            // By operator precedence, two SpecialtyHeaderViewModel items reach this return
            // whatever clazz is, while two CategoryViewModel items reach it only for
            // SpecialtyListViewModel lists. Such rows always count as the same item.
            return true;

        } else if( clazz.equals(SpecialtyViewModel.class) && oldData.get(oldItemPosition) instanceof SpecialtyViewModel && newData.get(
                newItemPosition) instanceof SpecialtyViewModel ) {

            SpecialtyViewModel oldViewModel = (SpecialtyViewModel) oldData.get(oldItemPosition);
            SpecialtyViewModel newViewModel = (SpecialtyViewModel) newData.get(newItemPosition);

            return oldViewModel.uuid.equals(newViewModel.uuid);

        } else if(clazz.equals(ProcedureViewModel.class) ) {

            final boolean oldIsHeaderViewModel = oldData.get(oldItemPosition) instanceof ProcedureSectionHeaderViewModel;
            final boolean newIsHeaderViewModel = newData.get(newItemPosition) instanceof ProcedureSectionHeaderViewModel;

            // A header and a procedure never match, and two headers match on equal header values.
            // Two non-headers are cast to ProcedureViewModel, so every non-header item in a
            // procedure list must be one.
            if (oldIsHeaderViewModel && newIsHeaderViewModel) {

                final ProcedureSectionHeaderViewModel oldViewModel = (ProcedureSectionHeaderViewModel) oldData.get(oldItemPosition);
                final ProcedureSectionHeaderViewModel newViewModel = (ProcedureSectionHeaderViewModel) newData.get(newItemPosition);

                return oldViewModel.getHeader().equals(newViewModel.getHeader());

            } else if (!oldIsHeaderViewModel && !newIsHeaderViewModel) {
                //both are not header view model

                final ProcedureViewModel oldViewModel = (ProcedureViewModel) oldData.get(oldItemPosition);
                final ProcedureViewModel newViewModel = (ProcedureViewModel) newData.get(newItemPosition);

                return oldViewModel.getUuid().equals(newViewModel.getUuid());

            } else {
                //one of them is header while other is not
                return false;
            }

        } else return false;
    }

    @Override
    public final boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted. Equal hashCode values
        // count as unchanged content, so no change event is sent for that row.
        return oldData.get(oldItemPosition).hashCode() == newData.get(newItemPosition).hashCode();
    }
}
