/*
 * Charts the module's most recent test scores. setUpForModule attaches a hint panel, then sends a
 * progress request keyed by the version's codename. It collects the first seven entries of the
 * returned most-recent array as integers and passes them to the chart. Tapping the overall bar
 * flips a flag that switches the tooltip text between black and blue.
 */
package com.brilario.library.score;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.graphs.ChartOverall;
import com.brilario.library.Version;
import com.brilario.progress.InfoLayout;
import com.brilario.tsui.views.TSTextView;
import com.brilario.utils.JSONRequestHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class OverallView extends LinearLayout {

    private LinearLayout _overall;
    private LinearLayout _info;
    private ChartOverall _chart;
    private TSTextView _ToolTip;
    /**
     * Starts false, so the first tap turns the tooltip black and the next turns it blue again.
     */
    private boolean _isOpen = false;

// Constructors ---------------------------------------

    public OverallView(Context context) {
        super(context);
        initLayout(context);
    }

    public OverallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public OverallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

// Main Methods ---------------------------------------
    private void initLayout(Context context) {

        View v = LayoutInflater.from(context).inflate(R.layout.library_score_overall, this, true);

        _overall = (LinearLayout) v.findViewById(R.id.llOverall);
        _info = (LinearLayout) v.findViewById(R.id.llOverallInfo);
        setChart((ChartOverall) v.findViewById(R.id.chartOveralll));
        _ToolTip = (TSTextView) v.findViewById(R.id.toolTip);

        displayToolTips();
    }

    private void displayToolTips() {
        _overall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!_isOpen){
                    _isOpen=true;
                    _ToolTip.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                } else{
                    _isOpen=false;
                    _ToolTip.setTextColor(ContextCompat.getColor(getContext(),R.color.TSBlue));
                }
            }
        });
    }

    /**
     * A null version leaves the hint panel and the chart unset.
     */
    public void setUpForModule(Version version) {
        if(version != null) {
            //Sets the hint layout
            new InfoLayout(getContext(), getResources().getString(R.string.scoresHistoryHint), _overall, _info, InfoLayout.INFOS_LAYOUT.TEST_BREAKDOWN);
            // Goes through getChart, which returns the chart stored by initLayout through
            // setChart.
            getChart().setData(getOverallData(version));
        }
    }

    public ArrayList<Integer> getOverallData(Version currentModule) {
        ArrayList<Integer> list = new ArrayList<>();
        try {

            String request = "{\"target\":\"progress\",\"getModuleScores\":\"" + currentModule.getCodename() + "\"}";
            JSONRequestHelper jsonHelper = new JSONRequestHelper(request);
            boolean hasScores = jsonHelper.getDetailFromJson("progress", "moduleScores");

            // When the response reports no scores, the list stays empty.
            if (hasScores) {
                JSONArray jaMostRecent = jsonHelper.getJSONArray("mostRecent");

                // Reads exactly seven entries. org.json's getInt throws when an index is missing,
                // so with five entries the catch below returns a list of those five.
                for (int i = 0; i < 7; i++) {
                    addInList(list, jaMostRecent.getInt(i));
                }
            }

        } catch (JSONException e) {
            // Returns whatever was added before the failure, which may be an empty list.
            e.printStackTrace();
        }
        return list;
    }

    private boolean addInList(ArrayList<Integer> list, int value) {
        return list.add(value);
    }

    /**
     * Package-private accessors for the chart field.
     */
    ChartOverall getChart() {
        return _chart;
    }

    void setChart(ChartOverall chart) {
        _chart = chart;
    }

}
