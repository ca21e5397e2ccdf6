/*
 * Lets the user pick a profession category from a dialog or screen and saves it to the current
 * user, in a profile mode or a registration mode. newInstance stores a registration flag that
 * onCreateView reads into _from; update fills the labels, UK names or helper names depending on
 * locale, and initListener wires each label to professionSelected. Outside registration, choosing
 * a new profession goes through displayVerifyAccountDialogbox, then saveProfession, which changes
 * the shared UserManager.currentUser, then dismissAndSave. The static helpers convert profession
 * names between UK and default labels and offer the same save-and-verify dialog for a tablet
 * activity.
 */
package com.brilario.profile.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.entry.ui.ProgressLoginView;
import com.brilario.profile.abstraction.AProfileActivity;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfession;
import com.brilario.users.UserVerificationState;
import com.brilario.utils.Device;
import com.brilario.utils.ProfessionHelper;
import com.brilario.utils.ToastManager;

import java.lang.ref.WeakReference;

public class ProfileProfessionFragment extends DialogFragment {
    /**
     * UK labels shown by update when the locale code is en_UK or en_GB and the app locale is "en";
     * convertProfessionUKUS maps each one back to a string resource.
     */
    public static String ukAttendSurgeon = "Consultant Surgeon";
    public static String ukAttendPhysician = "Consultant Physician";
    public static String ukResSurgeon = "Surgical Trainee";
    public static String ukResPhysician = "Physician Trainee";

    private TSTextView _tvAttendSurgeon;
    private TSTextView _tvAttendPhysician;
    private TSTextView _tvResSurgeon;
    private TSTextView _tvResPhysician;
    private TSTextView _tvHLPro;
    private TSTextView _tvMedStudent;
    private TSTextView _tvDentalProfessional;
    private TSTextView _tvNonMedic;
    private TSTextView _tvTitleProfession;
    private TSTextView _tvSubtitleProfession;

    /**
     * PROFILE unless the arguments carry isRegistration=true; in REGISTRATION mode
     * professionSelected ignores clicks.
     */
    private eFrom _from = eFrom.PROFILE;
    private static final int LOGIN_PROGRESS_STEP_NUMBER = 4;

    public ProfileProfessionFragment() {

    }

    /**
     * The flag is stored under "isRegistration" so it is still in the arguments when the fragment
     * is recreated; onCreateView reads it under the same key.
     */
    public static ProfileProfessionFragment newInstance(boolean isRegister) {
        ProfileProfessionFragment fragment = new ProfileProfessionFragment();

        Bundle args = new Bundle();
        args.putBoolean("isRegistration", isRegister);
        fragment.setArguments(args);

        return fragment;
    }

    private enum eFrom {
        REGISTRATION,
        PROFILE,
        CONTACT
    }


    /**
     * Maps each of the four UK labels to its string resource and returns any other value
     * unchanged, including null, since the comparison is made on the constant.
     */
    public static String convertProfessionUKUS(Context context, String profession) {
        if (ukAttendSurgeon.equals(profession)) {
            profession = context.getString(R.string.profileProAttendingSurgeon);
        } else if (ukAttendPhysician.equals(profession)) {
            profession = context.getString(R.string.profileProAttendingPhysician);
        } else if (ukResSurgeon.equals(profession)) {
            profession = context.getString(R.string.profileProResidentSurgeon);
        } else if (ukResPhysician.equals(profession)) {
            profession = context.getString(R.string.profileProResidentPhysician);
        }
        return profession;
    }

    /**
     * Under the same locale test as update, swaps four profession names looked up by id in
     * ProfessionHelper for the UK labels, and returns every other name as given. currentUser must
     * be set, and profession must be non-null because equals is called on it.
     */
    public static String convertProfession(String profession) {
        String current = UserManager.currentUser.getLocaleCode();
        if ("en".equals(UserManager.currentUser.getLocaleApp())
                && ("en_UK".equals(current) || "en_GB".equals(current))) {
            if (profession.equals(ProfessionHelper.getInstance().getById(1))) {
                profession = ukAttendSurgeon;
            } else if (profession.equals(ProfessionHelper.getInstance().getById(6))) {
                profession = ukAttendPhysician;
            } else if (profession.equals(ProfessionHelper.getInstance().getById(2))) {
                profession = ukResSurgeon;
            } else if (profession.equals(ProfessionHelper.getInstance().getById(7))) {
                profession = ukResPhysician;
            }
        }
        return profession;
    }

