/*
 * Carries a header string for a category header row. Its view type selects the header layout, and
 * its hash is the header's hash, or 0 when the header is null.
 */
package com.brilario.library.specialties.viewadapter.model;

import com.brilario.hive.R;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

public final class SpecialtyHeaderViewModel implements IRecyclerViewModel {

    public SpecialtyHeaderViewModel(String header) {
        this.header = header;

    }

    @Override
    public int getViewType() {
        return R.layout.specialty_category_header_view;
    }

    public String header;



    @Override
    public int hashCode() {
        return header != null ? header.hashCode() : 0;
    }
}
