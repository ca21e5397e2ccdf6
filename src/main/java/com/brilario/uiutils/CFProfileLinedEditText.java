package com.brilario.uiutils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.library.OverviewFormActivity;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileActivity;
import com.brilario.users.UserManager;

/**
 * View model for fields in the Overview Profile section
 */
public class CFProfileLinedEditText extends CFLinedEditText {

    private final ProfileEnum.Detail fieldType;
    private TextView.OnEditorActionListener editorListener;
    /**
     * Kept for the input method service lookup in hideKeyboard.
     */
    private final Context aContext;
    /**
     * Set once the email confirmation has been shown. Nothing resets it, so each instance shows
     * the dialog at most once.
     */
    private boolean showOnce = false;
    private AlertDialog confirmationBox;

    /**
     * Builds a specific view model for profile fields. This simply creates a view that will catch onclick events and start
     * an activity that will allow changing the content of the relevant field (EditText > displaying user info or Button > launches activity with
     * multiple choices)
     * @param aContext The context argument to start the component with.
     * @param aAttrs The attribute to set up the component at start up
     * @param type The kind of view this will be used as. @see ProfileEnum.Detail
     */
    public CFProfileLinedEditText(Context aContext, AttributeSet aAttrs, ProfileEnum.Detail type) {

        super(aContext, aAttrs);
        this.aContext = aContext;
        this.fieldType = type;

        // setupListener must run first because it assigns editorListener. Swapping these two lines
        // would register a null listener.
        setupListener();
        this.setOnEditorActionListener(editorListener);
        this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.setEllipsize(TextUtils.TruncateAt.END);
        this.setSingleLine();

        //only first name, last name and email are editable
        if(fieldType != ProfileEnum.Detail.FIRSTNAME && fieldType != ProfileEnum.Detail.LASTNAME && fieldType != ProfileEnum.Detail.EMAIL) {
            // Every type other than first name, last name and email is read-only and unfocusable,
            // so a tap reaches the click listener instead of opening the keyboard.
            this.setKeyListener(null);
            this.setFocusable(false);
        }

        //shows the confirmation box for email edition
        final AlertDialog.Builder builder = new AlertDialog.Builder(aContext);

        builder.setTitle(R.string.overviewEmailChangeTitle)
                .setMessage(R.string.overviewEmailChangeMessage)
               .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                   // The only button; clicking it just closes the dialog.
                   public void onClick(DialogInterface dialog, int which) {
                       //only one button
                   }
               });

        // Built once and reused so isShowing() reflects this same dialog.
        confirmationBox = builder.create();
    }

    /**
     * Sets the onClick listener parsing each type to be as follows :
     * - type = PROFESSION : the button launches the profession page with the flag isContact set.
     * - FIRSTNAME, LASTNAME, EMAIL : nothing is launched, the field is edited in place.
     * - else : it calls the activity handling the details according to the type of information involved.
     */
    private void setupListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Profession opens its page with isContact set to true. The three editable types
                // start nothing and are edited in place.
                if (fieldType == ProfileEnum.Detail.PROFESSION) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isContact", true);
                    Intent intentProfession = new Intent(getContext(), TSActivityPageInfo.PROFILEPROFESSION.getActivityClass());
                    intentProfession.putExtras(bundle);
                    getContext().startActivity(intentProfession);
                } else if (fieldType != ProfileEnum.Detail.FIRSTNAME && fieldType != ProfileEnum.Detail.LASTNAME && fieldType != ProfileEnum.Detail.EMAIL) {
                    // Every other read-only type opens the activity class chosen for that field
                    // type.
                    Intent intent = new Intent(getContext(), AProfileActivity.getActivityClassTypeForPhone(fieldType));
                    getContext().startActivity(intent);
                }
            }
        });

        editorListener = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE and NEXT are consumed by returning true. Any other action returns false and
                // gets default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ) {
                    // hideKeyboard clears focus, which also calls onFocusChanged(false) and so
                    // saves once more. saveInfoFromField must tolerate being called twice in a
                    // row.
                    hideKeyboard(v);

                    if(v instanceof AutoCompleteTextView) {
                        ((AutoCompleteTextView) v).dismissDropDown();
                    }

                    //save stuff
                    saveInfoFromField();
                    return true;
                }

                return false;
            }
        };
    }

    /**
     * Stores into the user manager the data stored in the EditText
     * When updating the email, displays a confirmation dialog once
     */
    private void saveInfoFromField(){

        // Whatever the field holds is saved, including an empty string.
        String field = getText().toString();

        switch (fieldType){
            case FIRSTNAME:
                UserManager.currentUser.setFirstName(field);
                break;
            case LASTNAME:
                UserManager.currentUser.setLastName(field);
                break;
            case EMAIL:
                //only do this if email was changed AND only show once
                if(!field.equals(UserManager.currentUser.getEmail())) {
                    //remember if email was changed to propagate the changes to the overview form
                    OverviewFormActivity.emailContact = field;

                    // The dialog is shown only when it is not already on screen and has not been
                    // shown by this view before.
                    if(!confirmationBox.isShowing() && !showOnce){
                        confirmationBox.show();
                        showOnce = true;
                    }
                }
                break;
            default:
                break; //do nothing
        }

        // The profile flag is set for every field type, even when nothing was stored.
        UserManager.currentUser.setProfile(true);
    }

    /**
     * When the field loses focus, save the information in the EditText.
     * @param gainFocus Boolean externally passed
     * @param direction Integer passed externally
     * @param previouslyFocusedRect Rectangle passed externally
     */
    @Override
    protected void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Saving happens only when focus is lost, not when it is gained.
        if(!gainFocus) {
            saveInfoFromField(); //save the current field on focus lost
        }
    }

    public void hideKeyboard(TextView v) {
        InputMethodManager in = (InputMethodManager) aContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly in place. The focus is
        // cleared either way.
        in.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        v.clearFocus();
    }
}
