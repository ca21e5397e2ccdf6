package com.brilario.entry.registration.interest;

import androidx.annotation.NonNull;

import com.brilario.IBasePresenter;
import com.brilario.IBaseView;
import com.brilario.tsui.views.choicelist.TSChoiceData;

import java.util.List;

/**
 * Specifies the contract between the view and presenter
 */
public interface IRegInterestContract {

    /**
     * View for registration interest page
     */
    interface View extends IBaseView<Presenter> {
        /**
         * Add a {@link TSChoiceData} to the choice list.
         * @param data - TSChoiceData to add.
         */
        void addTSChoiceDataToChoiceList(@NonNull TSChoiceData data);

        /**
         * Set the visibility of the progress bar shown on the view.
         * @param visibility {@link android.view.View#setVisibility(int)}
         */
        void setProgressBarVisibility(int visibility);
    }

    /**
     * The fragment calls setUserSpecialtyToCurrentUser, then retrieveAndSetUserInterest with the
     * same list, which calls registerUser once the interests are set. start() loads the
     * specialties into the view, or registers directly when there are none.
     */
    interface Presenter {
        // Sets up the page's initial state.
        void start();

        /**
         * Set the user specialties to the uid list.
         * @param specialtyUids - list of specialty uids to set.
         */
        void setUserSpecialtyToCurrentUser(@NonNull List<String> specialtyUids);

        /**
         * Retrieve the user interests associated with the specialty uid list, set them, then
         * register the user.
         * @param specialtyUids - list of specialty uids to query interests for
         */
        void retrieveAndSetUserInterest(@NonNull List<String> specialtyUids);

        /**
         * Registers the user.
         */
        void registerUser();
    }
}
