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

    /** Legacy profile screens (AProfileActivity): the language list closes its dialog. */
    default void hideLanguageDialog() {
    }

    /** Legacy profile screens: the profile page is opened again (after a language change). */
    default void reloadProfilePage(org.json.JSONObject payload) throws org.json.JSONException {
    }

    /** Legacy profile screens: on tablets, asks to verify the account for a new profession. */
    default void displayVerifyAccountDialogBoxTablet(com.brilario.users.UserProfession professionId) {
    }

  }

  interface Presenter extends IBasePresenter<View> {

    void requestUpdatedUserProfile();

    void editClicked(EditCaller caller);

    void goToSettings();

  }
}
