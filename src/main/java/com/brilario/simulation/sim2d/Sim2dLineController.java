/*
 * Represents a straight line segment as a controller whose UI view is a plain Sim2dView covering
 * the whole screen. createFromDict zeroes the geometry, keeps the Sim2dCanvas for later painting
 * and applies the JSON; updateFromDict scales the endpoints and stroke width from the incoming
 * coordinate space into screen points. customOnDraw paints the segment with the canvas's shared
 * Paint when the view forwards its onDraw here, and getSim2dViewTable reports the stored geometry
 * back as JSON.
 */
package com.brilario.simulation.sim2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.brilario.utils.tsLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//! Sim2dLineController is not itself a View. Instead, it holds a Sim2dView as its draw delegate, which it uses to
//! offer the same plugin facing API as other Sim2d view controllers.
public class Sim2dLineController
    extends Sim2dViewController
    implements ISim2dDrawer
{
    private static final String TAG              = Sim2dLineController.class.getSimpleName();

    private static final String KEY_START_X      = "x0";
    private static final String KEY_START_Y      = "y0";
    private static final String KEY_END_X        = "x1";
    private static final String KEY_END_Y        = "y1";
    private static final String KEY_STROKE_COLOR = "strokeColor";
    private static final String KEY_STROKE_WIDTH = "width";

    /**
     * Endpoint coordinates already multiplied by the scale chosen in updateFromDict.
     */
    private float x0;
    private float y0;
    private float x1;
    private float y1;
    private float lineWidth;
    private int  strokeColor;

    /**
     * Set only by createFromDict; customOnDraw needs it for the Paint, so an instance built
     * through the constructor alone has no canvas to draw with.
     */
    private Sim2dCanvas simCanvas;

    protected Sim2dLineController(View superView)
    {
        super(superView, TAG);
    }

    @Override
    public void updateFromDict(Sim2dCanvas simCanvas, JSONObject jsonData, boolean requireCleanParse)
    {
        // In the case of lines, the "canvas" is just the size of the video frame - we really care about where our
        // endpoints fall relative to the frame.
        float screenWidth = simCanvas.getScreenWidthPts();
        float screenHeight = simCanvas.getScreenHeightPts();

        // Video space maps a 320x480 layout and point space a 320x436 layout onto the screen,
        // otherwise values are used as is; for a 640x960 screen in point space, xScale is 2 and
        // yScale is about 2.20.
        float xScale = isVideoSpace() ? (screenWidth / 320) : (isPointSpace() ? (screenWidth / 320) : 1);
        float yScale = isVideoSpace() ? (screenHeight / 480) : (isPointSpace() ? (screenHeight / 436) : 1);

        // We need to override the jsonData's actual frame so that the super can work properly.
        try {
            // These writes change the caller's JSONObject, which then describes a full-screen
            // frame at the origin.
            jsonData.put("x", 0.0);
            jsonData.put("y", 0.0);
            jsonData.put("w", screenWidth);
            jsonData.put("h", screenHeight);
        } catch (JSONException e) {
            tsLog.e(TAG, e.getMessage());
        }

        // Always parsed with requireCleanParse false, whatever the caller passed.
        super.updateFromDict(simCanvas, jsonData, false);

        // Each value changes only when its key is present, so a partial update keeps the earlier
        // endpoints, width and color.
        if (jsonData.has(KEY_START_X)) {
            x0 = (float)jsonData.optDouble(KEY_START_X) * xScale;
        }

        if (jsonData.has(KEY_END_X)) {
            x1 = (float)jsonData.optDouble(KEY_END_X) * xScale;
        }

        if (jsonData.has(KEY_START_Y)) {
            y0 = (float)jsonData.optDouble(KEY_START_Y) * yScale;
        }

        if (jsonData.has(KEY_END_Y)) {
            y1 = (float)jsonData.optDouble(KEY_END_Y) * yScale;
        }

        if (jsonData.has(KEY_STROKE_WIDTH)) {
            // Width is scaled by the mean of both axis scales, for example width 3 with scales 2
            // and 2.20 gives about 6.30.
            lineWidth = (float)(jsonData.optDouble(KEY_STROKE_WIDTH) * (xScale + yScale) / 2);
        }

        if (jsonData.has(KEY_STROKE_COLOR)) {
            JSONArray cptsArray = jsonData.optJSONArray(KEY_STROKE_COLOR);
            if(null != cptsArray) {
                strokeColor = getArgbColorFromJsonArray(cptsArray);
            }
        }
    }

    public static Sim2dLineController createFromDict(Context context, Sim2dCanvas simCanvas, JSONObject jsonData)
    {
        View superView = new Sim2dView(context);
        Sim2dLineController simView = new Sim2dLineController(superView);
        // clear the existing properties
        simView.x0 = 0;
        simView.y0 = 0;
        simView.x1 = 0;
        simView.y1 = 0;
        simView.strokeColor = 0;
        simView.lineWidth = 0;
        simView.simCanvas = simCanvas;

        simView.updateFromDict(simCanvas, jsonData, false);
        return simView;
    }

    @Override
    public JSONObject getSim2dViewTable()
    {
        JSONObject json = super.getSim2dViewTable();
        try
        {
            // The frame is reported as zero size because the line's position is carried only by
            // its endpoints.
            json.put("x", 0);
            json.put("y", 0);
            json.put("w", 0);
            json.put("h", 0);
            // These values are the scaled ones, not the numbers first read from the JSON.
            json.put(KEY_START_X, x0);
            json.put(KEY_START_Y, y0);
            json.put(KEY_END_X, x1);
            json.put(KEY_END_Y, y1);
            json.put(KEY_STROKE_WIDTH, lineWidth);

            JSONArray cpts = getJsonArrayFromArgbColor(strokeColor);
            json.put(KEY_STROKE_COLOR, cpts);
        }
        catch (JSONException e)
        {
            tsLog.e(TAG, e.getMessage());
        }
        return json;
    }

    @Override
    public void customOnDraw(Canvas canvas)
    {
        View superView = super.getUiView();
        // The background is cleared on each draw so only the segment is visible over views beneath
        // it.
        superView.setBackgroundColor(0);

        float x0 = this.x0 * xScale;
        float x1 = this.x1 * xScale;
        float y0 = this.y0 * yScale;
        float y1 = this.y1 * yScale;
        float width = lineWidth * (xScale + yScale) / 2;

        // The Paint is shared through the canvas, so its style, width and color are overwritten
        // here on every draw.
        Paint paint = simCanvas.getPaint();

        paint.setStyle( Paint.Style.STROKE );
        paint.setStrokeWidth( width );
        paint.setColor( strokeColor );

        canvas.drawLine( x0, y0, x1, y1, paint );
    }

}
