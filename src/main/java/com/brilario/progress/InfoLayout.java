/*
 * Turns a clickable layout into a toggle that shows and hides a panel carrying a fixed text inside
 * a second layout. Clicks alternate on isOpen: one click inflates the panel, sets its text and
 * adds it, and the next click removes it again.
 */
package com.brilario.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;

public class InfoLayout {
    public static enum INFOS_LAYOUT {
        TEST_BREAKDOWN,
        OVERALL_PERFORMANCE,
        NONE
    }

    // Map view
    private LinearLayout       currentView;
    private LinearLayout       llMain = null;
    private LinearLayout       llInfo = null;
    private LayoutInflater     inflater;
    private String             text = "";
    private boolean            isOpen = false;
    private INFOS_LAYOUT       infos;

    public InfoLayout(Context ct, String textInfo, LinearLayout main, LinearLayout Info, INFOS_LAYOUT inf) {
        this.llMain = main;
        this.llInfo = Info;
        this.text = textInfo;
        this.infos = inf;

        // The constructor replaces any click listener already set on main, and the text shown is
        // the one given here; later clicks reuse it unchanged.
        this.inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.llMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each open inflates a new panel and adds it to llInfo. Closing empties, hides
                // and detaches that panel, so llInfo holds at most one panel.
                if (isOpen == false) {
                    currentView = (LinearLayout) inflater.inflate(R.layout.infolayout, null);
                    TextView tv = (TextView) currentView.findViewById(R.id.tvInfos);
                    tv.setText(text);
                    currentView.setVisibility(View.VISIBLE);
                    llInfo.addView(currentView);
                    isOpen = true;
                } else {
                    currentView.removeAllViews();
                    currentView.setVisibility(View.GONE);
                    llInfo.removeView(currentView);
                    isOpen = false;
                }
            }
        });

    }

}
