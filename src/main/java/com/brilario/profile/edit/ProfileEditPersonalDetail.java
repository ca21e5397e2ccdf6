/*
 * Builds the personal details editing section from the current user. updateView clears the reused
 * container and always adds email, password and profession rows. It then adds extra rows chosen by
 * the user's role: country for each recognised role, plus hospital, stage, school, year or
 * occupation depending on the role. Each row is a ProfileEditText built with the activity's
 * resources, focus field and listener. addRow appends each row and, on real tablets, attaches a
 * text watcher to first-name and last-name rows.
 */
package com.brilario.profile.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileActivity;
import com.brilario.profile.abstraction.AProfileListItemHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.abstraction.AProfileText;
import com.brilario.uiutils.CFEditText;
import com.brilario.users.UserManager;
import com.brilario.utils.CountryHelper;
import com.brilario.utils.Device;
import com.brilario.utils.HospitalHelper;
import com.brilario.utils.OccupationHelper;
import com.brilario.utils.ProfessionHelper;
import com.brilario.utils.SchoolHelper;
import com.brilario.utils.StageHelper;

public class ProfileEditPersonalDetail extends AProfileObject {

    /**
     * Read by the two emptiness checks that the tablet name watcher calls.
     */
    private CFEditText _firstName, _lastName;
    /**
     * Null when the activity does not implement AProfileTextListener; rows then receive a null
     * listener.
     */
    private AProfileText.AProfileTextListener _listener;
    private AProfileActivity _act;

    public ProfileEditPersonalDetail(AProfileActivity act) {
        _type = ProfileEnum.State.EDITPERSONALDETAIL;
        _act = act;
        if(act instanceof AProfileText.AProfileTextListener) {
            _listener = (AProfileText.AProfileTextListener) act;
        }
    }

