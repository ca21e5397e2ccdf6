/*
 * Shows a status row made of a title and a text icon. The icon reads "=" in teal for a good state
 * and "x" in magenta otherwise, and each new row starts in the good state.
 */
package com.brilario.profile.customViews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;

public class ProfileCurrentStatus extends LinearLayout {
    private TSTextView _title;
    private TSTextView _icon;
    private View _currentView;

    public ProfileCurrentStatus(Context context) {
        super(context);
        initLayout(context);
    }

    public ProfileCurrentStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public ProfileCurrentStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    private void initLayout(Context context) {
        _currentView = LayoutInflater.from(context).inflate(R.layout.profile_cv_status, this, true);
        _title       = (TSTextView) _currentView.findViewById(R.id.tvTitle);
        // The icon is looked up under the CtfDelete id in profile_cv_status.
        _icon        = (TSTextView) _currentView.findViewById(R.id.CtfDelete);

        // Overwritten at once by updateIcon(true), so a new row first shows the teal "=".
        _icon.setText("x");

        updateIcon(true);
    }

    /**
     * The icon's text and colour are always set together.
     */
    public void updateIcon(boolean good) {
        if (good) {
            _icon.setText("=");
            _icon.setTextColor(ContextCompat.getColor(getContext(), R.color.TSTeal));
        } else {
            _icon.setText("x");
            _icon.setTextColor(ContextCompat.getColor(getContext(), R.color.TSMagenta));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public View getCurrentView() {
        return _currentView;
    }

    @SuppressWarnings("UnusedDeclaration")
    public String getTitle() {
        return _title.getText().toString();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setTitle(String title) {
        _title.setText(title);
    }
}
