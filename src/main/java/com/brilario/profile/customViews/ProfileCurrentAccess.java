/*
 * Shows one access row whose icon is a text view, so setIcon sets text rather than loading an
 * image. setColor tints both the title and the icon, while size changes only the title.
 */
package com.brilario.profile.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;

public class ProfileCurrentAccess extends LinearLayout {
    private TSTextView _title;
    /**
     * A text view, not an image view, so the icon is shown as text.
     */
    private TSTextView _image;
    private View _currentView;

    public ProfileCurrentAccess(Context context) {
        super(context);
        initLayout(context);
    }

    public ProfileCurrentAccess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public ProfileCurrentAccess(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    private void initLayout(Context context) {
        _currentView  = LayoutInflater.from(context).inflate(R.layout.profile_cv_current_access, this, true);
        _title = (TSTextView) _currentView.findViewById(R.id.tvTitle);
        _image = (TSTextView) _currentView.findViewById(R.id.ivIcon);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setColor(int color) {
        _title.setTextColor(color);
        _image.setTextColor(color);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void size(int size) {
        _title.setTextSize(size);
    }

    /**
     * The argument becomes the icon's text.
     */
    public void setIcon(String title) {
        _image.setText(title);
    }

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
