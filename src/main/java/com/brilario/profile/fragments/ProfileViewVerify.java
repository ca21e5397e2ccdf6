/*
 * Drives a profile verification form shown as one list item. The user enters an email, picks a
 * country (plus a region when Brazil is chosen), and either types a medical number or attaches a
 * card photo, then taps submit. updateView binds the holder once and wires every listener. Each
 * edit, spinner pick or photo change re-runs one check: a valid email plus either a valid number
 * or a shown card. updateVerificationStatusView fills still-empty fields and the three status
 * icons from server data. Most methods read profileHolder directly, so they expect updateView to
 * have run first.
 */
package com.brilario.profile.fragments;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.G;
import com.brilario.R;
import com.brilario.community.views.ImageAddedView;
import com.brilario.profile.IPickImageListener;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileListItemHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.model.VerificationStatus;
import com.brilario.tsui.controls.TSAnnotatedText;
import com.brilario.tsui.controls.TSButton;
import com.brilario.tsui.views.TSTextView;
import com.brilario.uiutils.CFEditText;
import com.brilario.uiutils.CFSpinner;
import com.brilario.users.UserManager;
import com.brilario.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * List item of type PROFILEVERIFY that also serves as the click handler for the
 * preregistered-email link and the submit button.
 */
public class ProfileViewVerify extends AProfileObject implements View.OnClickListener {

    /**
     * Receives the submit outcome: a success call when the form passes the check, otherwise a
     * combined warning text.
     */
    private OnSubmitListener listener;
    /**
     * Null until the first updateView; from then on it doubles as the flag that the listeners are
     * already attached.
     */
    private ProfileHolder profileHolder;
    /**
     * Local path or URL of the card image; null or empty means no card, which shows the add-photo
     * area instead.
     */
    private String mImagePath;
    /**
     * Set true when the card image comes from server status; only the constructor sets it to
     * false.
     */
    private boolean isMedCardFromServer;
    /**
     * Invoked when the add-photo area is tapped; the picked path is expected back through
     * setMedCard.
     */
    private IPickImageListener mPickImageCallback;

    public interface OnSubmitListener{
        public void requestVerificationSuccess(String title, String message);
        public void showgMessage(String message);
    }

    public ProfileViewVerify(OnSubmitListener listener, IPickImageListener pickImageCallback) {
        _type = ProfileEnum.State.PROFILEVERIFY;
        this.listener = listener;
        this.isMedCardFromServer = false;
        mPickImageCallback = pickImageCallback;
        profileHolder = null;
    }

