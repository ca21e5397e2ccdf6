/*
 * TextView that fulfils NavigationContract.TextView, so the binder can drive it through setVisible
 * and setText. Hiding uses INVISIBLE rather than GONE, so the view keeps its layout space.
 */
package com.brilario.simulation.ui.navigationtimeline.navigationtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brilario.simulation.ui.navigationtimeline.NavigationContract;

public class NavigationTextView extends TextView implements NavigationContract.TextView {

    public NavigationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NavigationTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
