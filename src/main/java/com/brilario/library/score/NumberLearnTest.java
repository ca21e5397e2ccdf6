/*
 * Shows how many learn sessions and tests the module has completed. setUpForModule reads both
 * counts from a caller-supplied JSON helper into fields, then writes them to two text views. The
 * getters return the stored counts, and the test helpers parse the displayed text back to
 * integers.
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
 * LearnTest view<br/>
 * Displays the number of learn/test completed in the module
 */

public class NumberLearnTest extends LinearLayout{

    static String TAG = NumberLearnTest.class.getSimpleName();

// Views -----------------------------------------------

    private TextView _tvLearn,_tvTest;

// Variables --------------------------------------------

    private int _numCompletedLearns = 0;
    private int _numCompletedTests = 0;

// Constructors ---------------------------------------

    public NumberLearnTest(Context context) {
        super(context);
        initLayout(context);
    }

    public NumberLearnTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public NumberLearnTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

// Main Methods ---------------------------------------

    private void initLayout(Context context){

        LayoutInflater inflater = LayoutInflater.from(context);
        View currentView = inflater.inflate(R.layout.library_score_number_learn_test,this,true);


        _tvLearn = (TextView) currentView.findViewById(R.id.tvNumberLearn);
        _tvTest = (TextView) currentView.findViewById(R.id.tvNumberTest);
    }

    public void setUpForModule(JSONRequestHelper jsonRequestHelper)throws JSONException{
        // Both counts are read before any text changes; if the second read throws, the learn count
        // field is already updated but neither text view is.
        setNumCompletedLearns(jsonRequestHelper.getInt("numCompletedLearns"));
        setNumCompletedTests(jsonRequestHelper.getInt("numCompletedTests"));

        // The text is the plain decimal count with no suffix, which TestGetTvLearn and
        // TestGetTvTest parse directly.
        _tvLearn.setText(String.valueOf(_numCompletedLearns));
        _tvTest.setText(String.valueOf(_numCompletedTests));
    }

// Getters & setters -----------------------------------

    public int getNumCompletedLearns() {
        return _numCompletedLearns;
    }

    /**
     * The setters change only the fields; the text views show new values only after the next
     * setUpForModule call.
     */
    public void setNumCompletedLearns(int numCompletedLearns) {
        this._numCompletedLearns = numCompletedLearns;
    }

    public int getNumCompletedTests() {
        return _numCompletedTests;
    }

    public void setNumCompletedTests(int numCompletedTests) {
        this._numCompletedTests = numCompletedTests;
    }

// Test Methods --------------------------------------

    public int TestGetTvLearn(){

        // Integer.parseInt throws NumberFormatException unless the text is a plain integer, such
        // as the value setUpForModule writes.
        String result = _tvLearn.getText().toString();

        return Integer.parseInt(result);
    }

    public int TestGetTvTest(){

        String result = _tvTest.getText().toString();

        return Integer.parseInt(result);
    }
}
