/*
 * Copies names between the view and the shared login user info held by LoginUserRepositry. start
 * prefills the non-empty stored names and focuses the first-name field. A name counts as valid
 * when its field text is non-empty, and the setters write names back.
 */
package com.brilario.entry.registration.name;

import static com.google.common.base.Preconditions.checkNotNull;

import androidx.annotation.NonNull;

import com.brilario.entry.data.LoginUserRepositry;

public class RegNamePresenter implements IRegNameContract.Presenter {

  @NonNull
  private final IRegNameContract.View mRegNameView;

  public RegNamePresenter(@NonNull IRegNameContract.View regNameView) {
    mRegNameView = checkNotNull(regNameView);
  }

  @Override
  public void start() {
    initState();
  }

  private void initState() {
    // Both names come from the same singleton user info that setUserInfoFirstName and
    // setUserInfoLastName write.
    String firstName = LoginUserRepositry.getInstance().getLoginUserInfo().getFirstName();
    String lastName = LoginUserRepositry.getInstance().getLoginUserInfo().getLastName();
    // An empty stored name leaves its field untouched, so a fresh registration starts blank.
    if (!firstName.isEmpty()) {
      mRegNameView.setFirstNameAtFirstNameEditText(firstName);
    }
    if (!lastName.isEmpty()) {
      mRegNameView.setLastNameAtLastNameEditText(lastName);
      // Highlight Next button
      mRegNameView.setProgressLoginViewHighLight(true);
    }
    // Focus and keyboard are requested whether or not anything was prefilled.
    mRegNameView.focusFirstNameEditTextAndShowKeyboard();
  }

  @Override
  public boolean isFirstNameValid() {
    // Only emptiness is checked, so text such as " " counts as valid.
    return !mRegNameView.getFirstName().isEmpty();
  }

  @Override
  public boolean isLastNameValid() {
    return !mRegNameView.getLastName().isEmpty();
  }

  @Override
  public void setUserInfoFirstName(@NonNull String firstName) {
    checkNotNull(firstName, "first name is null!");
    LoginUserRepositry.getInstance().getLoginUserInfo().setFirstName(firstName);
  }

  @Override
  public void setUserInfoLastName(@NonNull String lastName) {
    checkNotNull(lastName, "last name is null!");
    LoginUserRepositry.getInstance().getLoginUserInfo().setLastName(lastName);
  }
}
