/*
 * Draws a chart of the module's most recent test attempt, one point per step. setUpForModule
 * attaches a hint panel, then builds the data with its own progress request keyed by the version's
 * codename. Each step becomes a running score and a per-step error count, and the list goes to the
 * chart. Tapping the top bar flips a flag and switches the tooltip text between black and blue.
 */
package com.brilario.library.score;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.graphs.BreakdownPoint;
import com.brilario.graphs.ChartBreakdown;
import com.brilario.library.Version;
import com.brilario.progress.InfoLayout;
import com.brilario.tsui.views.TSTextView;
import com.brilario.utils.JSONRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Breakdown of the last test view
 * Displays a breakdown of the last test
 */

public class BreakdownView extends LinearLayout {

    private LinearLayout topBreak;
    private LinearLayout infoBreak;
    private ChartBreakdown chart;
    private TSTextView toolTip;
    /**
     * Tracks the tooltip toggle; it starts false, so the first tap turns the text black and the
     * next turns it blue again.
     */
    private boolean isOpen = false;

// Constructors ---------------------------------------
    public BreakdownView(Context context) {
        super(context);
        initLayout(context);
    }

    public BreakdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public BreakdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

// Main Methods ---------------------------------------
    private void initLayout(Context context) {

        View v = LayoutInflater.from(context).inflate(R.layout.library_score_breakdown, this, true);

        topBreak = (LinearLayout) v.findViewById(R.id.llTestBreak);
        infoBreak = (LinearLayout) v.findViewById(R.id.llInfoBreakdown);
        chart = (ChartBreakdown) v.findViewById(R.id.chartBreakdown);
        toolTip = (TSTextView) v.findViewById(R.id.toolTip);
        topBreak.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isOpen){
                    isOpen=true;
                    toolTip.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                }

                else{
                    isOpen=false;
                    toolTip.setTextColor(ContextCompat.getColor(getContext(),R.color.TSBlue));
                }


            }
        });

    }


    /**
     * A null version leaves the hint panel and the chart unset.
     */
    public void setUpForModule(@Nullable Version currentVersion) {
        if (currentVersion != null) {
            //Sets the hint layout
            new InfoLayout(getContext(), getResources().getString(R.string.scoresBreakdownHint), topBreak, infoBreak, InfoLayout.INFOS_LAYOUT.TEST_BREAKDOWN);
            chart.setData(getBreakdownData(currentVersion));
        }
    }

    @NonNull
    private List<BreakdownPoint> getBreakdownData(@NonNull Version currentVersion) {
        List<BreakdownPoint> list = new ArrayList<>();
        try {

            // The codename is placed between quotes without escaping, so it must not contain a
            // quote or backslash for the request to stay valid JSON.
            String request = "{\"target\":\"progress\",\"getModuleMostRecentTestAttempt\":\"" + currentVersion.getCodename() + "\"}";
            JSONRequestHelper jsonHelper = new JSONRequestHelper(request);
            boolean success = jsonHelper.getDetailFromJson("progress", "moduleMostRecentTestAttempt");
            // This count is read before success is checked; if the read throws a JSONException,
            // the catch below returns the list still empty.
            int numTestableSteps = jsonHelper.getInt("numCompletedSteps");

            if (success) {
                if (numTestableSteps > 0) {
                    JSONArray jaSteps = jsonHelper.getJSONArray("steps");
                    list = fillListWithData(list, jaSteps);

                }
            }


        } catch (JSONException e) {
            // The list is filled in place, so an exception partway through the steps returns the
            // points added before it, not an empty list.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Builds cumulative points. A (0, 0) start point is added only when there are steps. Each step
     * then adds a point with the running sum of swipe and decision scores and that step's own
     * incorrect decisions and swipes, plus one if a hint was used. Two steps scoring 10+5 with 1
     * wrong decision and a hint, then 8+7 with 2 wrong swipes, give (0,0), (15,2), (30,2).
     */
    private List<BreakdownPoint> fillListWithData(@NonNull List<BreakdownPoint> list, @NonNull JSONArray jaSteps) throws JSONException {
        double score = 0;
        if (jaSteps.length() > 0) {
            addBreakDownPoint(list, score, 0);
        }
        for (int x = 0; x < jaSteps.length(); x++) {
            JSONObject jsonStep = jaSteps.getJSONObject(x);
            double swipeScore = jsonStep.getDouble("swipeScore");
            double decisionScore = jsonStep.getDouble("decisionScore");

            //Adds steps score
            score += (swipeScore + decisionScore);
            int incorrect = 0;
            //Adds incorrectSwipes and incorrect Decisions
            int numIncorrectDecisions = jsonStep.getInt("numIncorrectDecisions");
            int numIncorrectSwipes = jsonStep.getInt("numIncorrectSwipes");
            // Unlike the score, the incorrect count restarts at zero for each step.
            incorrect += (numIncorrectDecisions + numIncorrectSwipes);

            if (jsonStep.getBoolean("usedHint")) {
                incorrect++;
            }

            addBreakDownPoint(list, score, incorrect);
        }

        return list;
    }

    private void addBreakDownPoint(@NonNull List<BreakdownPoint> list, double score, int incorrect) {
        BreakdownPoint point = new BreakdownPoint(score, incorrect);
        list.add(point);
    }

}
