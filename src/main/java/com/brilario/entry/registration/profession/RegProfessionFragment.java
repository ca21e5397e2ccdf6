/*
 * Shows the profession step of registration as eight tappable text buttons, each bound to one
 * UserProfession constant. A RegProfessionPresenter created in onCreate sets the button labels on
 * every onResume, after onCreateView has looked the buttons up. A tap stores the profession
 * through the presenter and then replaces this page. The non-medical choice leads to
 * RegInterestFragment, and every other choice leads to RegSpecialtyFragment. Each move is logged
 * as a page event from this page, and the progress view's Back defers to the activity.
 */
package com.brilario.entry.registration.profession;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.brilario.users.UserProfession.USER_PROFESSION_ATTENDING_PHYSICIAN;
import static com.brilario.users.UserProfession.USER_PROFESSION_ATTENDING_SURGEON;
import static com.brilario.users.UserProfession.USER_PROFESSION_DENTAL_PROFESSIONAL;
import static com.brilario.users.UserProfession.USER_PROFESSION_HEALTHCARE_PRO;
import static com.brilario.users.UserProfession.USER_PROFESSION_MEDICAL_STUDENT;
import static com.brilario.users.UserProfession.USER_PROFESSION_NON_MED;
import static com.brilario.users.UserProfession.USER_PROFESSION_RESIDENT_PHYSICIAN;
import static com.brilario.users.UserProfession.USER_PROFESSION_RESIDENT_SURGEON;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.entry.BaseEntryFragment;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.entry.registration.interest.RegInterestFragment;
import com.brilario.entry.registration.specialty.RegSpecialtyFragment;
import com.brilario.entry.ui.ProgressLoginView;
import com.brilario.entry.util.ActivityUtils;
import com.brilario.entry.util.PageEventUtils;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserProfession;

