package com.brilario.entry.registration.eula;

import androidx.annotation.NonNull;
import android.text.Spanned;

import com.brilario.IBasePresenter;
import com.brilario.IBaseView;

/**
 * This specifies the contract between the view and the presenter.
 */

public interface IRegEulaContract {

    interface View extends IBaseView<Presenter> {
        void setTextContent(@NonNull Spanned spannedContent);
    }

    interface Presenter {

        // Sets up the page's initial state.

        void start();

        /**
         * Called when the user taps agree, before the fragment moves on to the name page.
         */
        void setLoginUserInfoAcceptedEula();
    }
}
