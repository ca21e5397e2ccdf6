/*
 * A fixed specialty entry that stands for all specialties. It uses a constant uuid, placeholder
 * icon and name strings, a count of -1, and the same list-cell layout as ordinary list entries.
 */
package com.brilario.library.specialties.viewadapter.model;

import com.brilario.R;

public final class AllSpecialtiesViewModel extends SpecialtyViewModel{

    private static final String ALL_SPECIALTIES_UUID = "all_specialty_uuid";


    public AllSpecialtiesViewModel() {
        super(ALL_SPECIALTIES_UUID, "all_specialty_icon", "all_specialty_name", -1);

    }

    public static boolean isSameUuid(String providedUUid){
        return ALL_SPECIALTIES_UUID.equals(providedUUid);
    }

    @Override
    public int getViewType() {

        return  R.layout.specialty_list_cell;

    }
}
