/*
 * Builds and updates a TextView-backed label from a JSON dictionary and serializes its state back
 * to JSON. createFromDict supplies or reuses a TextView, and updateFromDict applies font, size,
 * text, alignment and color on top of the base controller's parsing. Alignment is kept in the
 * gravity field across calls, so each update changes only the axes it names. getSim2dViewTable
 * reverses the alignment mapping, so the two methods must stay in step when keys or values change.
 */
package com.brilario.simulation.sim2d;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brilario.utils.tsLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sim2dLabelController
    extends Sim2dViewController
{
    private static final String TAG = Sim2dLabelController.class.getSimpleName();

    /**
     * Combined horizontal and vertical Gravity bits that persist between updates; it starts at 0
     * (NO_GRAVITY), so an axis never named in any update stays unset.
     */
    private              int    gravity;

    private static final String KEY_TEXT          = "text";
    private static final String KEY_MARGIN        = "margin";
    private static final String KEY_MARGIN_LEFT   = "marginLeft";
    private static final String KEY_MARGIN_RIGHT  = "marginRight";
    private static final String KEY_MARGIN_TOP    = "marginTop";
    private static final String KEY_MARGIN_BOTTOM = "marginBottom";
    private static final String KEY_ALIGN_X       = "alignX";
    private static final String KEY_ALIGN_Y       = "alignY";
    private static final String KEY_FONT          = "fontName";
    private static final String KEY_FONT_SIZE     = "fontSize";

    @SuppressLint("RtlHardcoded")
    private Sim2dLabelController(@NonNull TextView view, @NonNull Sim2dCanvas simCanvas, @NonNull JSONObject jsonData, boolean requireCleanParse)
    {
        super(view, TAG);

        gravity = 0;
        updateFromDict(simCanvas, jsonData, requireCleanParse);
    }

    public static Sim2dLabelController createFromDict(Context context, Sim2dCanvas simCanvas,
                                                      JSONObject jsonData, View existingView,
                                                      boolean requireCleanParse)
    {
        // A non-null existingView that is not a TextView makes this cast throw ClassCastException.
        TextView textView = (TextView)existingView;

        // If existingView is null, a new TextView is created and initialized.
        if (existingView == null) {
            textView = new TextView(context);
            // A transparent background and no font padding let the text sit exactly inside the
            // frame the base controller assigns.
            textView.setBackgroundColor(0);
            textView.setIncludeFontPadding(false);
        }

        // The constructor already applies jsonData once, and the next line applies it again.
        Sim2dLabelController simView = new Sim2dLabelController(textView, simCanvas, jsonData, requireCleanParse);
        simView.updateFromDict(simCanvas, jsonData, requireCleanParse);
        return simView;
    }

    @Override
    public void updateFromDict(Sim2dCanvas simCanvas, JSONObject jsonData, boolean requireCleanParse)
    {
        tsLog.d(TAG, "updateFromDict: " + jsonData);
        super.updateFromDict(simCanvas, jsonData, requireCleanParse);

        TextView textView = (TextView)getUiView();

        // optString returns an empty string for a missing key, which leaves the typeface
        // unchanged; "normal" and "dings" are aliases for bundled asset files, and any other value
        // is used as a file name under fonts/.
        String fontName = jsonData.optString(KEY_FONT);
        if (fontName.equals("normal")) {
            fontName = "SourceSansPro-Regular.ttf";
        } else if (fontName.equals("dings")) {
            fontName = "TSDingsv1.1-Regular.ttf";
        }

        if (!fontName.isEmpty()) {
            try {
                Typeface tf = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/" + fontName);
                textView.setTypeface(tf);
            }
            catch (Exception e) {
                tsLog.e(TAG, "Failed to find font resource for Sim2d label: " + e.toString());
            }
        }

        if (jsonData.has(KEY_FONT_SIZE)) {
            float fontResourceSize = (float)jsonData.optDouble(KEY_FONT_SIZE);
            // The size is read in density-independent pixels, so the same value gives the same
            // physical size on screens of different densities.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontResourceSize);
        }

        if (jsonData.has(KEY_TEXT)) {
            String t = jsonData.optString(KEY_TEXT);
            // An empty string is skipped, so an update cannot clear a label's text this way.
            if (!t.isEmpty()) {
                tsLog.d(TAG, "setting label " + getUuid() + " text to " + t);
                textView.setText(t);
            }
        }

        // Set gravity to allow alignment within the frame (inner content). Each axis is updated without touching
        // the alignment of the other axis.
        // Horizontal: gravity & 0x0007
        int xGrav = Gravity.NO_GRAVITY;
        // Unknown or missing values leave xGrav at NO_GRAVITY, which skips the horizontal update
        // below.
        switch (jsonData.optString(KEY_ALIGN_X)) {
            case "left":
                xGrav = Gravity.LEFT;
                break;
            case "right":
                xGrav = Gravity.RIGHT;
                break;
            case "center":
                xGrav = Gravity.CENTER_HORIZONTAL;
                break;
        }
        if (xGrav != Gravity.NO_GRAVITY) {
            // Keeps only the vertical bits, for example gravity TOP|LEFT (0x33) with alignX
            // "right" gives 0x33 & 0x70 = 0x30, then 0x30 | 0x05 = 0x35 (TOP|RIGHT).
            int oldGravY = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            gravity = oldGravY | xGrav;
        }

        int yGrav = Gravity.NO_GRAVITY;
        switch (jsonData.optString(KEY_ALIGN_Y)) {
            case "top":
                yGrav = Gravity.TOP;
                break;
            case "bottom":
                yGrav = Gravity.BOTTOM;
                break;
            case "center":
                yGrav = Gravity.CENTER_VERTICAL;
                break;
        }
        if (yGrav != Gravity.NO_GRAVITY) {
            // Mirrors the horizontal case: the vertical bits are dropped and the horizontal bits
            // 0x07 are kept before the new vertical value is ORed in.
            int oldGravX = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            gravity = oldGravX | yGrav;
        }

        // Applied on every update, even when neither axis changed, so the view always matches the
        // stored field.
        textView.setGravity(gravity);

        JSONArray cptsArray = jsonData.optJSONArray("foreColor");
        if (cptsArray != null) {
            // The color array is converted by the base controller's helper; when foreColor is
            // absent the current text color is kept.
            int argb = getArgbColorFromJsonArray(cptsArray);
            textView.setTextColor(argb);
        }
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public JSONObject getSim2dViewTable()
    {
        JSONObject tableJson = super.getSim2dViewTable();
        TextView tv = (TextView)getUiView();
        try {
            tableJson.put("type", "label");
            if(tv.getText() != null) {
                tableJson.put(KEY_TEXT, tv.getText());
            }
            int c = tv.getCurrentTextColor();
            JSONArray cpts = getJsonArrayFromArgbColor(c);
            tableJson.put("foreColor", cpts);
            // Center is tested last because LEFT (0x03) and RIGHT (0x05) both contain the
            // CENTER_HORIZONTAL bit (0x01); testing center first would report left or right labels
            // as centered.
            if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                tableJson.put(KEY_ALIGN_X, "left");
            } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                tableJson.put(KEY_ALIGN_X, "right");
            } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
                tableJson.put(KEY_ALIGN_X, "center");
            }
            // The same ordering applies vertically: TOP (0x30) and BOTTOM (0x50) both contain the
            // CENTER_VERTICAL bit (0x10).
            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                tableJson.put(KEY_ALIGN_Y, "top");
            } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                tableJson.put(KEY_ALIGN_Y, "bottom");
            } else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
                tableJson.put(KEY_ALIGN_Y, "center");
            }
        }
        catch (JSONException e) {
            // On failure the table is still returned, holding whatever keys were put before the
            // exception.
            tsLog.e(TAG, e.getMessage());
        }
        return tableJson;
    }
}
