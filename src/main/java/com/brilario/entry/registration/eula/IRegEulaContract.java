package com.brilario.entry.registration.eula;

import android.support.annotation.NonNull;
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

    interface Presenter extends IBasePresenter {
        /**
         * Called when the user taps agree, before the fragment moves on to the name page.
         */
        void setLoginUserInfoAcceptedEula();
    }
}
