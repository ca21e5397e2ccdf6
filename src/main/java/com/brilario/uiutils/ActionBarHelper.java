/*
 * Replaces an action bar's built-in title with a custom layout inflated from community_actionbar.
 * It centres that layout at its natural size and returns the layout's title text view so the
 * caller can fill it in.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;

public class ActionBarHelper {

    public static TSTextView setUpActionbar(ActionBar actionBar, Context ct) {
        LayoutInflater inflater = (LayoutInflater)
                ct.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);


        View aboutView = inflater.inflate(R.layout.community_actionbar, null);

        TSTextView actionbarTitle = (TSTextView) aboutView.findViewById(R.id.tvTitle);


        ActionBar.LayoutParams params =
                new ActionBar.LayoutParams
                        (ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Hiding the stock title and enabling the custom view must both happen; without them the
        // built-in title would still show instead of the inflated layout.
        actionBar.setCustomView(aboutView, params);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        return actionbarTitle;
    }
}
