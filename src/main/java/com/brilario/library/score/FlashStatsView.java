/*
 * Groups four stat widgets inside one inflated layout: the completed learn and test counts, the
 * last score, the average score and the top score. setUpForModule passes a single JSON helper
 * holding the module's flash stats to each widget in turn. Each widget reads its own keys from
 * that helper.
 */
package com.brilario.library.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.library.Version;
import com.brilario.utils.JSONRequestHelper;

import org.json.JSONException;

/**
 * Top statistics view<br/>
 * Displays stats at the top of the Score UI <br/>
 * Composed of 4 sections : LearnTest - Previous score - Average score - Top score
 */

public class FlashStatsView extends LinearLayout {

    static String TAG = FlashStatsView.class.getSimpleName();


// Views -----------------------------------------------

    private NumberLearnTest _numberLearnTest;
    private LastTestScore _lastTestScore;
    private AvgScore _avgScore;
    private TopScore _topScore;
    /**
     * Kept only as the inflated root; with attachToRoot true it is this view itself.
     */
    private View _rootView;

// Constructors ---------------------------------------

    public FlashStatsView(Context context) {
        super(context);
        initLayout(context);
    }

    public FlashStatsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public FlashStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

// Main Methods ---------------------------------------

    private void initLayout(Context context){

        LayoutInflater inflater = LayoutInflater.from(context);
        _rootView = inflater.inflate(R.layout.library_score_flash_stats,this,true);

        // Each lookup is cast to its widget type, and a field stays null when the layout has no
        // view with that id, so setUpForModule checks each one.
        _numberLearnTest = (NumberLearnTest)_rootView.findViewById(R.id.numberLearnTest);
        _lastTestScore = (LastTestScore)_rootView.findViewById(R.id.llLastScore);
        _avgScore  = (AvgScore)_rootView.findViewById(R.id.llAvgScore);
        _topScore = (TopScore)_rootView.findViewById(R.id.llTopScore);

    }

    /**
     * Does nothing when either argument is null.
     */
    public void setUpForModule(Version currentVersion, JSONRequestHelper jsonRequestHelper){

        if(currentVersion != null) {
            if(jsonRequestHelper != null){

                // One try covers all four widgets in this order, so a JSONException from an
                // earlier widget skips the ones after it. For example, a failing last-score read
                // leaves the average and top score unset.
                try {

                    if(_numberLearnTest != null)
                        _numberLearnTest.setUpForModule(jsonRequestHelper);

                    if(_lastTestScore != null)
                        _lastTestScore.setUpForModule(jsonRequestHelper);

                    if(_avgScore != null )
                        _avgScore.setUpForModule(jsonRequestHelper);

                    if(_topScore != null )
                        _topScore.setUpForModule(jsonRequestHelper);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * These getters may return null, matching the lookups in initLayout.
     */
    public NumberLearnTest getNumberLearnTest() {
        return _numberLearnTest;
    }

    public LastTestScore getLastTestScore() {
        return _lastTestScore;
    }

    public AvgScore getAvgScore() {
        return _avgScore;
    }

    public TopScore getTopScore() {
        return _topScore;
    }

}