    /**
     * Static form of displayVerifyAccountDialogbox for an AProfileActivity. Both dialog buttons
     * save the profession; the listeners reach the activity through a weak reference and skip the
     * view refresh and the verify screen if it has been collected.
     */
    public static void displayVerifyAccountDialogboxTablet(final UserProfession professionId, AProfileActivity act) {
        final WeakReference<AProfileActivity> weakActivity = new WeakReference<>(act);

        DialogInterface.OnClickListener onNegativeClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveProfession(professionId);

                AProfileActivity strongActivity = weakActivity.get();
                if (strongActivity != null) {
                    strongActivity.updateView();
                }
            }
        };

        DialogInterface.OnClickListener onPositiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveProfession(professionId);

                AProfileActivity strongActivity = weakActivity.get();
                if (strongActivity != null) {
                    strongActivity.updateView();
                    Intent intent = new Intent(strongActivity, TSActivityPageInfo.PROFILEVERIFY.getActivityClass());
                    strongActivity.startActivity(intent);
                }
            }
        };

        // NON_MED saves at once with no dialog; every other profession is asked whether to verify
        // now, and "yes" also opens the PROFILEVERIFY activity.
        if (professionId != UserProfession.USER_PROFESSION_NON_MED) {
            // Medical professions are offered to verify their account right away
            AlertDialog confirmation = new AlertDialog.Builder(act)
                    .setTitle(act.getString(R.string.profileVerifyNowTitle))
                    .setMessage(act.getString(R.string.profileVerifyNowMessage))
                    .setNegativeButton(act.getString(R.string.no), onNegativeClickListener)
                    .setPositiveButton(act.getString(R.string.yes), onPositiveClickListener)
                    .create();
            confirmation.show();
        } else {
            saveProfession(professionId);
            act.updateView();
        }
    }

    /**
     * Writes the new category to currentUser, marks it UNVERIFIED, sets the profile flag and posts
     * the saved toast. Switching into or out of NON_MED also trims the interests and clears
     * sub-specialty uids; for example NON_MED to a surgeon trims, but one surgeon category to
     * another does not.
     */
    private static void saveProfession(UserProfession professionId) {
        UserProfession previousUserProfession = UserManager.currentUser.getProfessionCategory();

        if ((previousUserProfession == UserProfession.USER_PROFESSION_NON_MED && professionId != UserProfession.USER_PROFESSION_NON_MED)
                || (previousUserProfession != UserProfession.USER_PROFESSION_NON_MED && professionId == UserProfession.USER_PROFESSION_NON_MED)) {
            // Keeps only the first interest. With 5 interests, subList(1, 5) clears indices 1 to 4,
            // leaving 1.
            if (UserManager.currentUser.getInterests().size() > 1) {
                int end = UserManager.currentUser.getInterests().size();
                UserManager.currentUser.getInterests().subList(1, end).clear();
            }

            UserManager.currentUser.clearSubSpecialtyUids();
        }

        UserManager.currentUser.setProfessionCategory(professionId);
        UserManager.currentUser.setVerificationState(UserVerificationState.UNVERIFIED);
        UserManager.currentUser.setProfile(true);

        ToastManager.post(ToastManager.msgProfileSaved);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments can be null if the fragment was built with the public constructor instead of
        // newInstance; _from then stays PROFILE.
        if (getArguments() != null && getArguments().getBoolean("isRegistration")) {
            _from = eFrom.REGISTRATION;
        }

        View v = inflater.inflate(com.brilario.R.layout.profile_profession, container, false);

        _tvAttendSurgeon = (TSTextView) v.findViewById(com.brilario.R.id.tvAttendSurgeon);
        _tvAttendPhysician = (TSTextView) v.findViewById(com.brilario.R.id.tvAttendPhysician);
        _tvResSurgeon = (TSTextView) v.findViewById(com.brilario.R.id.tvResSurgeon);
        _tvResPhysician = (TSTextView) v.findViewById(com.brilario.R.id.tvResPhysician);
        _tvHLPro = (TSTextView) v.findViewById(com.brilario.R.id.tvHLPro);
        _tvMedStudent = (TSTextView) v.findViewById(com.brilario.R.id.tvMedStudent);
        _tvDentalProfessional = (TSTextView) v.findViewById(com.brilario.R.id.tvDentalProfessional);
        _tvNonMedic = (TSTextView) v.findViewById(com.brilario.R.id.tvNonMedic);
        _tvTitleProfession = (TSTextView) v.findViewById(com.brilario.R.id.tvTitleProfession);
        _tvSubtitleProfession = (TSTextView) v.findViewById(com.brilario.R.id.tvSubTitleProfession);

        // Listeners and labels need the view fields found above, so both calls must come after the
        // findViewById block.
        initListener();
        update();

        if (_from == eFrom.REGISTRATION) {
            updateForRegistration(v);
        }

        return v;
    }

    /**
     * Registration mode only: shows the login progress bar at step LOGIN_PROGRESS_STEP_NUMBER
     * without highlighting the next step, and turns all ten labels white.
     */
    private void updateForRegistration(View v) {
        LinearLayout llProgressLogin = (LinearLayout) v.findViewById(R.id.llProgressLogin);
        llProgressLogin.setVisibility(View.VISIBLE);
        ProgressLoginView progressLoginView = (ProgressLoginView) llProgressLogin.findViewById(R.id.plvEmailPassword);
        progressLoginView.setHighlightNext(false);
        progressLoginView.setCurrentPage(LOGIN_PROGRESS_STEP_NUMBER);

        @ColorInt int whiteRes = ContextCompat.getColor(getContext(), R.color.White);

        _tvAttendSurgeon.setTextColor(whiteRes);
        _tvAttendPhysician.setTextColor(whiteRes);
        _tvResSurgeon.setTextColor(whiteRes);
        _tvResPhysician.setTextColor(whiteRes);
        _tvHLPro.setTextColor(whiteRes);
        _tvMedStudent.setTextColor(whiteRes);
        _tvDentalProfessional.setTextColor(whiteRes);
        _tvNonMedic.setTextColor(whiteRes);
        _tvTitleProfession.setTextColor(whiteRes);
        _tvSubtitleProfession.setTextColor(whiteRes);
    }

    @Override
    public void onResume() {
        // Labels are refilled on every resume, so a locale change made elsewhere shows up when the
        // user returns.
        update();

        super.onResume();
    }

    /**
     * In the UK case the four doctor labels take the UK constants; otherwise they take the
     * helper's full names. The dental, student, non-medical and healthcare labels are set after
     * the branch in both cases.
     */
    public void update() {
        String current = UserManager.currentUser.getLocaleCode();

        // Same test as convertProfession: en_UK and en_GB show the UK labels only with app
        // locale "en".
        if ("en".equals(UserManager.currentUser.getLocaleApp())
                && ("en_UK".equals(current) || "en_GB".equals(current))) {
            _tvAttendSurgeon.setText(ukAttendSurgeon);
            _tvAttendPhysician.setText(ukAttendPhysician);
            _tvResSurgeon.setText(ukResSurgeon);
            _tvResPhysician.setText(ukResPhysician);
        } else {
            _tvAttendSurgeon.setText(ProfessionHelper.getInstance().getFullNameById(UserProfession.USER_PROFESSION_ATTENDING_SURGEON));
            _tvAttendPhysician.setText(ProfessionHelper.getInstance().getFullNameById(UserProfession.USER_PROFESSION_ATTENDING_PHYSICIAN));
            _tvResSurgeon.setText(ProfessionHelper.getInstance().getFullNameById(UserProfession.USER_PROFESSION_RESIDENT_SURGEON));
            _tvResPhysician.setText(ProfessionHelper.getInstance().getFullNameById(UserProfession.USER_PROFESSION_RESIDENT_PHYSICIAN));
            _tvMedStudent.setText(ProfessionHelper.getInstance().getFullNameById(UserProfession.USER_PROFESSION_MEDICAL_STUDENT));
        }

        _tvDentalProfessional.setText(ProfessionHelper.getInstance().getFullNameById(UserProfession.USER_PROFESSION_DENTAL_PROFESSIONAL));
        _tvMedStudent.setText(ProfessionHelper.getInstance().getFullNameById(UserProfession.USER_PROFESSION_MEDICAL_STUDENT));
        _tvNonMedic.setText(ProfessionHelper.getInstance().getFullNameById(UserProfession.USER_PROFESSION_NON_MED));
        _tvHLPro.setText(ProfessionHelper.getInstance().getFullNameById(UserProfession.USER_PROFESSION_HEALTHCARE_PRO));
    }

    /**
     * Each label passes its own UserProfession value to professionSelected.
     */
    private void initListener() {
        _tvAttendSurgeon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                professionSelected(UserProfession.USER_PROFESSION_ATTENDING_SURGEON);
            }
        });

        _tvAttendPhysician.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                professionSelected(UserProfession.USER_PROFESSION_ATTENDING_PHYSICIAN);
            }
        });

        _tvResSurgeon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                professionSelected(UserProfession.USER_PROFESSION_RESIDENT_SURGEON);
            }
        });

        _tvResPhysician.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                professionSelected(UserProfession.USER_PROFESSION_RESIDENT_PHYSICIAN);
            }
        });

        _tvHLPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                professionSelected(UserProfession.USER_PROFESSION_HEALTHCARE_PRO);
            }
        });

        _tvMedStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                professionSelected(UserProfession.USER_PROFESSION_MEDICAL_STUDENT);
            }
        });

        _tvNonMedic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                professionSelected(UserProfession.USER_PROFESSION_NON_MED);
            }
        });

        _tvDentalProfessional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                professionSelected(UserProfession.USER_PROFESSION_DENTAL_PROFESSIONAL);
            }
        });

    }

    /**
     * Fragment-bound form of the static dialog: both buttons save and then close through
     * saveProfessionAndUpdateView, and "yes" also starts the verify activity from the host
     * activity.
     */
    private void displayVerifyAccountDialogbox(final UserProfession professionId) {
        if (professionId != UserProfession.USER_PROFESSION_NON_MED) {
            // Medical professions are offered to verify their account right away
            AlertDialog confirmation = new AlertDialog.Builder(getActivity())
                    .setTitle(getContext().getString(R.string.profileVerifyNowTitle))
                    .setMessage(getContext().getString(R.string.profileVerifyNowMessage))
                    .setNegativeButton(getContext().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveProfessionAndUpdateView(professionId);
                        }
                    })
                    .setPositiveButton(getContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveProfessionAndUpdateView(professionId);

                            Intent intent = new Intent(getActivity(), TSActivityPageInfo.PROFILEVERIFY.getActivityClass());
                            getActivity().startActivity(intent);
                        }
                    })
                    .create();
            confirmation.show();
        } else {
            saveProfessionAndUpdateView(professionId);
        }
    }

    private void saveProfessionAndUpdateView(UserProfession professionId) {
        saveProfession(professionId);
        dismissAndSave();
    }


    /**
     * Selection has effect only outside registration; in REGISTRATION mode a click does nothing in
     * this class.
     */
    private void professionSelected(UserProfession professionId) {
        if (_from != eFrom.REGISTRATION) {
            profileFlow(professionId);
        }
    }

    /**
     * Selecting the profession the user already has skips the dialog and the save, and only closes
     * the view.
     */
    private void profileFlow(UserProfession professionId) {
        if (UserManager.currentUser.getProfessionCategory() != professionId) {
            displayVerifyAccountDialogbox(professionId);
        } else {
            dismissAndSave();
        }
    }

    /**
     * A real tablet shows this as a dialog, so it is dismissed and an AProfileActivity host
     * refreshes; on a phone the back action leaves the screen. A null context means the fragment
     * is detached, and nothing is done.
     */
    private void dismissAndSave() {
        if (getContext() != null) {
            if (Device.isRealTablet(getContext())) {
                dismiss();

                if (getActivity() instanceof AProfileActivity) {
                    ((AProfileActivity)getActivity()).updateView();
                }
            } else {
                getActivity().onBackPressed();
            }
        }
    }
}
