/*
 * Shows a dialog or page with the current and new password fields, both with text selection, long
 * press and the copy/paste action mode turned off. The button validates the input, then opens a
 * progress dialog and creates a ChangePasswordHTTP, whose constructor queues a POST to the user's
 * password-change URL with the auth token. Both response callbacks close the progress dialog
 * first; a reply that parses as JSON without an "errors" key is stored in the current user, posts
 * a saved toast, goes back and empties the fields. Other replies show a failure dialog or a
 * could-not-connect toast.
 */
package com.brilario.profile.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brilario.G;
import com.brilario.R;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.profile.abstraction.TSDialogFragment;
import com.brilario.tsui.controls.TSButton;
import com.brilario.uiutils.ShownEdittext;
import com.brilario.users.UserManager;
import com.brilario.utils.Device;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ToastManager;
import com.brilario.utils.tsLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileChangePasswordFragment extends TSDialogFragment {
    private ShownEdittext _currentPassword;
    private ShownEdittext _newPassword;
    /**
     * Set while a request is in flight and set back to null by whichever response callback runs
     * first, so the dialog is dismissed only once.
     */
    private ProgressDialog _progress = null;

    public static ProfileChangePasswordFragment newInstance(boolean isRegistration) {
        ProfileChangePasswordFragment fragment = new ProfileChangePasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean("isRegistration", isRegistration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.page_changepassword, container, false);
        _currentPassword = (ShownEdittext) v.findViewById(R.id.tapepwd);
        _newPassword = (ShownEdittext) v.findViewById(R.id.newPassword);
        TSButton _button = (TSButton) v.findViewById(R.id.pwdresetReset);
        // getDialog is only called on a real tablet, where the fragment is shown as a dialog and
        // gets a title.
        if (Device.isRealTablet(getContext())) {
            getDialog().setTitle(getContext().getString(R.string.profileEditPassword));
        }
        initField(_currentPassword);
        initField(_newPassword);
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy or paste menu appears; together with the two lines below, the password text
        // can't be selected or copied.
        _currentPassword.getEditText().setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        _currentPassword.getEditText().setLongClickable(false);
        _currentPassword.getEditText().setTextIsSelectable(false);


        // Same blocking of the selection action mode for the new password field.
        _newPassword.getEditText().setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        _newPassword.getEditText().setLongClickable(false);
        _newPassword.getEditText().setTextIsSelectable(false);
        _button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestSavePassword();
            }
        });
        return v;
    }

    private void sendNewPassword() {
        this._progress = new ProgressDialog(getActivity());
        this._progress.setTitle(getContext().getString(R.string.profileChangePassword));
        this._progress.setMessage(getContext().getString(R.string.loginChangePasswordWaiting));
        this._progress.show();
        // The constructor queues the request itself, so no reference to it is kept.
        new ChangePasswordHTTP(_currentPassword.toString(), _newPassword.toString());
    }

    /**
     * Greys the text, clears the hint (the layout's label over the field names it) and removes the left margin. The
     * field's layout params must be MarginLayoutParams, or the cast throws.
     */
    private void initField(final ShownEdittext field) {

        final EditText password = field.getEditText();
        password.setTextColor(ContextCompat.getColor(getContext(), R.color.mid_grey));
        password.setHint("");
        password.setBackgroundResource(R.drawable.field_background_grey);
        field.getShowpasswordButton().setTextColor(ContextCompat.getColor(getContext(),R.color.mid_grey));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) password.getLayoutParams();
        params.leftMargin = 0;
        field.getEditText().setLayoutParams(params);
    }


    /**
     * Checks run in order and stop at the first that matches: empty current password, then empty
     * new password, then a new password under 6 characters (for example "abc12", 5 characters,
     * shows the weak password message). The request is sent only when fail stays false; the method
     * always returns true.
     */
    private boolean requestSavePassword() {
        boolean fail = false;
        final String currentPassword = _currentPassword.toString();
        final String newPassword = _newPassword.toString();

        if (("").equals(currentPassword)) {
            fail = displayMessage(_currentPassword.getEditText(), R.string.profileRequiredField);
        } else if (("").equals(newPassword)) {
            fail = displayMessage(_newPassword.getEditText(), R.string.profileRequiredField);
        } else if (newPassword.length() < 6) {
            fail = displayMessage(_newPassword.getEditText(), R.string.loginWeakPasswordMessage);
        }
        if (!fail)
            sendNewPassword();

        return true;
    }


    private void cleanField() {
        _newPassword.setText("");
        _currentPassword.setText("");
    }

    private static final String TAG = ProfileChangePasswordFragment.class.getSimpleName();

    /**
     * Parse an JSON object in order to get the token inside it
     *
     * @param response the JSON object
     * @return true success access token.
     */
    private boolean setTokenInUser(String response) {
        // Returns true only when the reply parses as JSON and has no "errors" key; only then is
        // the object stored in the current user. An error object or unparsable text is logged and
        // gives false.
        JSONObject jsonObj;
        boolean result = false;
        try {
            jsonObj = new JSONObject(response);
            if (jsonObj.has("errors")) {
                tsLog.e(TAG, response);
            } else {
                UserManager.currentUser.storeInfoFromJson(jsonObj);
                result = true;
            }
        } catch (JSONException e) {
            tsLog.e(TAG, e.getMessage());
        }
        return result;
    }

    public class ChangePasswordHTTP extends HTTPObject {

        private ChangePasswordHTTP(String current_password, String new_password) {

            // A user id of 0 is sent as -1, so the URL's <user_id> placeholder becomes "-1".
            int uid = PersonDetails.getUserId();
            if (uid == 0) {
                uid = -1;
            }

            String ApiURL = G.Urls.API_USER_PASSWORD_CHANGE.replace("<user_id>", String.valueOf(uid));

            HTTPManager manager = HTTPManager.getInstance();
            setCallBackThread(HTTPManager.CallBackThread.ORIGINALTHREAD);
            setRequestType(HTTPManager.RequestType.POST);
            setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
            setURL(ApiURL);

            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("password", current_password);
            params.put("newPassword", new_password);
            setPostValues(params);
            setAuthToken(PersonDetails.getAuthToken());

            // Adding itself to the manager starts the request, so building the object is enough to
            // send it.
            manager.addDownload(this);
        }

        @Override
        public void responseSuccess() {
            String response = getText();
            if (_progress != null) {
                _progress.dismiss();
                _progress = null;
            }
            // Only a saved password empties the fields, after successCaseCallBack has called
            // onBackPressed. A failed reply leaves them for another try, as responseError does.
            if (successCaseCallBack(response)) {
                cleanField();
            }
        }

        @Override
        public void responseError(int status) {
            String response = getText();
            if (_progress != null) {
                _progress.dismiss();
                _progress = null;
            }
            errorCaseCallBack(getErrorCode(), response);
        }

        /**
         * callback method when a connection to authenticate was successful.
         *
         * @param response the http response
         */
        private boolean successCaseCallBack(String response) {
            // A null or empty reply counts as a failed connection, not a failed change.
            if (response == null || response.isEmpty()) {
                ToastManager.post(ToastManager.msgCouldNotConnect);
                return false;
            }
            if (!setTokenInUser(response)) {
                displayAlertDialog(getContext().getString(R.string.profileChangePassword), getContext().getString(R.string.loginResetPasswordFailMessage), false);
                return false;
            }
            ToastManager.post(ToastManager.msgPwdSaved);
            // Leaving the screen comes after the toast, and the fields are cleared by the caller
            // only after this returns true.
            getActivity().onBackPressed();
            return true;
        }

        /**
         * Callback method to call on authenticate failed
         *
         * @param errorCode the http error code
         * @param response  the http response received
         */
        private boolean errorCaseCallBack(int errorCode, String response) {
            boolean handled = false;
            tsLog.i(TAG, response);
            // A status of 400 or above still passes the body to setTokenInUser, which stores it
            // only if it has no "errors" key, then shows the failure dialog; any lower code shows
            // the could-not-connect toast. responseError ignores the returned flag.
            if (errorCode >= 400) {

                setTokenInUser(response);

                displayAlertDialog(getContext().getString(R.string.profileChangePassword), getContext().getString(R.string.loginResetPasswordFailMessage), false);
                handled = true;
            } else {
                ToastManager.post(ToastManager.msgCouldNotConnect);
            }
            return handled;
        }
    }

}
