/*
 * Wires a share button for a module version. After inflation, setUpForModule reads the
 * completed-test count and last score from an already answered request helper, picks the score to
 * share, and installs a click listener. Each click bumps the module's share counter, logs a button
 * event and hands the version and score to the sharing tool.
 */
package com.brilario.library.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.adjust.AdjustManager;
import com.brilario.events.EventManager;
import com.brilario.library.LibraryManager;
import com.brilario.library.Module;
import com.brilario.library.Version;
import com.brilario.utils.JSONRequestHelper;
import com.brilario.utils.SharingTool;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

/* The share view holds the share button which allows the user to share the module. */

public class ShareView extends LinearLayout{
    static String TAG = "ShareView";
    private ImageView shareImageView;

    public ShareView(Context context) {
        super(context);
        initLayout(context);

    }

    public ShareView(Context context, AttributeSet attributeSet, int orientation) {
        super(context, attributeSet, orientation);
        initLayout(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.library_score_share, this, true);

        shareImageView = (ImageView)v.findViewById(R.id.ivShareModule);
    }

    /**
     * The version must be non-null, since its codename is read at once; the module lookup may
     * return null, which the listener checks. Calling this again replaces the earlier listener.
     */
    public void setUpForModule(final Version version, JSONRequestHelper requestHelper) throws JSONException {
        final Module module = LibraryManager.getModuleNamed(version.getCodename());
        int numberOfCompletedTests = requestHelper.getInt("numCompletedTests");
        int lastScore = requestHelper.getInt("lastScore");

        final int shareScore;
        //User HAS completed tests for this version
        if (numberOfCompletedTests > 0) {
            shareScore = lastScore;
        }
        //User HAS NOT completed any tests for this version module page
        else {
            shareScore = -1;

        }

        View.OnClickListener shareClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (module != null){
                    // A share count of -1 is left untouched; any other count goes up by one per
                    // click.
                    if (module.getShares() != -1)
                        module.setShares(module.getShares() + 1);
                }

                sendEvent(version);
                SharingTool.performShareVersion(v.getContext(), version, shareScore);
            }
        };

        shareImageView.setOnClickListener(shareClickListener);
    }

    /**
     * If filling the event object fails, the error is logged and the event is still sent with
     * whatever fields were set.
     */
    private void sendEvent(Version version) {

        JSONObject jo = new JSONObject();
        try {
            jo.put("button_name", "share");
            jo.put("module_name", version.getCodename());
            jo.put("module_version", version.getVersionCode());
        } catch (JSONException e) {
            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
        }
        EventManager.getInstance().logEvent("ButtonPressed", jo);
        AdjustManager.trackEvent(AdjustManager.AdjustEventId.share);
    }
}
