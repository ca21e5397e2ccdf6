package com.brilario.profile;

import com.brilario.IBasePresenter;
import com.brilario.profile.model.EditCaller;
import com.brilario.profile.model.ProfileViewModel;

public interface IProfileContract {

  /**
   * Screen side of the profile contract. The presenter attaches to it through IBasePresenter.
   */
  interface View {

    void display(ProfileViewModel profile);

    void showLoading();

    void hideLoading();

    void displayErrorSnackbar();

    /** Legacy profile screens redraw their rows (after Utils.saveAndUploadBitmap). */
    default void update() {
    }

  }

  interface Presenter extends IBasePresenter<View> {

    void requestUpdatedUserProfile();

    void editClicked(EditCaller caller);

    void goToSettings();

  }
}
