/*
 * Shows two progress bars, one for a module's last precision score and one for its last decision
 * score. Each constructor inflates the layout into the view and keeps the two bars. setUpForModule
 * then queries the progress stats for the version's codename and pushes the returned values into
 * the bars, and the Test getters read them back.
 */
package com.brilario.library.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brilario.R;
import com.brilario.library.Version;
import com.brilario.utils.JSONRequestHelper;

import org.json.JSONException;

/* The precision decision view shows the decision and precision score bars*/

public class PrecisionDecisionView extends LinearLayout {

    static String TAG = "PrecisionDecisionView";
    private ProgressBar _pbPrecision;
    private ProgressBar _pbDecision;

    public PrecisionDecisionView(Context context) {
        super(context);
        initLayout(context);
    }

    public PrecisionDecisionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public PrecisionDecisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.library_score_precision, this, true);

        // Initialize ProgressBars
        _pbPrecision = (ProgressBar) v.findViewById(R.id.pbPrecision);
        _pbDecision  = (ProgressBar) v.findViewById(R.id.pbDecision);
    }

    /**
     * Does nothing for a null version. The helper is built from the request string, and the bars
     * change only when getDetailFromJson reports that the progress/moduleFlashStats detail was
     * found. Otherwise, or on a JSONException, both bars keep whatever progress they already
     * showed.
     */
    public void setUpForModule(Version version){
        // ask for the last precision and decision scores
        if(version != null) {
            try {
                String request = "{\"target\":\"progress\",\"getModuleFlashStats\":\"" + version.getCodename() + "\"}";
                JSONRequestHelper jsonHelper = new JSONRequestHelper(request);

                if (jsonHelper.getDetailFromJson("progress", "moduleFlashStats")) {
                    setScorePrecision(jsonHelper.getInt("lastScorePrecision"));
                    setScoreDecision(jsonHelper.getInt("lastScoreDecision"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void setScoreDecision(int value) {
        _pbDecision.setProgress(value);
    }
    private void setScorePrecision(int value){
        _pbPrecision.setProgress(value);
    }

    /**
     * Reports the value currently on the precision bar, so a test can check what setUpForModule
     * applied.
     */
    public int TestgetPbPrecision() {
        return _pbPrecision.getProgress();
    }

    public int TestetPbDecision() {
        return _pbDecision.getProgress();
    }
}
