/*
 * Specialty data shown as a grid cell; it adds nothing to the base fields and only picks the grid
 * cell layout as its view type.
 */
package com.brilario.library.specialties.viewadapter.model;

import com.brilario.R;

public final class SpecialtyGridViewModel extends SpecialtyViewModel{

    public SpecialtyGridViewModel(String uuid, String icon, String name, int count) {
        super(uuid, icon, name, count);
    }

    @Override
    public int getViewType() {
        return R.layout.specialty_grid_cell;
    }
}
