/*
 * Defines both sides of the registration name page. The view exposes the typed first and last
 * names, lets the presenter prefill them, toggles the progress highlight and focuses input. The
 * presenter validates and stores the names.
 */
package com.brilario.entry.registration.name;

import androidx.annotation.NonNull;

import com.brilario.IBasePresenter;
import com.brilario.IBaseView;

public interface IRegNameContract {

  interface View extends IBaseView<Presenter> {

    @NonNull
    String getFirstName();

    @NonNull
    String getLastName();

    /**
     * Turns the progress view's next-button highlight on or off.
     */
    void setProgressLoginViewHighLight(boolean highLight);

    void setFirstNameAtFirstNameEditText(@NonNull String firstName);

    void setLastNameAtLastNameEditText(@NonNull String lastName);

    void focusFirstNameEditTextAndShowKeyboard();

  }

  interface Presenter {

      // Sets up the page's initial state.

      void start();


    boolean isFirstNameValid();

    boolean isLastNameValid();

    void setUserInfoFirstName(@NonNull String firstName);

    void setUserInfoLastName(@NonNull String lastName);

  }

}
