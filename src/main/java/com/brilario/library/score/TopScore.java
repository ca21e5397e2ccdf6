/*
 * Displays a module's best score as a percentage with a PASSED or FAILED label. setUpForModule
 * reads hiScore from the request helper and stores it. displayHighScore then writes the text and
 * colours both views teal or orange according to isPassed, and the getters read the stored value
 * or the shown text back.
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

/* The overall scoring view holds the top scores and whether or not the user has passed the given exam. */

public class TopScore extends LinearLayout {
    static String TAG = "TopScore";
    private TextView _tvTopScore;
    private TextView _tvTopRes;
    private int _topScore = 0;

    public TopScore(Context context) {
        super(context);
        initLayout(context);
    }
    public TopScore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }
    public TopScore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }
    
    private void initLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        
        View currentView = inflater.inflate(R.layout.library_score_top_score, this, true);
        
        _tvTopScore = (TextView) currentView.findViewById(R.id.tvTopScore); 
        _tvTopRes   = (TextView) currentView.findViewById(R.id.tvTopResult);
    }

    public void setUpForModule(JSONRequestHelper requestHelper) throws JSONException{
        _topScore = requestHelper.getInt("hiScore");
        displayHighScore(_topScore);   
    }
    
    private boolean displayHighScore(int score) {
        boolean success = false;
        
        _tvTopScore.setText(String.valueOf(score) + "%");
        success = isPassed(score);
        
        if(success)
            displayScoreUI(getResources().getString(R.string.passed).toUpperCase(), R.color.TSTeal);
        else
            displayScoreUI(getResources().getString(R.string.failed).toUpperCase(), R.color.TSOrange);
        
        return success;
    }
    
    /**
     * The score text and the result label share the same colour, resolved from the resource id at
     * call time.
     */
    private void displayScoreUI(String state, int color) {
        _tvTopScore.setTextColor(getResources().getColor(color));
        _tvTopRes.setText(state);         
        _tvTopRes.setTextColor(getResources().getColor(color));
    }

    /**
     * The pass mark is 70 inclusive: a score of 70 shows PASSED in teal, and 69 shows FAILED in
     * orange.
     */
    public boolean isPassed(int score) {
        return  score >= 70 ;
    }

    public int getTopScore() {
        return _topScore;
    }

    /**
     * Only changes the stored value; the displayed text and colour stay as they were until
     * displayHighScore runs again.
     */
    public void setTopScore(int _hiScore) {
        this._topScore = _hiScore;
    }
    
    /**
     * Drops the one-character percent suffix added by displayHighScore and parses the rest, so the
     * text "85%" gives 85. Text not in that form makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getTvTopScore() {
        final String result = this._tvTopScore.getText().toString();
        return Integer.parseInt(result.substring(0, result.length()- "%".length()));
    }

    public String getTvTopRes() {
        return this._tvTopRes.getText().toString();
    }
}
