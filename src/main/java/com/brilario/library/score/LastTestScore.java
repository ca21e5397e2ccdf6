/*
 * Shows the module's last test score as a percentage with an upper-cased passed or failed label,
 * tinted teal on a pass and orange otherwise. setUpForModule reads the score from a JSON helper
 * supplied by the caller, stores it and redraws the two text views. The pass mark is 70, as in the
 * average score view.
 */
package com.brilario.library.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.utils.JSONRequestHelper;

import org.json.JSONException;

/**
 * Last Score view<br/>
 * Displays the 'Passed or Failed' result <br/>
 * Displays this module's last test score
 */

public class LastTestScore extends LinearLayout{

    static String TAG = NumberLearnTest.class.getSimpleName();

// Views -----------------------------------------------

    private TextView _tvLastScore,_tvLastScoreRes;
    /**
     * Holds the inflated root, which with attachToRoot true is this view; initLayout reads it back
     * through getCurrentView for its lookups.
     */
    private View currentView;

// Variables --------------------------------------------

    private int _lastScore = 0;

// Constructors ---------------------------------------

    public LastTestScore(Context context) {
        super(context);
        initLayout(context);
    }

    public LastTestScore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public LastTestScore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

// Main Methods ---------------------------------------

    private void initLayout(Context context){

        LayoutInflater inflater = LayoutInflater.from(context);
        setCurrentView(inflater.inflate(R.layout.library_score_last_test_score,this,true));

        _tvLastScore = (TextView) getCurrentView().findViewById(R.id.tvLastScore);
        _tvLastScoreRes = (TextView) getCurrentView().findViewById(R.id.tvLastScoreRes);

    }

    public void setUpForModule(JSONRequestHelper jsonRequestHelper)throws JSONException {

        // A failing read throws to the caller before the stored score or any text changes.
        _lastScore = jsonRequestHelper.getInt("lastScore");
        displayLatestScore(_lastScore);

    }

    /**
     * Returns whether the score passed; setUpForModule does not use this result.
     */
    private boolean displayLatestScore(int score) {

        _tvLastScore.setText(score + "%");

        boolean success = isPassed(score);

        // Unlike the average score view, this label is upper-cased, so tests reading
        // TestGetTvLastScoreRes must expect the upper-case form.
        if(success)
            displayScoreUI(getResources().getString(R.string.passed).toUpperCase(), R.color.TSTeal);
        else
            displayScoreUI(getResources().getString(R.string.failed).toUpperCase(), R.color.TSOrange);

        return success;
    }

    private void displayScoreUI(String state, int color){

        // Both views get the same resource color so the score and the label match.
        _tvLastScore.setTextColor(getResources().getColor(color));
        _tvLastScoreRes.setText(state);
        _tvLastScoreRes.setTextColor(getResources().getColor(color));
    }

    /**
     * isPassed() checks if the last test score reaches the pass mark
     * @param score
     * @return result passed or not the test
     */
    public boolean isPassed(int score){

        // A score of 70 passes and 69 fails.
        int requiredScorePass = 70;

        boolean result = score >= requiredScorePass;

        return result;
    }

// Getters & setters -----------------------------------

    public int getLastScore() {
        return _lastScore;
    }

    /**
     * Changes only the stored value; the displayed text keeps the score from the last
     * setUpForModule call.
     */
    public void setLastScore(int lastScore) {
        this._lastScore = lastScore;
    }

// Test Methods --------------------------------------

    public int TestGetTvLastScore(){
        // Undoes the formatting from displayLatestScore, so for example "42%" becomes 42.
        String result = _tvLastScore.getText().toString();

        //Delete the % of the String
        result = result.substring(0, result.length() - "%".length());

        return Integer.parseInt(result);
    }

    public String TestGetTvLastScoreRes(){
        String result = _tvLastScoreRes.getText().toString();
        return result;
    }

    public View getCurrentView() {
        return currentView;
    }

    private void setCurrentView(View currentView) {
        this.currentView = currentView;
    }
}
