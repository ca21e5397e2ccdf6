/*
 * Shows the current user's full name. update() copies the first and last name from
 * UserManager.currentUser through setValue and writes the joined text into the view.
 */
package com.brilario.profile.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;

public class ProfileEditFullName extends LinearLayout {
    private TSTextView _fullName;
    /**
     * Both names are null until setValue or update runs.
     */
    private String _firstName ;
    private String _lastName;

    public ProfileEditFullName(Context context) {
        super(context);
        initLayout(context);
    }

    public ProfileEditFullName(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public ProfileEditFullName(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    private void initLayout(Context context) {
        View currentView = LayoutInflater.from(context).inflate(R.layout.profile_fullname, this, true);
        _fullName = (TSTextView) currentView.findViewById(R.id.tvFullName);
    }

    public void update() {
        setValue(UserManager.currentUser.getFirstName(), UserManager.currentUser.getLastName());
        _fullName.setText(getValue());
    }

    public void setValue(String firstName, String lastName) {
        _firstName  = firstName;
        _lastName   = lastName;
    }

    public String getValue() {
        // Joined with one space, so "Ana" and "Lee" give "Ana Lee". Java string joining turns a
        // null part into "null".
        return _firstName + ' ' + _lastName;
    }

    // For tests
    public String testGetValue() {
        // Returns the displayed text, which reflects the last update() call, not any later
        // setValue.
        return _fullName.getText().toString();
    }
}
