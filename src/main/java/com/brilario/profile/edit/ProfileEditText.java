/*
 * Builds one editable or read-only profile row: init stores the detail, value, title, focus key
 * and required flag, inflates the row layout, then sets click and focus behaviour, text or hint,
 * and input type from those values. Which titles count as editable, which are saved and which get
 * a warning hint is decided by comparing the title with localized strings, so a row's title drives
 * most of its behaviour. On a real tablet the profession row swaps its text field for a spinner
 * whose selection opens a verification dialog in the hosting screen. saveInformation writes the
 * edited text back to the user.
 */
package com.brilario.profile.edit;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.profile.IProfileContract;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileText;
import com.brilario.profile.fragments.ProfileProfessionFragment;
import com.brilario.uiutils.CFEditText;
import com.brilario.uiutils.CFSpinner;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfession;
import com.brilario.users.UserProfile;
import com.brilario.utils.Device;
import com.brilario.utils.ProfessionHelper;

import java.util.ArrayList;

public class ProfileEditText extends AProfileText {

    private String _field;
    private String _title;
    private String _focusField;
    private boolean _required = false;

    public ProfileEditText(Context context) {
        super(context);
    }

    public ProfileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ProfileEditText initListener(AProfileTextListener listener) {
        _listener = listener;
        return this;
    }

    /**
     * Must run first in init, because setFocusable, update and setType all read these fields.
     */
    private void setValues(ProfileEnum.Detail detail, final String field, final String title, final String focus, boolean req) {
        this._detail = detail;
        this._field = field;
        _title = title;
        _focusField = focus;
        _required = req;
    }

    public ProfileEditText init(ProfileEnum.Detail detail, final String field, final String title, final String focus, boolean req) {
        this.setValues(detail, field, title, focus, req);
        // The inflated layout is passed to the inherited init before any of the steps below touch
        // the field views.
        init(LayoutInflater.from(getContext()).inflate(R.layout.profile_edit_text, null, true));
        setFocusable();
        this.update();
        this.setType();
        // Year of study hides the text field and shows its own content instead, after update has
        // already filled the hidden field.
        if (detail == ProfileEnum.Detail.YEAROFSTUDY) {
            this._vField.setVisibility(GONE);
            displayYearOfStudyInformation();
        }
            // Runs for every detail on a real tablet, not only for the profession row.
            if(Device.isRealTablet(getContext())){
                setInterestLabel(detail);
            }
        // Only the profession row on a real tablet replaces the text field with a spinner.
        if (Device.isRealTablet(getContext()) && detail == ProfileEnum.Detail.PROFESSION) {
            displayProfessionInSpinner();
        }
        return this;
    }

