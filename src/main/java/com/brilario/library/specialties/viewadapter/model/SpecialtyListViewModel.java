/*
 * Specialty data for a list row that adds a mutable selected flag, which SpecialtyListViewHolder
 * reads to choose highlighted or plain colors; the view type is fixed to the list cell layout.
 */
package com.brilario.library.specialties.viewadapter.model;

import com.brilario.R;

public class SpecialtyListViewModel  extends SpecialtyViewModel{
public boolean selected;
    public SpecialtyListViewModel(String uuid, String icon, String name, int count, boolean selected) {
        super(uuid, icon, name, count);
        this.selected = selected;
    }

    @Override
    public final int getViewType() {

        return  R.layout.specialty_list_cell;

    }
}
