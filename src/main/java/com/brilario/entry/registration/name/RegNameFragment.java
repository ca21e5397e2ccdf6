/*
 * Shows the first-name and last-name step of registration. A RegNamePresenter is created in
 * onCreate and started on every onResume, and it prefills the two EditTexts from stored login user
 * info. Each edit checks whether both names are non-empty and highlights the progress view's next
 * button to match. The Next button, or the keyboard's Done action on the last name, does one of
 * two things. If a field is empty, it gets a required-field error. Otherwise this page is replaced
 * with RegProfessionFragment, the page move is logged, and both names are written back through the
 * presenter.
 */
package com.brilario.entry.registration.name;

import static com.google.common.base.Preconditions.checkNotNull;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.entry.BaseEntryFragment;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.entry.registration.profession.RegProfessionFragment;
import com.brilario.entry.ui.ProgressLoginView;
import com.brilario.entry.util.ActivityUtils;
import com.brilario.entry.util.LoginEditTextUtils;
import com.brilario.entry.util.PageEventUtils;
import com.brilario.utils.KeyboardUtils;

public class RegNameFragment extends BaseEntryFragment implements IEntryPageInfo,
                                                                  IRegNameContract.View {

  /**
   * Page index passed to the progress view for this registration step.
   */
  private static final int REGISTRATION_STEP_NUMBER = 3;

  private EditText mFirstNameEditText;

  private EditText mLastNameEditText;

  private ProgressLoginView mProgressLoginView;

  private IRegNameContract.Presenter mPresenter;

  public static RegNameFragment newInstance() {
    return new RegNameFragment();
  }

  @Override
  public LoginPage getLoginInfo() {
    return LoginPage.REG_NAME;
  }

  @Override
  public long getStartTimeStamp() {
    return getFragmentStartTimeStamp();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter must exist before onResume calls start and before any listener uses it.
    // setPresenter rejects null.
    setPresenter(new RegNamePresenter(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so coming back to this page refills the fields from stored user info.
    // The views from onCreateView already exist at this point.
    mPresenter.start();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_reg_name, container, false);

    mFirstNameEditText = (EditText) root.findViewById(R.id.etFirstName);
    mLastNameEditText = (EditText) root.findViewById(R.id.etLastName);

    mProgressLoginView = (ProgressLoginView) root.findViewById(R.id.plvEmailPassword);
    mProgressLoginView.setCurrentPage(REGISTRATION_STEP_NUMBER);
    mProgressLoginView.setProgressButtonsListener(mListener);

    // Starts unhighlighted. The text watcher below and the presenter's start change it later.
    setProgressLoginViewHighLight(false);

    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Both fields are read through the presenter, so typing in either one re-checks both. For
        // example, "Ann" and "" gives false, and "Ann" and "Lee" gives true.
        boolean isFieldsValid = mPresenter.isFirstNameValid() && mPresenter.isLastNameValid();
        setProgressLoginViewHighLight(isFieldsValid);
      }
    };

    // Focused field gets full white text and hint, unfocused one semi-transparent
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        int colorRes = hasFocus ? R.color.White : R.color.WhiteSemiTransparent;
        int textColor = ContextCompat.getColor(getContext(), colorRes);
        editText.setTextColor(textColor);
        editText.setHintTextColor(textColor);
      }
    };

    mFirstNameEditText.addTextChangedListener(textWatcher);
    mFirstNameEditText.setOnFocusChangeListener(focusListener);
    mFirstNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandled = false;
        // Next on the first name moves focus to the last name. Returning false for any other
        // action leaves it to the default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          mLastNameEditText.requestFocus();
          isHandled = true;
        }
        return isHandled;
      }
    });

    mLastNameEditText.addTextChangedListener(textWatcher);
    mLastNameEditText.setOnFocusChangeListener(focusListener);
    mLastNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandled = false;
        // Done is consumed whether or not validation passes, so the default Done handling never
        // runs for this field.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          boolean isFieldsValid = mPresenter.isFirstNameValid() && mPresenter.isLastNameValid();
          if (isFieldsValid) {
            // Hides the keyboard before this page is replaced.
            KeyboardUtils.hideKeyboard(mLastNameEditText);
            startRegSpecialtyFragmentAndSetUserInfo();
          } else {
            showErrorMessageOnEditTexts();
          }
          isHandled = true;
        }
        return isHandled;
      }
    });

    return root;
  }

  /**
   * Replaces the entry container with a new profession page tagged by its page name. It then
   * reports the move from this page to that one, using this page's start timestamp.
   */
  private void startRegSpecialtyFragment() {
    RegProfessionFragment regProfessionFragment = RegProfessionFragment.newInstance();
    ActivityUtils.replaceFragmentInActivity(getFragmentManager(), regProfessionFragment,
        R.id.entryContainer, regProfessionFragment.getLoginInfo().toString());
    PageEventUtils.sendPageEventsFromTo(getLoginInfo().getActivityInfo(),
        regProfessionFragment.getLoginInfo().getActivityInfo(),
        getStartTimeStamp());
  }

  /**
   * Navigation is started first, and the names are then read from this fragment's EditTexts. They
   * are saved into the shared login user info, which the presenter reads back when this page
   * resumes.
   */
  private void startRegSpecialtyFragmentAndSetUserInfo() {
    startRegSpecialtyFragment();
    mPresenter.setUserInfoFirstName(getFirstName());
    mPresenter.setUserInfoLastName(getLastName());
  }

  /**
   * The field initializer runs at construction, so the listener is ready when onCreateView hands
   * it to the progress view.
   */
  private ProgressLoginView.IProgressButtonsListener mListener =
      new ProgressLoginView.IProgressButtonsListener() {

        @Override
        public void onNextClick() {
          validateFieldsAndGoToNextStep();
        }

        @Override
        public void onBackClick() {
          // Back goes through the activity's own back handling.
          getActivity().onBackPressed();
        }

      };

  /**
   * Same check as the Done action, except the keyboard is not hidden.
   */
  private void validateFieldsAndGoToNextStep() {
    boolean isFieldsValid = mPresenter.isFirstNameValid() && mPresenter.isLastNameValid();
    if (isFieldsValid) {
      startRegSpecialtyFragmentAndSetUserInfo();
    } else {
      showErrorMessageOnEditTexts();
    }
  }

  private void showErrorMessageOnEditTexts() {
    // Each field is checked on its own, so both can show the required-field error at once.
    if (!mPresenter.isFirstNameValid()) {
      LoginEditTextUtils.displayErrorMessage(getContext(), mFirstNameEditText,
          R.string.profileRequiredField);
    }
    if (!mPresenter.isLastNameValid()) {
      LoginEditTextUtils.displayErrorMessage(getContext(), mLastNameEditText,
          R.string.profileRequiredField);
    }
  }

  @Override
  public void setPresenter(IRegNameContract.Presenter presenter) {
    // Guava's checkNotNull throws NullPointerException on null.
    mPresenter = checkNotNull(presenter);
  }

  @NonNull
  @Override
  public String getFirstName() {
    return mFirstNameEditText.getText().toString();
  }

  @NonNull
  @Override
  public String getLastName() {
    return mLastNameEditText.getText().toString();
  }

  @Override
  public void setProgressLoginViewHighLight(boolean highLight) {
    mProgressLoginView.setHighlightNext(highLight);
  }

  @Override
  public void setFirstNameAtFirstNameEditText(@NonNull String firstName) {
    // Throws NullPointerException with this message when the argument is null.
    checkNotNull(firstName, "first name is null!");
    // setText fires the text watcher, so the highlight is recomputed from both fields after
    // prefilling.
    mFirstNameEditText.setText(firstName);
  }

  @Override
  public void setLastNameAtLastNameEditText(@NonNull String lastName) {
    checkNotNull(lastName, "last name is null!");
    mLastNameEditText.setText(lastName);
  }

  @Override
  public void focusFirstNameEditTextAndShowKeyboard() {
    KeyboardUtils.showKeyboard(mFirstNameEditText);
  }

}
