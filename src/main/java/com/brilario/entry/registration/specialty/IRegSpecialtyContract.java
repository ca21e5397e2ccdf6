/*
 * Defines how the specialty registration page splits its work: the view only takes in choice rows,
 * a progress bar visibility and a dentistry preselection, while the presenter loads specialties
 * and subspecialties, stores the picked uids, fetches their interests and registers the user.
 */
package com.brilario.entry.registration.specialty;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SortedList;

import com.brilario.IBasePresenter;
import com.brilario.IBaseView;
import com.brilario.tsui.views.choicelist.TSChoiceData;

import java.util.List;

/**
 * This specifies the contract between the View and the Presenter of the Registration Specialty page.
 */
public interface IRegSpecialtyContract {
    interface View extends IBaseView<Presenter> {
        void addTSChoiceDataToChoiceList(@NonNull TSChoiceData choiceData);
        /**
         * Takes android.view.View visibility constants; the shown presenter passes GONE once the
         * specialty list arrives.
         */
        void setProgressBarVisibility(int visibility);
        void selectDentistrySpecialty(TSChoiceData dentistry);
    }

    interface Presenter {

        // Sets up the page's initial state.

        void start();

        void setUserSpecialtyToCurrentUser(@NonNull List<String> specialtyUids);

        void retrieveAndSetUserInterest(@NonNull List<String> specialtyUids);

        void registerUser();

        void retrieveAndAddSubSpecialtieslist(@NonNull String instruction,
                                              @NonNull String instructionTip,
                                              @NonNull String specialtyUid,
                                              @NonNull SortedList<TSChoiceData> sortedList);
    }
}