    @Override
    public void updateView(ProfileAdapter.ViewHolder holder) {
        // _holder is inherited, and it is set to the holder being bound before any rows are built.
        this._holder = holder;
        String focusField = _act.getFocusField();
        ((ProfileHolder) holder)._llContainer.removeAllViews();
        // The container was cleared just above because holders are reused. Rows are then added in
        // order, so email, password and profession always come first.
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.EMAIL, UserManager.currentUser.getEmail(), _act.getResources().getString(R.string.loginEmail), focusField, true).initListener(_listener), holder);
        // The password row shows the label string as its value, so no stored password is placed in
        // the field.
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.PASSWORD, _act.getResources().getString(R.string.loginPassword), _act.getResources().getString(R.string.loginPassword), focusField, true).initListener(_listener), holder);

        String profession = ProfessionHelper.getInstance().getFullNameById(UserManager.currentUser.getProfessionCategory());
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.PROFESSION, profession, _act.getResources().getString(R.string.profileProfession), focusField, true).initListener(_listener), holder);

        // The first matching role wins, so a user flagged as both specialist and trainee only gets
        // the specialist rows. If no role matches, the section ends after the profession row.
        if (UserManager.currentUser.isSpecialist()) {
            addInfoSpecialist(holder, focusField);
        } else if (UserManager.currentUser.isTrainee()) {
            addInfoTrainee(holder, focusField);
        } else if (UserManager.currentUser.isNonMedic()) {
            addInfoNonMed(holder, focusField);
        } else if (UserManager.currentUser.isMedStudent()) {
            addInfoMedicalStudent(holder, focusField);
        } else if (UserManager.currentUser.isHLPro()) {
            addInfoHealthPro(holder, focusField);
        }
    }

    /**
     * Non-medics get only the country row, built from the residence country code.
     */
    private void addInfoNonMed(ProfileAdapter.ViewHolder holder, String focusField) {
        String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.COUNTRY, country, _act.getResources().getString(R.string.profileCountry), focusField, true).initListener(_listener), holder);
    }

    /**
     * The hospital name is looked up by id and the country by code before any row is added.
     */
    private void addInfoSpecialist(ProfileAdapter.ViewHolder holder, String focusField) {
        String hospital = HospitalHelper.getInstance().getById(UserManager.currentUser.getHospital());
        String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.COUNTRY, country, _act.getResources().getString(R.string.profileCountry), focusField, true).initListener(_listener), holder);
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.HOSPITAL, hospital, _act.getResources().getString(R.string.profileHospital), focusField, false).initListener(_listener), holder);
    }

    /**
     * Adds the same country and hospital rows as the specialist case, followed by the stage name
     * looked up by id.
     */
    private void addInfoTrainee(ProfileAdapter.ViewHolder holder, String focusField) {
        String hospital = HospitalHelper.getInstance().getById(UserManager.currentUser.getHospital());
        String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.COUNTRY, country, _act.getResources().getString(R.string.profileCountry), focusField, true).initListener(_listener), holder);
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.HOSPITAL, hospital, _act.getResources().getString(R.string.profileHospital), focusField, false).initListener(_listener), holder);
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.STAGE, StageHelper.getInstance().getById(UserManager.currentUser.getStage()), _act.getResources().getString(R.string.profileStageOfTraining), focusField, false).initListener(_listener), holder);
    }

    /**
     * The year row's value joins the profileYear text, a space and the year number; for year 3 it
     * reads as the label text followed by " 3".
     */
    private void addInfoMedicalStudent(ProfileAdapter.ViewHolder holder, String focusField) {
        String medicalSchool = SchoolHelper.getInstance().getById(UserManager.currentUser.getMedicalSchool());
        String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.COUNTRY, country, _act.getResources().getString(R.string.profileCountry), focusField, true).initListener(_listener), holder);
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.MEDSCHOOL, medicalSchool, _act.getResources().getString(R.string.profileMedSchool), focusField, false).initListener(_listener), holder);
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.YEAROFSTUDY, _act.getResources().getString(R.string.profileYear) + " " + UserManager.currentUser.getYearStudy(), _act.getResources().getString(R.string.profileYearOfStudy), focusField, false).initListener(_listener), holder);
    }

    /**
     * Health professionals get three rows in the order country, occupation, hospital, whereas
     * specialists have hospital directly after country.
     */
    private void addInfoHealthPro(ProfileAdapter.ViewHolder holder, String focusField) {
        String hospital = HospitalHelper.getInstance().getById(UserManager.currentUser.getHospital());
        String occupation = OccupationHelper.getInstance().getById(UserManager.currentUser.getMedicalOccupation());
        String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.COUNTRY, country, _act.getResources().getString(R.string.profileCountry), focusField, true).initListener(_listener), holder);
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.MEDOCCUPATION, occupation, _act.getResources().getString(R.string.profileOccupation), focusField, false).initListener(_listener), holder);
        addRow(new ProfileEditText(_act).init(ProfileEnum.Detail.HOSPITAL, hospital, _act.getResources().getString(R.string.profileHospital), focusField, false).initListener(_listener), holder);
    }

    /**
     * Appends the row's view. For first-name and last-name rows on a real tablet, it also attaches
     * the live-save watcher. It returns the row's edit field so a caller can keep a reference to
     * it.
     */
    private CFEditText addRow(ProfileEditText profileEditext, ProfileAdapter.ViewHolder holder) {
        ((ProfileHolder) holder)._llContainer.addView(profileEditext.getView());
        if (Device.isRealTablet(_act) && (profileEditext.getState() == ProfileEnum.Detail.LASTNAME || profileEditext.getState() == ProfileEnum.Detail.FIRSTNAME)) {
            checkEditField(profileEditext);
        }
        return profileEditext.getVField();
    }

    /**
     * On every change, an empty field shows its own warning hint. Otherwise the activity's warning
     * is hidden once both name fields are non-empty. The row is saved and the profile flagged on
     * each change, empty or not, so clearing a name is stored too.
     */
    private void checkEditField(final ProfileEditText profileEditext) {
        profileEditext.getVField().addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if ("".equals(profileEditext.getVField().getText().toString())) {
                    profileEditext.displayWarningHint();
                } else if (!isFirstNameEmpty() && !isLastNameEmpty()) {
                    _act.hideWarningMessage();
                }
                profileEditext.saveInformation();
                UserManager.currentUser.setProfile(true);
            }

            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    /**
     * True only when the first name field holds no characters, since whitespace counts as content;
     * isLastNameEmpty applies the same test to the last name.
     */
    public boolean isFirstNameEmpty() {
        return "".equals(_firstName.getText().toString());
    }

    public boolean isLastNameEmpty() {
        return "".equals(_lastName.getText().toString());
    }

    /**
     * Inflated without attaching, because the adapter adds the view to the parent.
     */
    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_personal_detail, parent, false);
    }

    public static class ProfileHolder extends AProfileListItemHolder {
        public ProfileHolder(View v) {
            super(v);
        }
    }
}
