/*
 * A compound view that shows the current user's first and last name joined into one line. The text
 * size is set from the same fonts attribute used by the other profile views. update pulls both
 * names from the current user through setValue, displays the value getValue builds, and hides the
 * whole view when the first name is empty. Nothing in this class makes the view visible again
 * after that.
 */
package com.brilario.profile.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;

public class ProfileViewFullName extends LinearLayout {

    private String _firstName;
    private String _lastName;
    private TSTextView _fullName;

    @SuppressWarnings("unused")
    private static final String TAG = "ProfileViewFullName";

    public ProfileViewFullName(Context context) {
        super(context);
        initLayout(context, null);
    }

    public ProfileViewFullName(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs);
    }

    public ProfileViewFullName(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    @SuppressLint("Recycle")
    private void initLayout(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View currentView = inflater.inflate(R.layout.profile_fullname, this, true);
        _fullName = (TSTextView) currentView.findViewById(R.id.tvFullName);
        if (attrs != null) {
            TypedArray attributeSet = getContext().obtainStyledAttributes(attrs, R.styleable.fonts);
            // A zero offset, from the default or a zero-size attribute, leaves the layout's size
            // in place.
            int font_size = attributeSet.getDimensionPixelOffset(0, 0);
            if (font_size != 0) _fullName.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
            attributeSet.recycle();
        }
    }

    /**
     * For example, first name "Ana" and last name "Lee" give "Ana Lee". An empty first name shows
     * " Lee" but the view is then set to GONE.
     */
    public void update() {
        setValue(UserManager.currentUser.getFirstName(),UserManager.currentUser.getLastName());
        _fullName.setText(getValue());
        // Compares against "" so that a null first name does not hide the view.
        if ("".equals(UserManager.currentUser.getFirstName())) {
            setVisibility(View.GONE);
        }
    }

    public void setValue(String firstName, String lastName) {
        _firstName = firstName;
        _lastName = lastName;
    }

    /**
     * Plain string concatenation, so a null part appears as the text "null".
     */
    public String getValue() {
        return _firstName + " " + _lastName;
    }
    
    /**
     * Returns the text actually displayed, which can differ from getValue if setValue was called
     * after update.
     */
    public String testGetValue(){
    	return _fullName.getText().toString();
    }
}
