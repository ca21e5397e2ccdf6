/*
 * Keeps the 2D view controllers of one approach, keyed by uuid, together with the FrameLayout they
 * are drawn in. Controllers are built or reused from JSON dicts in createViewControllerFromDict,
 * changed by uuid in updateViewFromDict, removed in deleteView and restacked in reorderViews.
 * Controllers with a uuid of zero or more are attached to the canvas. Negative uuids stay only in
 * the map, and their views are pushed to the page instead. File names in dicts are resolved
 * through a debug path and then the registered relative paths. Controller state goes to Lua as
 * JSON strings through JNIHandler.
 */
package com.brilario.simulation.sim2d;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilario.G;
import com.brilario.R;
import com.brilario.simulation.JNIHandler;
import com.brilario.simulation.Page;
import com.brilario.simulation.PageApproach;
import com.brilario.utils.FileManager;
import com.brilario.utils.tsLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Sim2dCanvas {

    private static final String TAG = "Sim2dCanvas";

    /**
     * Controllers keyed by uuid. Each uuid has one entry, so putting a controller whose uuid is
     * already present replaces the old entry.
     */
    private final SparseArray<Sim2dViewController> views = new SparseArray<>();
    /**
     * Directories relative to FileManager.getRootFilesDir(), searched in the order they were
     * added. startApproach clears them, but destroy does not.
     */
    private final List<String> filepaths = new ArrayList<>();
    /**
     * A single paint handed out by getPaint. The constructor sets it to fill with anti-aliasing
     * and zero stroke width.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageApproach pageApproach;
    /**
     * Passed to Page.updateNativeSim2dView whenever a native view with a negative uuid is updated.
     */
    private final int statusBarHeight;

    // lua state screen size
    private float screenWidthPts = G.screenWidth * 160.0f / G.screenDensity;
    /**
     * Both sizes are pixels times 160 over the density, fixed at construction from G. For example,
     * 1080 px wide at density 480 gives 360 points.
     */
    private float screenHeightPts = G.screenHeight * 160.0f / G.screenDensity;

    /**
     * Null until startApproach runs and again after destroy. addViewController, removeView and
     * reorderViews call into it, so they need it to be set.
     */
    private FrameLayout canvasView;

    public Sim2dCanvas(PageApproach pageApproach, int statusBarHeight) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        this.pageApproach = pageApproach;
        this.statusBarHeight = statusBarHeight;
    }

    /**
     * Detaches every child from the canvas and forgets all controllers but keeps filepaths.
     * startApproach calls this before it builds a fresh canvas.
     */
    public void destroy() {
        if(canvasView != null) {
            this.canvasView.removeAllViews();
        }
        views.clear();
        canvasView = null;
    }

    /**
     * Registers the controller under its uuid. For a uuid of zero or more it also attaches the
     * view, unless the view already sits in this canvas, so a reused view is never added twice.
     */
    private void addViewController(Sim2dViewController view) {
        views.put(view.getUuid(), view);
        if (view.getUuid() >= 0 && view.getUiView().getParent() != canvasView)
            canvasView.addView(view.getUiView());
    }

    /**
     * Only views with a uuid of zero or more were attached to the canvas, so only those are
     * detached. The map entry is dropped for every uuid.
     */
    public void removeView(Sim2dViewController view) {
        if (view.getUuid() >= 0)
            canvasView.removeView(view.getUiView());
        views.remove(view.getUuid());
    }

    public void addFilePath(String localpath) {
        filepaths.add(localpath);
    }

    /**
     * Only forwards to the page's updateUiLayout; the canvas itself changes nothing here.
     */
    public void callViewUpdateDelegate() {
        pageApproach.updateUiLayout();
    }

    /**
     * Returns the absolute path of the first candidate that exists, or null. When the debug fixed
     * path is set, that path plus lua/ plus the name is tried first. Then each registered path is
     * tried in insertion order: paths [a, b] and name x.png check root/a/x.png and then
     * root/b/x.png.
     */
    @Nullable
    public String findFileInPaths(@Nullable String filename) {
        tsLog.d(TAG, "findFileInPaths: " + filename);

        if (filename == null || filename.isEmpty()) {
            tsLog.w(TAG, "unable to find null or empty files");
            return null;
        }

        // check for file in debugLuaFixedPath, if populated

        if (G.Config.debugLuaFixedPath != null && !G.Config.debugLuaFixedPath.isEmpty()) {
            String pf = G.Config.debugLuaFixedPath + "lua/" + filename;
            tsLog.d(TAG, "> checking path: " + pf);
            File f = new File(pf);
            if (f.exists()) {
                tsLog.d(TAG, "> found!");
                return pf;
            }
        }

        // search files paths for files

        for (int i=0; i<this.filepaths.size(); i++) {
            String path = this.filepaths.get(i);
            String pf = FileManager.getRootFilesDir() + "/" + path + "/" + filename;
            tsLog.d(TAG, "> checking path: " + pf);
            File f = new File(pf);
            if (f.exists()) {
                tsLog.d(TAG, "> found!");
                return pf;
            }
        }
        tsLog.w(TAG, "unable to find file " + filename);
        return null;
    }

    /**
     * Returns null if the dict has no uuid key. If existingView already belongs to a controller in
     * the map, that controller is updated and kept. Otherwise the type key picks a new controller,
     * and an unknown or missing type gives null. Only the view and label types pass existingView
     * on; image, video and line always build new views.
     */
    public Sim2dViewController createViewControllerFromDict(
            @NonNull Context context,
            @NonNull JSONObject dict,
            @Nullable View existingView,
            boolean overrideStyling
    ) {
        if (!dict.has("uuid")) {
            tsLog.e(TAG, "createViewControllerFromDict dict has no uuid");
            return null;
        }
        tsLog.d(TAG, "createViewControllerFromDict: existing view? " + (existingView != null) + " dict " + dict);

        Sim2dViewController view = null;
        if (existingView != null) {
            // we don't want to recreate these types of views; we reuse them instead
            view = getControllerForView(existingView);
            tsLog.d(TAG, "> able to reuse view? " + (view != null));
            if (view != null) {
                view.updateFromDict(this, dict, overrideStyling);
            }
        }
        if (view == null) {
            // optString returns an empty string when type is absent, and an empty string matches
            // no case.
            String type = dict.optString("type");
            tsLog.d(TAG, "> creating view of type " + type);

            switch (type) {
                case "view":
                    view = Sim2dBasicViewController.createFromDict(context, this, dict, existingView, overrideStyling);
                    break;
                case "label":
                    view = Sim2dLabelController.createFromDict(context, this, dict, existingView, overrideStyling);
                    break;
                case "image":
                    view = Sim2dImageController.createFromDict(context, this, dict);
                    break;
                case "video":
                    view = Sim2dExoVideoController.createFromDict(context, this, dict);
                    break;
                case "line":
                    view = Sim2dLineController.createFromDict(context, this, dict);
            }
        }

        // A reused controller is registered again here as well. If its uuid is unchanged, this
        // only replaces its map entry, and the parent check in addViewController keeps its view
        // from being attached twice.
        if (view != null) {
            addViewController(view);
        }
        else {
            tsLog.w(TAG, "createViewControllerFromDict: failed");
        }
        return view;
    }

    /**
     * Returns null and does nothing when no controller has this uuid. For a negative uuid, the
     * view is pushed to the page after the dict is applied. Uuid -1 is the one updateLuaWithView
     * gives the Top view. For it, a dict that sets visible to false also refreshes the debug
     * display, and the more-info visibility is refreshed on every update.
     */
    public Sim2dViewController updateViewFromDict(int uuid, JSONObject dict) {
        Sim2dViewController view = views.get(uuid);
        if (view != null) {
            view.updateFromDict(this, dict, false);
            if (uuid < 0) {
                // these are real native views, so set their properties and add them
                tsLog.d(TAG, "updating native view " + view.getUiView() + " : " + view.hashCode());
                Page.updateNativeSim2dView(this, view.getUiView(), statusBarHeight);
            }
            if (uuid == -1) {
                if (dict.has("visible") && !dict.optBoolean("visible")) {
                    pageApproach.updateDebugDisplay();
                }
                pageApproach.updateMoreInfoVisibility();
            }
        }
        return view;
    }

    /**
     * Removes the controller from the canvas and the map and returns it, or returns null when the
     * uuid is unknown.
     */
    public Sim2dViewController deleteView(int uuid) {
        Sim2dViewController view = views.get(uuid);
        if (view != null) {
            removeView(view);
        }
        return view;
    }

    /**
     * Restacks the canvas by the controllers' natural order. Views with a uuid of zero or more are
     * detached, sorted with Collections.sort and re-added, so views later in the order draw above
     * earlier ones. Views with a negative uuid are neither touched nor re-added.
     */
    public void reorderViews() {
        List<Sim2dViewController> viewControllers = new ArrayList<>();
        for (int i=0; i<this.views.size(); i++) {
            int key = this.views.keyAt(i);
            Sim2dViewController view = this.views.get(key);
            if (view.getUuid() >= 0) {
                viewControllers.add(view);
                View v = view.getUiView();
                ((ViewGroup)v.getParent()).removeView(v);
                canvasView.removeView(v);
            }
        }
        // Clears any child that is not a tracked controller view before the sorted views go back
        // in.
        this.canvasView.removeAllViews();

        Collections.sort(viewControllers);

        for (Sim2dViewController v : viewControllers) {
            canvasView.addView(v.getUiView());
        }
    }

    /**
     * Returns null when the file is not found or cannot be decoded. A decode exception is logged,
     * not thrown.
     */
    public Bitmap getImageFromFilename(String filename) {
        String fileFoundAbs = findFileInPaths(filename);
        Bitmap bm = null;
        if (fileFoundAbs != null) {
            try {
                bm = BitmapFactory.decodeFile(fileFoundAbs);
            }
            catch (Exception e) {
                tsLog.e(TAG, e.getMessage());
            }
        }
        return bm;
    }

    @Nullable
    public JSONObject getSim2dViewTableFromView(View view) {
        // takes our wrapping Sim2dView and converts it to a proper lua table
        Sim2dViewController view2d = getControllerForView(view);
        if (view2d != null) {
            return view2d.getSim2dViewTable();
        }
        return null;
    }

    /**
     * Scans the map linearly and compares views by identity. Null input or no match gives null.
     */
    @Nullable
    public Sim2dViewController getControllerForView(@Nullable View view) {
        if (view != null) {
            for (int i = 0; i < views.size(); i++) {
                int key = views.keyAt(i);
                Sim2dViewController controller = views.get(key);
                if (controller.getUiView() == view)
                    return controller;
            }
            return null;
        }
        return null;
    }

    /**
     * Sends the table of one of the page's own views to Lua. The name picks a fixed negative uuid
     * and a Lua setter; for example, Next gets uuid -6 and _sim2dsetNext. Nothing is sent when the
     * name is unknown, because fnName stays null. Nothing is sent either when the page has no Lua
     * or the view has no controller.
     */
    public void updateLuaWithView(@Nullable View view, String name) {
        if (view != null && pageApproach.hasLua()) {
            Sim2dViewController controller = getControllerForView(view);
            if (controller != null) {
                try {
                    JSONObject tableJson = controller.getSim2dViewTable();
                    String fnName = null;
                    switch (name) {
                        case "Previous":
                            tableJson.put("uuid", -5);
                            fnName = "_sim2dsetPrevious";
                            break;
                        case "Next":
                            tableJson.put("uuid", -6);
                            fnName = "_sim2dsetNext";
                            break;
                        case "Continue":
                            tableJson.put("uuid", -3);
                            fnName = "_sim2dsetContinueButton";
                            break;
                        case "Timeline":
                            tableJson.put("uuid", -4);

                            // timeline height is derived from the progress margin minus the vertical margins
                            Resources resources = view.getResources();
                            // For example, a progress margin of 40 px, a small vertical margin of
                            // 8 px and a yScale of 2 give (40 - 16) / 2 = 12.
                            tableJson.put("h",
                                    (resources.getDimensionPixelSize(R.dimen.margin_approach_progress)
                                    - resources.getDimensionPixelSize(R.dimen.margin_ver_small) * 2)
                                    / controller.yScale );
                            fnName = "_sim2dsetTimeline";
                            break;

                        case "Top":
                            tableJson.put("uuid", -1);
                            fnName = "_sim2dsetTopTextBox";
                            break;
                        case "Bottom":
                            tableJson.put("uuid", -2);
                            fnName = "_sim2dsetBottomTextBox";
                            break;
                    }
                    if (fnName != null) {
                        String cs = tableJson.toString();
                        tsLog.d(TAG, "sending view info to lua: " + fnName + " : " + cs);
                        JNIHandler.JNI_approachCallLuaFnWithString(fnName, cs);
                    }
                } catch (JSONException e) {
                    tsLog.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Sends the controller's whole table to the Lua function _sim2dsetView, but only when the page
     * has Lua.
     */
    public void updateLuaWithViewController(Sim2dViewController view) {
        if (pageApproach.hasLua()) {
            JSONObject tableJson = view.getSim2dViewTable();
            String cs = tableJson.toString();
            tsLog.d(TAG, "updateLuaWithViewController " + view + ": " + cs);
            JNIHandler.JNI_approachCallLuaFnWithString("_sim2dsetView", cs);
        }
    }

    /**
     * Logs the map entries first, then the canvas children; the two counts differ when
     * negative-uuid views are present.
     */
    public void debugLogViews() {
        tsLog.i(TAG, Integer.toString(views.size()) + " Sim2dViews:");
        for (int i=0; i<this.views.size(); i++) {
            int key = this.views.keyAt(i);
            Sim2dViewController view = this.views.get(key);
            tsLog.i(TAG, Integer.toString(view.getUuid()) + ": " + view.getClass().toString());
        }
        tsLog.i(TAG, Integer.toString(canvasView.getChildCount()) + " Views under canvas:");
        for (int c=0; c<canvasView.getChildCount(); c++) {
            tsLog.i(TAG, canvasView.getChildAt(c).getClass().toString());
        }
    }

    public Paint getPaint() {
        return paint;
    }

    public boolean hasCanvasView() {
        return canvasView != null;
    }

    public float getScreenWidthPts() {
        return screenWidthPts;
    }

    public float getScreenHeightPts() {
        return screenHeightPts;
    }

    /**
     * Must run before any controller is added. It destroys any previous canvas, creates a
     * FrameLayout that fills its parent, and empties the search paths so files from an earlier
     * approach are no longer found.
     */
    public void startApproach(Context context) {
        if (canvasView != null) {
            destroy();
        }
        canvasView = new FrameLayout(context);
        canvasView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        filepaths.clear();
    }

    public View getCanvas() {
        return canvasView;
    }
}