public class RegProfessionFragment extends BaseEntryFragment implements IEntryPageInfo,
                                                                        IRegProfessionContract.View {

  /**
   * Page index for the progress view, one after the name step's 3.
   */
  private static final int REGISTRATION_STEP_NUMBER = 4;

  private TSTextView mAttendSurgeonButton;

  private TSTextView mAttendPhysicianButton;

  private TSTextView mResSurgeonButton;

  private TSTextView mResPhysicianButton;

  private TSTextView mHLProButton;

  private TSTextView mMedStudentButton;

  private TSTextView mNonMedicButton;

  private TSTextView mDentalProfessionalButton;

  private IRegProfessionContract.Presenter mPresenter;

  public static RegProfessionFragment newInstance() {
    return new RegProfessionFragment();
  }

  @Override
  public LoginPage getLoginInfo() {
    return LoginPage.REG_PROFESSION;
  }

  @Override
  public long getStartTimeStamp() {
    return getFragmentStartTimeStamp();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onResume and every click handler need the presenter.
    setPresenter(new RegProfessionPresenter(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_reg_profession, container, false);

    ProgressLoginView progressLoginView = (ProgressLoginView) view.findViewById(R.id.plvEmailPassword);
    // Next stays unhighlighted, because this page moves on when a profession is tapped.
    progressLoginView.setHighlightNext(false);
    progressLoginView.setProgressButtonsListener(mListener);
    progressLoginView.setCurrentPage(REGISTRATION_STEP_NUMBER);

    // Every button must be assigned here, before onResume calls start, because start's label
    // setters use these fields.
    mAttendSurgeonButton = (TSTextView) view.findViewById(R.id.tvAttendSurgeon);
    mAttendSurgeonButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Six of the buttons take this path: store the profession, then open the specialty page.
        professionSelected(USER_PROFESSION_ATTENDING_SURGEON);
      }
    });

    mAttendPhysicianButton = (TSTextView) view.findViewById(R.id.tvAttendPhysician);
    mAttendPhysicianButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        professionSelected(USER_PROFESSION_ATTENDING_PHYSICIAN);
      }
    });

    mResSurgeonButton = (TSTextView) view.findViewById(R.id.tvResSurgeon);
    mResSurgeonButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        professionSelected(USER_PROFESSION_RESIDENT_SURGEON);
      }
    });

    mResPhysicianButton = (TSTextView) view.findViewById(R.id.tvResPhysician);
    mResPhysicianButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        professionSelected(USER_PROFESSION_RESIDENT_PHYSICIAN);
      }
    });

    mHLProButton = (TSTextView) view.findViewById(R.id.tvHLPro);
    mHLProButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        professionSelected(USER_PROFESSION_HEALTHCARE_PRO);
      }
    });

    mMedStudentButton = (TSTextView) view.findViewById(R.id.tvMedStudent);
    mMedStudentButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        professionSelected(USER_PROFESSION_MEDICAL_STUDENT);
      }
    });

    mNonMedicButton = (TSTextView) view.findViewById(R.id.tvNonMedic);
    mNonMedicButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The non-medical choice skips the specialty page and opens the interest page.
        nonMedicSeleced(USER_PROFESSION_NON_MED);
      }
    });

    mDentalProfessionalButton = (TSTextView) view.findViewById(R.id.tvDentalProfessional);
    mDentalProfessionalButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dental goes through its own method, which also ends on the specialty page.
        dentalSelected(USER_PROFESSION_DENTAL_PROFESSIONAL);
      }
    });

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the labels are set again from the current locale each time the page
    // is shown.
    mPresenter.start();
  }

  /**
   * Stores the profession before this page is replaced.
   */
  private void dentalSelected(UserProfession professionId) {
    mPresenter.setUserInfoProfession(professionId);
    startRegSpecialtyFragmentForDentalProfessionals();
  }

  /**
   * Replaces the entry container with a new specialty page tagged by its page name. It then logs
   * the move from this page using this page's start timestamp.
   */
  private void startRegSpecialtyFragmentForDentalProfessionals() {
    RegSpecialtyFragment regSpecialtyFragment = RegSpecialtyFragment.newInstance();
    ActivityUtils.replaceFragmentInActivity(getFragmentManager(), regSpecialtyFragment,
        R.id.entryContainer, regSpecialtyFragment.getLoginInfo().toString());
    PageEventUtils.sendPageEventsFromTo(getLoginInfo().getActivityInfo(),
        regSpecialtyFragment.getLoginInfo().getActivityInfo(), getStartTimeStamp());
  }

  /**
   * Used for the attending, resident, healthcare-pro and medical-student buttons.
   */
  private void professionSelected(UserProfession professionId) {
    mPresenter.setUserInfoProfession(professionId);
    startRegSpecialtyFragment();
  }

  /**
   * Stores the profession, then opens the interest page instead of the specialty page.
   */
  private void nonMedicSeleced(UserProfession professionId) {
    mPresenter.setUserInfoProfession(professionId);
    startRegInterestFragment();
  }

  /**
   * Replaces the entry container with a new specialty page tagged by its page name. It then sends
   * page events from this page to that one with this page's start timestamp.
   */
  private void startRegSpecialtyFragment() {
    RegSpecialtyFragment regSpecialtyFragment = RegSpecialtyFragment.newInstance();
    ActivityUtils.replaceFragmentInActivity(getFragmentManager(), regSpecialtyFragment,
        R.id.entryContainer, regSpecialtyFragment.getLoginInfo().toString());
    PageEventUtils.sendPageEventsFromTo(getLoginInfo().getActivityInfo(),
        regSpecialtyFragment.getLoginInfo().getActivityInfo(), getStartTimeStamp());
  }

  /**
   * Same replace-and-log steps as the other navigation methods, but targeting the interest page.
   */
  private void startRegInterestFragment() {
    RegInterestFragment regInterestFragment = RegInterestFragment.newInstance();
    ActivityUtils.replaceFragmentInActivity(getFragmentManager(), regInterestFragment,
        R.id.entryContainer, regInterestFragment.getLoginInfo().toString());
    PageEventUtils.sendPageEventsFromTo(getLoginInfo().getActivityInfo(),
        regInterestFragment.getLoginInfo().getActivityInfo(), getStartTimeStamp());
  }

  private ProgressLoginView.IProgressButtonsListener mListener =
      new ProgressLoginView.IProgressButtonsListener() {

        @Override
        public void onNextClick() {
        }

        @Override
        public void onBackClick() {
          // Back goes through the activity's own back handling.
          getActivity().onBackPressed();
        }

      };

  @Override
  public void setPresenter(@NonNull IRegProfessionContract.Presenter presenter) {
    // Guava's checkNotNull throws NullPointerException on null.
    mPresenter = checkNotNull(presenter);
  }

  @Override
  public void setAttendSurgeonButtonText(String text) {
    // The presenter calls this during start. The locale decides whether the label is a UK job
    // title or a ProfessionHelper name.
    mAttendSurgeonButton.setText(text);
  }

  @Override
  public void setAttendPhysicianButtonText(String text) {
    mAttendPhysicianButton.setText(text);
  }

  @Override
  public void setResSurgeonButtonText(String text) {
    mResSurgeonButton.setText(text);
  }

  @Override
  public void setResPhysicianButtonText(String text) {
    mResPhysicianButton.setText(text);
  }

  @Override
  public void setHLProButtonText(String text) {
    mHLProButton.setText(text);
  }

  @Override
  public void setMedStudentButtonText(String text) {
    mMedStudentButton.setText(text);
  }

  @Override
  public void setNonMedicButtonText(String text) {
    mNonMedicButton.setText(text);
  }

  @Override
  public void setDentalProfessionalButtonText(String text) {
    mDentalProfessionalButton.setText(text);
  }

}