    /**
     * Reuses the spinner with id CFProfileStudentYear, fills it from ProfessionHelper's list and
     * preselects the current user's profession category tag, which triggers the first selection
     * callback.
     */
    private void displayProfessionInSpinner() {
        this._vField.setVisibility(GONE);
        CFSpinner professionSpinner = (CFSpinner) _currentView.findViewById(R.id.CFProfileStudentYear);
        professionSpinner.setVisibility(VISIBLE);
        ArrayList<String> profession = ProfessionHelper.getInstance().getList();
        professionSpinner.populateSpinner(profession);
        professionSpinner.setSelection(UserManager.currentUser.getProfessionCategory().getTag());
        professionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first selection callback is skipped, so the initial preselection opens no
                // dialog. Position n reads adapter item n. The dialog needs a hosting context that
                // implements IProfileContract.View.
                if (getContext() instanceof IProfileContract.View &&
                        !ProfileEditText.this.firstTime) {
                    String profession = (String) parent.getAdapter().getItem(position);
                    profession = ProfileProfessionFragment.convertProfessionUKUS(view.getContext(), profession);
                    // A selected name is converted by convertProfessionUKUS, looked up as an id in
                    // ProfessionHelper and turned into a UserProfession before being handed to the
                    // dialog.
                    UserProfession professionId = UserProfession.valueOf(ProfessionHelper.getInstance().getId(profession));
                    IProfileContract.View profileView = (IProfileContract.View) getContext();
                    profileView.displayVerifyAccountDialogBoxTablet(professionId);
                }
                // Cleared after every callback, even when the context is not an
                // IProfileContract.View, so only the first callback is ever skipped.
                ProfileEditText.this.firstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * True until the spinner's first selection callback has run.
     */
    private boolean firstTime = true;

    /**
     * Key code of the last editor action that carried a KeyEvent; stays 0 until then.
     */
    private int lastKey;

    /**
     * Only the first name, last name and medical number titles make the field focusable. The email
     * row is neither focusable nor clickable and gets no listeners. Every other row is not
     * focusable, and its clicks go to the listener.
     */
    private void setFocusable() {
        boolean isEditable = false;
        if (_title.equals(getContext().getString(R.string.loginFirstName))) {
            isEditable = true;
        } else if (_title.equals(getContext().getString(R.string.loginLastName))) {
            isEditable = true;
        } else if (_title.equals(getContext().getString(R.string.profileMedNumber))) {
            isEditable = true;
        } else if(_detail == ProfileEnum.Detail.EMAIL){
            _vField.setFocusable(false);
            _vField.setClickable(false);
            return ;
        }
        final boolean canEdit = isEditable;
        _vField.setFocusable(isEditable);
        _vField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null when the action comes from an IME action button, so lastKey
                // then keeps its previous value.
                if (event != null) {
                    ProfileEditText.this.lastKey = event.getKeyCode();
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        _vField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    // A click that follows an Enter key action is ignored.
                    if (lastKey != KeyEvent.KEYCODE_ENTER) {
                        setClickListenerOnField(canEdit);
                    }
            }
        });
    }

    /**
     * Changes the field background with the two grey colours, then either reports the click
     * through the listener with this view's id and detail, or, for editable rows, empties the text
     * and greys it.
     */
    private void setClickListenerOnField(boolean canEdit) {
        FeedBackTool.changeBackgroundColor(_vField, ContextCompat.getColor(getContext(), R.color.mid_grey), ContextCompat.getColor(getContext(), R.color.light_grey));
        if (!canEdit) {
            if (this._listener != null)
                this._listener.onClickEvent(getId(), this._detail);
        } else {
            this._vField.setText("");
            this._vField.setTextColor(ContextCompat.getColor(getContext(), R.color.mid_grey));
        }
    }


    /**
     * Stores the field's text in the current user, depending on the field title
     */
    public void saveInformation() {
        if (_title.equals(getContext().getString(R.string.loginFirstName))) {
            UserManager.currentUser.setFirstName(_vField.getText().toString());
        } else if (_title.equals(getContext().getString(R.string.loginLastName))) {
            UserManager.currentUser.setLastName(_vField.getText().toString());
        } else if (_title.equals(getContext().getString(R.string.profileMedNumber))) {
            // The medical number goes through UserProfile's static setter, not currentUser; titles
            // other than these three save nothing.
            UserProfile.setMedicalNumber(_vField.getText().toString());
        }
    }

    public void update() {
        // "", "[]" and the literal "null" all count as no value; for example _field "[]" shows the
        // hint instead of the brackets.
        if (_field != null && !_field.equals("") && !_field.equals("[]") && !_field.equals("null")) {
            _vField.setText(_field);
            _vField.setTypeface(_vField.getTypeface(), Typeface.NORMAL);
        } else {
            displayHint();
        }
        // _focusField must already be lowercase to match, because only the localized detail name
        // is lowercased.
        if (_focusField != null && this._detail.getLocalisedString(getContext()).toLowerCase().equals(_focusField)) {
            _vField.requestFocus();
        }

        // A required row gets an asterisk, so the title "Last name" becomes "Last name*".
        String titleText = _title + (_required ? "*" : "");
        _tvTitle.setText(titleText);
    }

    private boolean displayHint() {

        boolean displayWarningHint = false;

        // Only required first and last name rows get the warning hint; every other empty row gets
        // the "enter your" hint.
        if (_required && _title.equals(getContext().getString(R.string.loginFirstName))) {
            displayWarningHint = displayWarningHint();
        } else if (_required && _title.equals(getContext().getString(R.string.loginLastName))) {
            displayWarningHint = displayWarningHint();
        } else {
            displayMsgHint();
        }
        return displayWarningHint;

    }
    private void setType() {
        // Rows titled as a password get masked text input; rows with other titles keep the
        // layout's input type.
        if (_title.equals(getContext().getString(R.string.loginPassword))) {
            _vField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (_title.equals(getContext().getString(R.string.profileYearOfStudy))) {
            _vField.setInputType(8192);
        }
    }

    /**
     * Sets the required-field hint in the dark orange colour.
     */
    public boolean displayWarningHint() {
        _vField.setHint(getContext().getString(R.string.profileRequiredField));
        _vField.setHintTextColor(ContextCompat.getColor(getContext(), R.color.TSDarkOrange));
        return false;
    }

    public boolean displayMsgHint() {
        Context context = getContext();
        // The format string gets the lowercased localized detail name as its argument.
        String msg = String.format(context.getString(R.string.profileEnterYour), this._detail.getLocalisedString(context).toLowerCase());
        _vField.setHint(msg);
        _vField.setHintTextColor(ContextCompat.getColor(context, R.color.TSBlue));
        _vField.setTypeface(_vField.getTypeface(), Typeface.ITALIC);
        return true;
    }

    public CFEditText getVField() {
        return this._vField;
    }

    public String getTitle() {
        return this._title;
    }

}
