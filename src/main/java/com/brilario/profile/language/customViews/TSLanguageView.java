/*
 * A clickable row that shows the display name of one locale code. A tap on a code other than the
 * current user's app locale asks the listener to switch to that code; a tap on the current locale
 * asks the listener to dismiss the language box. setTitle sets the code and highlights the name
 * when it matches the user's locale. setLanguageListEventListener must be called before any tap,
 * because the click handler calls the listener directly.
 */
package com.brilario.profile.language.customViews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.languages.Language;
import com.brilario.profile.language.LanguagesListFragment;
import com.brilario.users.UserManager;

public class TSLanguageView extends RelativeLayout {

    /**
     * Default code used until setTitle runs, so the selection check always has a non-null value to
     * compare.
     */
    private String localeCode = Language.ENGLISH_US.getLocaleStr();

    private TextView textView;
    private LanguagesListFragment.LanguagesListEventListener mListener;

    public TSLanguageView(Context context) {
        super(context);
        initLayout(context);
    }

    public TSLanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public TSLanguageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Inflating with attach set to true adds the layout into this view and returns this view,
        // so the click listener covers the whole row.
        final View view = LayoutInflater.from(context).inflate(R.layout.language_item,  this, true);
        textView = (TextView)view.findViewById(R.id.tvTitle);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLocaleCodeSelected())
                    mListener.updateLanguageAndInvalidate(localeCode);
                else mListener.dismissLanguageBox();
            }
        });
    }

    public void setTitle(String localeCode) {
        this.localeCode = localeCode;
        textView.setText(Language.getLanguageName(localeCode));
        if (isLocaleCodeSelected())
            textView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.TSBlue));
    }

    private boolean isLocaleCodeSelected(){
        // Reads the app locale from UserManager.currentUser on every call, so the result follows
        // later changes to that user.
        return this.localeCode.equals(UserManager.currentUser.getLocaleApp());
    }

    public void setLanguageListEventListener(LanguagesListFragment.LanguagesListEventListener listener){

        mListener = listener;
    }
}
