/*
 * A row view for the profile detail screen that wraps an inflated child layout and exposes its
 * title text. A caller sets the detail with setState and then calls init with the inflated view.
 * init binds the child widgets and, for the year-of-study detail only, shows a spinner that writes
 * the chosen year to the current user. initListener stores an AProfileTextListener whose method
 * takes a position and a detail.
 */
package com.brilario.profile.abstraction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.profile.ProfileEnum;
import com.brilario.tsui.views.TSTextView;
import com.brilario.uiutils.CFEditText;
import com.brilario.uiutils.CFSpinner;
import com.brilario.users.UserManager;

/**
 * Class which represent Object Mostly Use in Fragment Profile Detail (Custom View)
 */

public class AProfileText extends LinearLayout {

    /**
     * init reads this to decide whether the year-of-study spinner appears, so it must be set
     * before init runs.
     */
    protected ProfileEnum.Detail _detail;
    protected View _currentView;
    protected TSTextView _tvTitle;
    protected TextView _tvInterest;
    protected LinearLayout _llInterest;
    protected CFEditText _vField;
    protected AProfileTextListener _listener;

    public AProfileText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AProfileText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AProfileText(Context context) {
        super(context);
    }

    /**
     * Returns this so the call can be chained.
     */
    public AProfileText initListener(AProfileTextListener listener) {
        _listener = listener;
        return this;
    }

    /*----------------------------------------------------------------------------------------------------------------------------
                                                        INIT
    ----------------------------------------------------------------------------------------------------------------------------*/

    public void init(View view) {

        _currentView = view;
        _tvTitle = (TSTextView) _currentView.findViewById(R.id.tvText);
        _tvInterest = (TextView) _currentView.findViewById(R.id.tvInterest);
        _llInterest = (LinearLayout) _currentView.findViewById(R.id.llInterest);

        _vField = (CFEditText) _currentView.findViewById(R.id.vField);

        // setState has to come before init for this check to see the detail.
        if (_detail == ProfileEnum.Detail.YEAROFSTUDY) {
            displayYearOfStudyInformation();
        }
        // The wrapped child fills the width and takes its content's height.
        addView(_currentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /*----------------------------------------------------------------------------------------------------------------------------
                                            GETTERS AND SETTERS
    ----------------------------------------------------------------------------------------------------------------------------*/

    public ProfileEnum.Detail getState() {
        return _detail;
    }

    public void setState(ProfileEnum.Detail _state) {
        _detail = _state;
    }

    /*----------------------------------------------------------------------------------------------------------------------------
                                                    DISPLAY
    ----------------------------------------------------------------------------------------------------------------------------*/

    protected void setInterestLabel(ProfileEnum.Detail detail) {
        // Hides the interest row whatever detail is passed.
        _llInterest.setVisibility(View.GONE);
    }

    protected void displayYearOfStudyInformation() {
        CFSpinner studentYearSpinner = (CFSpinner) _currentView.findViewById(R.id.CFProfileStudentYear);
        studentYearSpinner.setVisibility(View.VISIBLE);
        // The user's year is used directly as the spinner position, so year 2 selects the item at
        // index 2.
        studentYearSpinner.setSelection(UserManager.currentUser.getYearStudy());
        studentYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Adapter items must be numeric strings, since Integer.valueOf throws
                // NumberFormatException otherwise. The parsed year is stored and the user's
                // profile flag is set to true.
                String year = (String) parent.getAdapter().getItem(position);
                int year_int = Integer.valueOf(year);
                UserManager.currentUser.setYearStudy(year_int);
                UserManager.currentUser.setProfile(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /*----------------------------------------------------------------------------------------------------------------------------
                                                    GETTERS AND SETTERS
    ----------------------------------------------------------------------------------------------------------------------------*/

    public AProfileText getView() {
        return this;
    }

    /**
     * The value is read from and written to the title text view, not the editable field.
     */
    public void setValue(String text) {
        _tvTitle.setText(text);
    }

    public String getValue() {
        return (_tvTitle.getText().toString());
    }

    public TSTextView getTvTitle() {
        return _tvTitle;
    }

    public interface AProfileTextListener {

        void onClickEvent(int accordianPosition, ProfileEnum.Detail detail);

    }
}
