/*
 * Shows a module's average test score as a percentage with a passed or failed label, both tinted
 * by the result. A caller passes setUpForModule a JSON helper that already holds the module's
 * stats. The view reads the average from it, stores it and redraws the two text views. The same 70
 * percent rule sets both the label and the color.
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
 * Average Score view<br/>
 * Displays the 'Passed or Failed' result <br/>
 * Displays this module's average test score (cumulative)
 */

public class AvgScore extends LinearLayout{

    static String TAG = AvgScore.class.getSimpleName();

// Views -----------------------------------------------

    private TextView _tvAvgScore;
    private TextView _tvAvgRes;

// Variables --------------------------------------------

    private int _avgScore = 0;

// Constructors ---------------------------------------

    public AvgScore(Context context) {
        super(context);
        initLayout(context);
    }

    public AvgScore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public AvgScore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

// Main Methods ---------------------------------------

    private void initLayout(Context context){

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes this view the parent, so the returned view is
        // this object and the lookups below find children inside it.
        View currentView = inflater.inflate(R.layout.library_score_avg_score,this,true);

        _tvAvgScore = (TextView) currentView.findViewById(R.id.tvAvgScore);
        _tvAvgRes = (TextView) currentView.findViewById(R.id.tvAvgResult);

    }

    public void setUpForModule(JSONRequestHelper jsonRequestHelper)throws JSONException {

        // If this read throws, the exception reaches the caller before the stored score or any
        // text changes.
        _avgScore = jsonRequestHelper.getInt("averageScore");
        displayScore(_avgScore);

    }

    private boolean displayScore(int score) {

        // For example 85 is shown as "85%"; TestGetTvAvgScore strips that trailing sign to read
        // the number back.
        _tvAvgScore.setText(score + "%");

        boolean success = isPassed(score);

        if(success)
            displayScoreUI(getResources().getString(R.string.passed), R.color.TSTeal);
        else
            displayScoreUI(getResources().getString(R.string.failed), R.color.TSOrange);

        return success;
    }

    /**
     * One resource color is applied to both the percentage and the label, so they always match.
     */
    private void displayScoreUI(String state, int color){

        _tvAvgScore.setTextColor(getResources().getColor(color));
        _tvAvgRes.setText(state);
        _tvAvgRes.setTextColor(getResources().getColor(color));
    }

    /**
     * isPassed() checks if the score reaches the pass mark
     * @param score
     * @return result passed or not the test
     */
    public boolean isPassed(int score){

        // A score of 70 passes and 69 fails.
        int requiredScorePass = 70;

        boolean result = score >= requiredScorePass;

        return result;
    }

// Test Methods --------------------------------------

    public String TestGetTvAvgRes(){

        String result = _tvAvgRes.getText().toString();

        return result;
    }

    public int TestGetTvAvgScore(){

        // Relies on displayScore having written the text; before setUpForModule runs, the text is
        // whatever the layout supplies.
        String result = _tvAvgScore.getText().toString();

        //Delete the % of the String
        result = result.substring(0, result.length() - "%".length());

        return Integer.parseInt(result);
    }

// Getters & setters -----------------------------------

    public int getAvgScore() {
        return _avgScore;
    }
}
