/*
 * A profile list item that shows the current user's profession followed by the details of that
 * user's category. updateView clears the container, adds a profession row and then tests the
 * categories in a fixed order: specialist, trainee, non-medic, medical student, then health
 * professional. Only the first matching branch adds rows, and a user in none of these categories
 * gets only the profession row. Each branch reads ids from UserManager.currentUser, turns them
 * into display names through singleton helpers and adds one ProfileViewText row per value. Each
 * branch starts with the residence country row.
 */
package com.brilario.profile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileListItemHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.abstraction.AProfileText;
import com.brilario.profile.fragments.ProfileProfessionFragment;
import com.brilario.users.UserManager;
import com.brilario.utils.CountryHelper;
import com.brilario.utils.HospitalHelper;
import com.brilario.utils.OccupationHelper;
import com.brilario.utils.ProfessionHelper;
import com.brilario.utils.SchoolHelper;
import com.brilario.utils.StageHelper;

public class ProfileViewPersonalDetail extends AProfileObject {

    /**
     * Passed to every row, so events from any row reach the same handler.
     */
    private AProfileText.AProfileTextListener _listener;

    public ProfileViewPersonalDetail(final AProfileText.AProfileTextListener listener) {
        _type = ProfileEnum.State.VIEWPERSONALDETAIL;
        _listener = listener;
    }

    @Override
    public void updateView(final ProfileAdapter.ViewHolder holder) {
        // Stored in the field inherited from AProfileObject before the rows are rebuilt.
        _holder = holder;
        ((ProfileHolder)holder)._llContainer.removeAllViews();

        // Two steps: the helper maps the category id to a full name, then convertProfession turns
        // that name into the displayed text.
        String profession = ProfessionHelper.getInstance().getFullNameById(UserManager.currentUser.getProfessionCategory());
        profession = ProfileProfessionFragment.convertProfession(profession);

        // The profession row always comes first, whatever the category.
        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.PROFESSION, profession, _listener),holder);

        // The order of these checks matters: a user who passes more than one check gets only the
        // rows of the earliest one.
        if (UserManager.currentUser.isSpecialist())
            addInfoSpecialist(holder);
        else if (UserManager.currentUser.isTrainee())
            addInfoTrainee(holder);
        else if (UserManager.currentUser.isNonMedic())
            addInfoNonMed(holder);
        else if (UserManager.currentUser.isMedStudent())
            addInfoMedicalStudent(holder);
        else if (UserManager.currentUser.isHLPro())
            addInfoHealthPro(holder);
    }

    /**
     * A non-medic gets only the country row after the profession row.
     */
    private void addInfoNonMed(final ProfileAdapter.ViewHolder holder){

        String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());

        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.COUNTRY, country, _listener),holder);

    }

    /**
     * A specialist gets a country row and then a hospital row.
     */
    private void addInfoSpecialist(final ProfileAdapter.ViewHolder holder){

        String hospital = HospitalHelper.getInstance().getById(UserManager.currentUser.getHospital());
        String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());

        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.COUNTRY, country, _listener),holder);
        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.HOSPITAL, hospital, _listener),holder);
    }

    /**
     * Same as the specialist rows plus a third row for the training stage, looked up through
     * StageHelper.
     */
    private void addInfoTrainee(final ProfileAdapter.ViewHolder holder){

        String hospital = HospitalHelper.getInstance().getById(UserManager.currentUser.getHospital());
        String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());

        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.COUNTRY, country, _listener),holder);
        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.HOSPITAL, hospital, _listener),holder);
        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.STAGE,
                StageHelper.getInstance().getById(UserManager.currentUser.getStage()), _listener),holder);
    }

    /**
     * A medical student gets rows for country, medical school and year of study, in that order.
     */
    private void addInfoMedicalStudent(final ProfileAdapter.ViewHolder holder){

        String medicalSchool = SchoolHelper.getInstance().getById(UserManager.currentUser.getMedicalSchool());
        String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());

        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.COUNTRY, country, _listener),holder);
        addRow(new ProfileViewText(holder.itemView.getContext()).
                init(ProfileEnum.Detail.MEDSCHOOL,medicalSchool, _listener),holder);
        // The row text is the profileYear string resource, then a space, then the raw getYearStudy
        // value.
        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.YEAROFSTUDY,
                (holder.itemView.getResources().getString(R.string.profileYear, _listener)+" "+ UserManager.currentUser.getYearStudy()), _listener),holder);
    }

    /**
     * A health professional gets country, occupation and then hospital, so here the hospital row
     * comes last.
     */
    private void addInfoHealthPro(final ProfileAdapter.ViewHolder holder) {

        String hospital = HospitalHelper.getInstance().getById(UserManager.currentUser.getHospital());
        String occupation = OccupationHelper.getInstance().getById(UserManager.currentUser.getMedicalOccupation());
        String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());

        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.COUNTRY, country, _listener),holder);
        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.MEDOCCUPATION, occupation, _listener),holder);
        addRow(new ProfileViewText(holder.itemView.getContext()).init(ProfileEnum.Detail.HOSPITAL, hospital, _listener),holder);
    }

    /**
     * Adds each row with the container's default layout parameters.
     */
    private void addRow(ProfileViewText profileViewText, final ProfileAdapter.ViewHolder holder) {
        ((ProfileHolder)holder)._llContainer.addView(profileViewText.getView());
    }

    /**
     * Inflated without attaching; the caller adds the view to the list.
     */
    public static View getView(final ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_personal_detail, parent, false);
    }

    /**
     * Has no fields of its own; _llContainer comes from AProfileListItemHolder.
     */
    public static class ProfileHolder extends AProfileListItemHolder {

        public ProfileHolder(View v) {
            super(v);
        }
    }

}
