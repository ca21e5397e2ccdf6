package com.brilario.welcome.onboarding.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.brilario.R;

/**
 * A checkbox row of the create-account form: the checkbox, its text, and an info text that the
 * more-info button shows and hides. The children are bound by CreateAccountCheckableView_ViewBinding.
 */
public class CreateAccountCheckableView extends LinearLayout {

    AppCompatCheckBox checkBox;
    TextView contentTextView;
    TextView infoTextView;
    Button moreInfoButton;

    public CreateAccountCheckableView(Context context) {
        this(context, null);
    }

    public CreateAccountCheckableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_create_account_checkable, this, true);
        new CreateAccountCheckableView_ViewBinding(this, this);
    }

    /**
     * The info text starts hidden; each tap on the more-info button shows or hides it.
     */
    void onMoreInfoClicked() {
        infoTextView.setVisibility(infoTextView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
