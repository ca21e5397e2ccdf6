/*
 * Applies "lua" sections from the native side to the page's 2D simulation canvas and runs the
 * actions they carry. processJSON works through four optional parts in a fixed order: created,
 * updated and deleted (each keyed by view id), then a list of actions holding one action per
 * object. If any created view or any z change asked for it, the whole view stack is reordered once
 * at the end. processAction steers the PageApproach, logs events, asks the brain to select a
 * branch, or shows an image full screen. Nothing is applied while the canvas has no view.
 */
package com.brilario.brain;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Window;
import android.widget.ImageView;

import com.brilario.events.EventManager;
import com.brilario.simulation.PageApproach;
import com.brilario.simulation.sim2d.Sim2dCanvas;
import com.brilario.utils.tsLog;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorLua extends BrainReceptor {
    private static final String KEY = "lua";

    @Override
    public String getName() {
        return KEY;
    }
    
    /**
     * The context is used to build new view controllers and the full-screen image dialog; the page
     * supplies the canvas and the step navigation.
     */
    public BrainReceptorLua(Context context, PageApproach pageApproach){
        this.pageApproach = pageApproach;
        this.context = context;
    }

    private final PageApproach pageApproach;
    
    /**
     * Looked up on every call, so the receptor always uses whatever canvas the page holds at that
     * moment.
     */
    private Sim2dCanvas getSimCanvas() {
        return pageApproach.getSim2dCanvas();
    }

    private final Context context;

    private static final String TAG = "BrainReceptorLua";

    /**
     * Handles the different "actions" sent from C++, dispatching them to the PageApproach or the Sim2dCanvas.
     */
    private void processAction(String action, Object value){
        // value is a JSONObject when the action's value was an object and a String otherwise, as
        // processJSON builds it; an action name with no case here is ignored.
        switch (action){
            case "sendEvent":
                // format for GA events:
                // {"objects":[{"lua":{"actions":[{"sendEvent":{"eventType":"view_page", "keyValues":{"ead":45}}}]}}]}
                JSONObject eventDict = (JSONObject)value;
                // optString yields an empty string and optJSONObject null when a field is absent,
                // and both are passed on as they are.
                String eventType = eventDict.optString("eventType");
                JSONObject keyValues = eventDict.optJSONObject("keyValues");
                EventManager.getInstance().logEvent(eventType, keyValues);
                break;

            case "nextStep":
                tsLog.d(TAG,"processAction: nextStep");
                pageApproach.nextStep();
                break;
            case "previousStep":
                tsLog.d(TAG,"processAction: previousStep");
                pageApproach.previousStep();
                break;
            case "continueStep":
                tsLog.d(TAG,"processAction: continueStep");
                pageApproach.continueStep();
                break;
            case "gotoBranch":
                // Worked case: {"gotoBranch":"b2"} sends
                // {"target":"approach","selectBranch":"b2"}, and that reply is dispatched through
                // Brain before nextStep runs.
                String branchId = (String)value;
                tsLog.d(TAG,"processAction: goToBranch " + branchId);
                Brain.processMessageRespond("{\"target\":\"approach\",\"selectBranch\":\""+branchId+"\"}");
                pageApproach.nextStep();
                break;
            case "advanceStepsBy":
                JSONObject dict = (JSONObject)value;
                // optInt gives 0 when amountOfSteps is absent.
                tsLog.d(TAG,"processAction: advanceStepsBy " + dict.optInt("amountOfSteps"));
                pageApproach.advanceStepsBy(dict.optInt("amountOfSteps"));
                break;

            case "viewImage":
                tsLog.d(TAG,"processAction: viewImage " + value);
                // A value that is not a String is only logged.
                if(value instanceof String){
                    // setup a full screen ImageView
                    final ImageView fullscreenView = new ImageView(context);
                    fullscreenView.setClickable(true);

                    String fileName = (String)value;
                    // If the canvas has no image for this name, the dialog still opens with an
                    // empty view.
                    Bitmap bm = getSimCanvas().getImageFromFilename(fileName);

                    if(bm != null){
                        fullscreenView.setImageBitmap(bm);
                    }

                    // Use a Dialog for fullscreen, fullscreenView is in a dialog instance
                    // working alternative is to create a new activity, set FULLSCREEN flag
                    // and start it with an intent.
                    final Dialog nagDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    //we need to call this after set Theme
                    nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Cancelable lets the back key dismiss the dialog.
                    nagDialog.setCancelable(true);
                    nagDialog.setContentView(fullscreenView);
                    nagDialog.show();

                }
                break;

            case "showMoreInfo":
                // A value that is not a String is logged and the action is dropped.
                if(!(value instanceof String)){
                    tsLog.e(TAG, "invalid value type for processAction(showMoreInfo)");
                    break;
                }
                String entity = (String)value;
                pageApproach.requestInfoForEntity(entity);
        }
    }


    @Override
    public void processJSON(JSONObject json){

        // The whole payload, actions included, is dropped rather than queued while no canvas view
        // exists.
        if(!getSimCanvas().hasCanvasView()){
            return;
        }

        // Set by any created view or by any update that carries z, so the stack is reordered once
        // per payload rather than once per view.
        boolean reorder = false;

        // created views section:
        if(json.optJSONObject("created") != null){
            JSONObject viewsCreatedDict = json.optJSONObject("created");
            tsLog.d(TAG,Integer.toString(viewsCreatedDict.length()) +" views to create");
            Iterator<String> iter = viewsCreatedDict.keys();
            while (iter.hasNext()) {
                String guidString = iter.next();
                // Keys are view ids as decimal strings; ids below 0 are skipped here, e.g. "-3"
                // creates nothing while "7" builds a view controller and adds it to the canvas.
                int uuid = Integer.valueOf(guidString);
                if (uuid >= 0){
                    JSONObject dict = viewsCreatedDict.optJSONObject(guidString);
                    // addView == true
                    getSimCanvas().createViewControllerFromDict(context, dict, null, true);
                    reorder = true;
                }
            }
        }
        // updated views section:
        if(json.has("updated")){
            JSONObject viewsUpdatedDict = json.optJSONObject("updated");
            if (viewsUpdatedDict != null){
                boolean anyNative = false;
                tsLog.d(TAG,Integer.toString(viewsUpdatedDict.length()) +" views to update");
                Iterator<String> iter = viewsUpdatedDict.keys();
                while (iter.hasNext()) {
                    String guidString = iter.next();
                    // Unlike creation and deletion, negative ids are updated too; the comments
                    // below treat them as native elements.
                    int uuid = Integer.valueOf(guidString);
                    JSONObject dict = viewsUpdatedDict.optJSONObject(guidString);
                    if (dict != null){
                        getSimCanvas().updateViewFromDict(uuid, dict);
                        // we need to call the view update delegate in Sim2dCanvas
                        // if a native ui element was updated, but only once after we have updated all elements.
                        if (uuid < 0) anyNative = true;
                        // signal that an element was reordered
                        if (dict.has("z")) reorder = true;
                    }
                }
                // Runs at most once per payload, after all updates, however many native elements
                // changed.
                if (anyNative) getSimCanvas().callViewUpdateDelegate();
            }
        }
        // deleting views section:
        if(json.optJSONObject("deleted") != null){
            JSONObject viewsToDeleteDict = json.optJSONObject("deleted");
            tsLog.d(TAG,Integer.toString(viewsToDeleteDict.length()) +" views deleted");
            // iterate through and check if valid uuid, if so, delete
            Iterator<String> iter = viewsToDeleteDict.keys();
            while (iter.hasNext()) {
                String guidString = iter.next();
                int uuid = Integer.valueOf(guidString);
                // Negative ids are never deleted here.
                if (uuid >= 0){
                    // remove one view at a time
                    getSimCanvas().deleteView(uuid);
                }
            }
        }
        // actions section:
        if(json.has("actions")){
            JSONArray actions = json.optJSONArray("actions");
            for (int i=0; i<actions.length(); i++) {
                JSONObject curAction = null;
                try {
                    curAction = actions.getJSONObject(i);

                    // Only the first key of each action object is read; an empty object is
                    // skipped.
                    Iterator<String> iter = curAction.keys();
                    if (iter.hasNext()) {
                        String key = iter.next();
                        Object val;
                        // An object value is passed as the JSONObject, and any other value is
                        // passed in its string form, e.g. {"viewImage":"pic.png"} gives the String
                        // pic.png.
                        if ((val = curAction.optJSONObject(key)) == null){
                            val = curAction.optString(key);// pass encoded filename on to process action.
                        }
                        this.processAction(key, val);
                    }
                } catch (JSONException e) {
                    // A bad entry is logged and the loop goes on to the next action.
                    tsLog.e(TAG, e.getMessage());
                }

            }

        }

        // reorders the whole stack, not only the changed part
        if (reorder) getSimCanvas().reorderViews();
    }

}
