/*
 * Callback that the specialty adapter hands to its event-raising row holders to report which
 * specialty was chosen.
 */
package com.brilario.library.specialties;

import com.brilario.library.specialties.viewadapter.model.SpecialtyViewModel;

public interface IOnSpecialtiesFragmentInteractionListener {
    void onSpecialtySelected(SpecialtyViewModel specialtyModel);
}