    @Override
    public void updateView(ProfileAdapter.ViewHolder holder) {

        // Wiring happens only on the first bind; later calls, even with another holder, change
        // nothing, so listeners stay on the first holder.
        if (profileHolder == null) {
            profileHolder = (ProfileHolder) holder;

            ((ProfileHolder) holder)._llProfileVerificationAddPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPickImageCallback != null){
                        mPickImageCallback.pickPhoto();
                    }
                }
            });
            ((ProfileHolder) holder)._llProfileVerificationPhoto.getCloseImageAdded().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the path makes updateMedCardView show the add-photo area again and
                    // re-check the submit button.
                    setMedCard("");
                }
            });

            profileHolder._cfProfileVerificationNumber.addTextChangedListener(new TextWatcher() {
                @Override

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override

                public void afterTextChanged(Editable s) {
                    // Any edit resets the warning colour to black, then re-evaluates the submit
                    // button against the new text.
                    updateMedNumberFieldsViewColor(false);
                    setSubmitButtonEnabled();
                }
            });

            profileHolder._cfProfileVerifyEmailAddress.addTextChangedListener(new TextWatcher() {
                @Override

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override

                public void afterTextChanged(Editable s) {
                    updateEmailAddressFieldsViewColor(false);
                    setSubmitButtonEnabled();
                    // The shortcut link is greyed while the field has text and blue when it is
                    // empty, matching onClick, which fills the field only when empty.
                    boolean hasEmail = !profileHolder._cfProfileVerifyEmailAddress.getText().toString().equals("");
                    profileHolder._usePreregisteredEmail.setTextColor(hasEmail?
                            ContextCompat.getColor(profileHolder._cfProfileVerifyEmailAddress.getContext(), R.color.TSLightGrey):
                            ContextCompat.getColor(profileHolder._cfProfileVerifyEmailAddress.getContext(), R.color.TSBlue));
                }
            });

            profileHolder._usePreregisteredEmail.setOnClickListener(this);
            profileHolder._cvProfileVerifyRequest.setOnClickListener(this);

            // After the email field's temporary message ends, its text turns orange until the next
            // edit resets it to black.
            profileHolder._cfProfileVerifyEmailAddress.setTempMessageListener(new CFEditText.TempMessageListener() {
                @Override
                public void isTempMessageStart() {                    
                }

                @Override
                public void isTempMessageFinish() {
                    updateEmailAddressFieldsViewColor(true);
                }
            });

            // The number field turns orange both when a temporary message starts and when it ends;
            // only an edit or spinner pick restores black.
            profileHolder._cfProfileVerificationNumber.setTempMessageListener(new CFEditText.TempMessageListener() {
                @Override
                public void isTempMessageStart(){
                    updateMedNumberFieldsViewColor(true);
                }

                @Override
                public void isTempMessageFinish() {
                    updateMedNumberFieldsViewColor(true);
                }
            });

            // Runs after profileHolder is set because the spinner selection callbacks it installs
            // call methods that read the holder.
            populateSpinners();
        }
    }

	/**
	 * Inflated without attaching to the parent, so the caller (the list adapter) attaches it.
	 */
	public static View getView(ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_verification_form, parent, false);
	}

    /**
     * Fills both spinners from resource arrays and selects entry 0, the placeholder the holder
     * hides from the dropdown.
     */
    private void populateSpinners() {
        ArrayList<String> countryArrayList = new ArrayList<>();
        Collections.addAll(countryArrayList, profileHolder._llgeneral.getResources().getStringArray(R.array.verification_countries));

        profileHolder._cfProfileVerificationCounty.populateSpinner(countryArrayList);
        profileHolder._cfProfileVerificationCounty.setSelection(0);
        profileHolder._cfProfileVerificationCounty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A country pick sets the number's length limit and region visibility, then
                // re-checks submit and resets the number colour.
                String country = (String) parent.getAdapter().getItem(position);
                setMedicalNumberCountry(country);
                setSubmitButtonEnabled();
                updateMedNumberFieldsViewColor(false);

                // The medical number row is revealed once a real country is shown and is never
                // hidden again here.
                TextView selectedText = (TextView) parent.getChildAt(0);
                if (selectedText != null && !selectedText.getText().toString().equals(getString(R.string.selectYourCounty))) {
                    profileHolder._llMedicalNumber.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayList<String> regionArrayList = new ArrayList<>();
        Collections.addAll(regionArrayList, profileHolder._llgeneral.getResources().getStringArray(R.array.verification_brazil));
        profileHolder._cfProfileVerificationRegion.populateSpinner(regionArrayList);
        profileHolder._cfProfileVerificationRegion.setSelection(0);
        profileHolder._cfProfileVerificationRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateMedNumberFieldsViewColor(false);
                TextView selectedText = (TextView) parent.getChildAt(0);
                // The region text takes the number field's colour unless the placeholder, the
                // first entry of the Brazil array, is displayed.
                if (selectedText != null && !selectedText.getText().toString().equals(profileHolder._llgeneral.getResources().getStringArray(R.array.verification_brazil)[0])){
                    selectedText.setTextColor(profileHolder._cfProfileVerificationNumber.getCurrentTextColor());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Stores the path and refreshes the card area and submit state in one step.
     */
    public void setMedCard(String path) {
        mImagePath = path;
        updateMedCardView();
    }

    /**
     * Inferred from the add-photo area: any visibility other than VISIBLE counts as a card being
     * displayed.
     */
    public boolean isMedCardShown(){
        return profileHolder._llProfileVerificationAddPhoto.getVisibility()!=View.VISIBLE;
    }

    /**
     * Empty or null path shows the add-photo area; otherwise the image view shows the path. Either
     * way the submit check reruns, since a card can stand in for the number.
     */
    public void updateMedCardView(){
        if (mImagePath==null || mImagePath.equals("")){
            profileHolder._llProfileVerificationAddPhoto.setVisibility(View.VISIBLE);
            profileHolder._llProfileVerificationPhoto.setVisibility(View.GONE);
        }else {
            profileHolder._llProfileVerificationAddPhoto.setVisibility(View.GONE);
            profileHolder._llProfileVerificationPhoto.setVisibility(View.VISIBLE);
            profileHolder._llProfileVerificationPhoto.setImage(mImagePath);
        }
        setSubmitButtonEnabled();
    }

    public boolean isMedCardFromServer(){
        return isMedCardFromServer;
    }

    /**
     * Sets the number's length cap from the country. USA gives 10, UK gives 7, both hiding the
     * region. Brazil gives 7 and shows the region. Null hides the region with cap 100. Any other
     * country keeps 100 and leaves region visibility unchanged.
     */
    private void setMedicalNumberCountry(String country) {
        int maxLength = 100;
        if (country == null || country.equals(getString(R.string.verification_USA))
                || country.equals(getString(R.string.verification_UK))) {
            if (country != null){
                if (country.equals(getString(R.string.verification_USA))){
                    maxLength = 10;
                }else{
                    maxLength = 7;
                }
            }
            profileHolder._cfProfileVerificationRegion.setVisibility(View.GONE);
        } else if (country.equals(getString(R.string.verification_Brazil))){
            profileHolder._cfProfileVerificationRegion.setVisibility(View.VISIBLE);
            maxLength = 7;
        }

        // Replaces any earlier filter, so switching from USA (10) to UK caps further input at 7.
        profileHolder._cfProfileVerificationNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }

    /**
     * Empty text fails first; otherwise the whole string must match Android's built-in email
     * pattern.
     */
    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Length rules by selected country. USA needs exactly 10 characters, UK exactly 7, Brazil 4 to
     * 7 (e.g. "12345" passes, "123" fails). The placeholder always fails. Any other country
     * passes, even when empty.
     */
    private boolean isValidMedNumber(String medNum) {
        boolean isValid = true;
        String country = (String) profileHolder._cfProfileVerificationCounty.getSelectedItem();
        if (country.equals(getString(R.string.verification_USA))) {
            isValid = medNum.length() == 10;
        } else if (country.equals(getString(R.string.verification_UK))) {
            isValid = medNum.length() == 7;
        } else if (country.equals(getString(R.string.verification_Brazil))) {
            isValid = (medNum.length()<4 || medNum.length()>7) ? false : true;
        } else if (country.equals(getString(R.string.selectYourCounty)) ) {
            isValid = false;
        }
        return  isValid;
    }

    /**
     * Example: a valid email, an empty USA number and an attached card gives true, because the
     * card replaces the number.
     */
    private boolean isSubmitButtonEnable() {
        return isValidEmail(profileHolder._cfProfileVerifyEmailAddress.getText().toString())
                && (isValidMedNumber(profileHolder._cfProfileVerificationNumber.getText().toString()) || isMedCardShown());
    }

    /**
     * Lists each failing part, joined by " and ", and formats it into the active or inactive
     * warning template depending on the submit check. The number is listed even when a card makes
     * the button active.
     */
    private String getWarningMessage(){
        String message = "";
        if (!isValidEmail(profileHolder._cfProfileVerifyEmailAddress.getText().toString())) {
            message += getString(R.string.profileVerifyInstitutionEmail);
        }
        if (!isValidMedNumber(profileHolder._cfProfileVerificationNumber.getText().toString())) {
            if (!message.isEmpty()){
                message += " and ";
            }
            message += getString(R.string.profileVerifyMedicalNumber);
        }
        if(message.isEmpty()){
            return "Verify Success";
        }
        return String.format(getString(isSubmitButtonEnable()?R.string.profileVerifyActiveWarning:R.string.profileVerifyInactiveWarning),  message);
    }

    public void setSubmitButtonEnabled() {
        profileHolder._cvProfileVerifyRequest.setEnabled(isSubmitButtonEnable());
    }

    /**
     * Shows the soft keyboard for the email field.
     */
    public void requestEmailFieldFocus(){
        KeyboardUtils.showKeyboard(profileHolder._cfProfileVerifyEmailAddress);
    }

    /**
     * Does nothing before the holder is bound. The email, number and card are filled only when
     * empty locally, so user input is never overwritten by server data.
     */
    public void updateVerificationStatusView(VerificationStatus status){
        if(profileHolder != null) {
            if(profileHolder._cfProfileVerifyEmailAddress.getText().toString().isEmpty() ){
                profileHolder._cfProfileVerifyEmailAddress.setText(getNonNullString(status.getEmailProf()));
            }
            // The email status is shifted down by one before lookup, while the number and card
            // statuses are used as is. Values 0 to 2 index the label and colour arrays; others
            // show blank text in grey.
            profileHolder._iconEmailAddressStatus.setText(getIconStatusText(getNonNullInt(status.getEmailProfStatus()-1)));
            profileHolder._iconMedicalNumberStatus.setText(getIconStatusText(getNonNullInt(status.getMedicalNoStatus())));
            profileHolder._iconMedicalPhotoStatus.setText(getIconStatusText(getNonNullInt(status.getMedicalCardStatus())));
            profileHolder._iconEmailAddressStatus.setTextColor(getIconStatusColor(getNonNullInt(status.getEmailProfStatus()-1)));
            profileHolder._iconMedicalNumberStatus.setTextColor(getIconStatusColor(getNonNullInt(status.getMedicalNoStatus())));
            profileHolder._iconMedicalPhotoStatus.setTextColor(getIconStatusColor(getNonNullInt(status.getMedicalCardStatus())));
            // The stored number is "country|number" or "country|region|number", split on a literal
            // pipe since a bare | is regex alternation. Example: "A|B|1234" selects country A and
            // region B and sets 1234. Other segment counts are ignored.
            if(!status.getMedicalNo().isEmpty() && profileHolder._cfProfileVerificationNumber.getText().toString().isEmpty()) {
                ArrayList<String> countryArrayList = new ArrayList<>();
                Collections.addAll(countryArrayList, profileHolder._llgeneral.getResources().getStringArray(R.array.verification_countries));
                String[] med_arr = status.getMedicalNo().split(Pattern.quote("|"));
                if(med_arr.length == 2 ){
                    profileHolder._cfProfileVerificationCounty.setSelection(countryArrayList.indexOf(med_arr[0]));
                    profileHolder._cfProfileVerificationNumber.setText(med_arr[1]);
                }else if(med_arr.length == 3 ){
                    ArrayList<String> regionArrayList = new ArrayList<>();
                    Collections.addAll(regionArrayList, profileHolder._llgeneral.getResources().getStringArray(R.array.verification_brazil));
                    profileHolder._cfProfileVerificationCounty.setSelection(countryArrayList.indexOf(med_arr[0]));
                    profileHolder._cfProfileVerificationRegion.setSelection(regionArrayList.indexOf(med_arr[1]));
                    profileHolder._cfProfileVerificationNumber.setText(med_arr[2]);
                }
            }

            // A server card applies only when no local image is set. Values without "http" are
            // treated as relative and prefixed with G.Urls.BASE_lINK.
            if(!status.getMedicalCard().isEmpty()  && getNonNullString(mImagePath).isEmpty()){
                isMedCardFromServer = true;
                setMedCard(status.getMedicalCard().contains("http") ? status.getMedicalCard(): G.Urls.BASE_lINK + status.getMedicalCard());
            }
        }
    }

    /**
     * Maps null to "" so empty checks need no separate null test.
     */
    private String getNonNullString(String s){
        return s == null ? "": s;
    }

    /**
     * Warning paints the number and both spinners' selected views orange and disables those views;
     * otherwise paints black and re-enables them. Child 0 is the spinner's displayed selection and
     * may be null before layout, hence the checks.
     */
    private void updateMedNumberFieldsViewColor(boolean isWarning){
        EditText v = profileHolder._cfProfileVerificationNumber;
        int color = ContextCompat.getColor(profileHolder._llgeneral.getContext(),isWarning? R.color.TSOrange : R.color.Black);

        v.setTextColor(color);
        if (profileHolder._cfProfileVerificationCounty.getChildAt(0) != null) {
            ((TextView) profileHolder._cfProfileVerificationCounty.getChildAt(0)).setTextColor(color);
            profileHolder._cfProfileVerificationCounty.getChildAt(0).setEnabled(!isWarning);
        }

        if(profileHolder._cfProfileVerificationRegion!=null  && profileHolder._cfProfileVerificationRegion.getChildAt(0) != null) {
            ((TextView) profileHolder._cfProfileVerificationRegion.getChildAt(0)).setTextColor(color);
            profileHolder._cfProfileVerificationRegion.getChildAt(0).setEnabled(!isWarning);
        }
    }

    /**
     * Only the email text colour changes; no other view is touched.
     */
    private void updateEmailAddressFieldsViewColor(boolean isWarning){
        EditText v = profileHolder._cfProfileVerifyEmailAddress;
        int color = ContextCompat.getColor(profileHolder._llgeneral.getContext(),isWarning? R.color.TSOrange : R.color.Black);
        v.setTextColor(color);
    }

    /**
     * Only statuses 0, 1 and 2 index the colour array; anything else, including -1 for null, falls
     * back to mid grey.
     */
    private int getIconStatusColor(int status){
        return (status >= 0 && status <= 2)?getColorArray(R.array.statusColor)[status]
                :getDefaultStatusColor();
    }

    /**
     * Same 0 to 2 range as the colour lookup, with empty text outside it.
     */
    private String getIconStatusText(int status){
        return (status >= 0 && status <= 2)?getStringArray(R.array.profileVerify)[status]:"";
    }

    /**
     * -1 lies outside the 0 to 2 range, so a null status shows blank and grey.
     */
    private int getNonNullInt(Integer status){
        return status==null?-1:status;
    }

    /**
     * Returns "" before binding, so country comparisons simply fail to match instead of reading a
     * null holder.
     */
    private String getString(int id){
        return profileHolder != null && profileHolder._llgeneral != null ? profileHolder._llgeneral.getResources().getString(id) :"";
    }

    private String[] getStringArray(int id){
        // The three-blank fallback matches the 0 to 2 indexing used by getIconStatusText.
        return  profileHolder != null && profileHolder._llgeneral != null ? profileHolder._llgeneral.getResources().getStringArray(id) :new String[]{"","",""};
    }

    private int[] getColorArray(int id){
        // Fallback has three grey entries so indexes 0 to 2 stay in bounds.
        return profileHolder != null && profileHolder._llgeneral != null? profileHolder._llgeneral.getResources().getIntArray(id):new int[]{getDefaultStatusColor(),getDefaultStatusColor(),getDefaultStatusColor()};
    }

    /**
     * Unlike the helpers above, this reads the holder without a null check.
     */
    private int getDefaultStatusColor(){
        return ContextCompat.getColor(profileHolder._llgeneral.getContext(),R.color.TSMidGrey);
    }


    public String getEmailProf(){
        return profileHolder._cfProfileVerifyEmailAddress.getText().toString();
    }

    /**
     * Builds the pipe format that updateVerificationStatusView parses. Example: country X and
     * number 1234567 give "X|1234567"; Brazil adds the region as the middle part; the hint entry
     * gives "".
     */
    public String getMedNum(){
        String country = (String) profileHolder._cfProfileVerificationCounty.getSelectedItem();

        return country.equals(getString(R.string.verification_hint))?"":
                country.equals(getString(R.string.verification_Brazil))?
                        country +"|"+ profileHolder._cfProfileVerificationRegion.getSelectedItem().toString() +"|"+profileHolder._cfProfileVerificationNumber.getText().toString():
                        country +"|"+profileHolder._cfProfileVerificationNumber.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usePreregisteredEmail:
                // Fills the account email only into an empty field, then greys the link as the
                // text watcher would.
                if (profileHolder._cfProfileVerifyEmailAddress.getText().toString().equals("")) {
                    profileHolder._cfProfileVerifyEmailAddress.setText(UserManager.currentUser.getEmail());
                    profileHolder._usePreregisteredEmail.setTextColor(ContextCompat.getColor(profileHolder._cfProfileVerifyEmailAddress.getContext(), R.color.TSLightGrey));
                }
                break;
            case R.id.cvProfileVerifyRequest:
                final CFEditText verifyEmailEditText = profileHolder._cfProfileVerifyEmailAddress;
                final CFEditText verifyMedNumEditText = profileHolder._cfProfileVerificationNumber;
                // Rechecks the rules at tap time rather than trusting the button state.
                if (isSubmitButtonEnable()) {
                    listener.requestVerificationSuccess("title", "message");
                } else {
                    // Shows the invalid-email temporary message in orange, with 3000 passed as its
                    // duration.
                    if (!isValidEmail(verifyEmailEditText.getText().toString())) {
                        verifyEmailEditText.showTempMessage(getString(R.string.loginEmailInvalidMessage), R.color.TSOrange, 3000);
                    }
                    // The number error shows only when no card is displayed either, mirroring the
                    // submit rule.
                    if (!isValidMedNumber(verifyMedNumEditText.getText().toString()) && !isMedCardShown()) {
                        verifyMedNumEditText.showTempMessage(getString(R.string.profileVerificationMedicalNumberError), R.color.TSOrange, 3000);
                    }
                    // The combined warning goes to the listener every time submit fails.
                    listener.showgMessage(getWarningMessage());
                }
                break;
            default:
                break;
        }
    }



	/**
	 * Looks up every form view once per inflated layout and configures the spinners and tooltips
	 * that need no per-item data.
	 */
	public static class ProfileHolder extends AProfileListItemHolder {
		private LinearLayout _llgeneral;
		private LinearLayout _llMedicalNumber;
        private TSAnnotatedText institutionToolTip;
        private TSAnnotatedText professionToolTip ;
        private LinearLayout _llProfileVerificationAddPhoto;
        private ImageAddedView _llProfileVerificationPhoto;
        private CFSpinner _cfProfileVerificationCounty;
        private CFSpinner _cfProfileVerificationRegion;
        private CFEditText _cfProfileVerificationNumber;
        private CFEditText _cfProfileVerifyEmailAddress;
        private TSTextView _usePreregisteredEmail;
        private TSTextView _iconMedicalNumberStatus;
        private TSTextView _iconEmailAddressStatus;
        private TSTextView _iconMedicalPhotoStatus;
        private TSButton _cvProfileVerifyRequest;

		public ProfileHolder(View v) {
			super(v);
            _llgeneral = (LinearLayout) v.findViewById(R.id.llgeneral);
            _llMedicalNumber = (LinearLayout) v.findViewById(R.id.llMedicalNumber);
            institutionToolTip = (TSAnnotatedText) v.findViewById(R.id.cvInstitutionToolTip);
            // Each tooltip annotation is inflated from its own layout with no parent, and only its
            // tooltipAnnotation child is handed to the annotated text.
            View iAnno = LayoutInflater.from(v.getContext()).inflate(R.layout.profile_verification_form_institution_tooltip, null, false);
            institutionToolTip.setAnnotation(iAnno.findViewById(R.id.tooltipAnnotation));
            professionToolTip = (TSAnnotatedText) v.findViewById(R.id.cvProfessionToolTip);
            View pAnno = LayoutInflater.from(v.getContext()).inflate(R.layout.profile_verification_form_profession_tooltip, null, false);
            professionToolTip.setAnnotation(pAnno.findViewById(R.id.tooltipAnnotation));

            _llProfileVerificationAddPhoto = (LinearLayout) v.findViewById(R.id.llProfileVerificationAddPhoto);
            _llProfileVerificationPhoto = (ImageAddedView) v.findViewById(R.id.llProfileVerificationPhoto);
            _cfProfileVerificationCounty = (CFSpinner) v.findViewById(R.id.cfProfileVerificationCounty);
            // Hides the placeholder first entry from the dropdown; populateSpinners still selects
            // it so the closed spinner shows it as a prompt.
            _cfProfileVerificationCounty.setHideFirstEntry(true);
            _cfProfileVerificationRegion = (CFSpinner) v.findViewById(R.id.cfProfileVerificationRegion);
            _cfProfileVerificationRegion.setHideFirstEntry(true);
            _cfProfileVerificationNumber = (CFEditText) v.findViewById(R.id.cfProfileVerificationNumber);
            _cfProfileVerifyEmailAddress = (CFEditText) v.findViewById(R.id.cfProfileVerifyEmailAddress);
            _usePreregisteredEmail = (TSTextView) v.findViewById(R.id.usePreregisteredEmail);
            _iconMedicalNumberStatus = (TSTextView) v.findViewById(R.id.iconMedicalNumberStatus);
            _iconEmailAddressStatus = (TSTextView) v.findViewById(R.id.iconEmailAddressStatus);
            _iconMedicalPhotoStatus = (TSTextView) v.findViewById(R.id.iconMedicalPhotoStatus);

            _cvProfileVerifyRequest = (TSButton) v.findViewById(R.id.cvProfileVerifyRequest);

		}
	}
}
