/*
 * Runs one simulation approach session inside a page. It asks a message processor to set up and
 * parse a module XML file, starts either a realtime or a stepped session, and then reacts to JSON
 * step updates by placing a body page, a footer and modal dialogs on a view controller. The
 * expected order of calls is prepareApproach (which learns hasLua), then startApproach, then
 * processJSON as updates arrive, and finally onShutDown. Step moves go through the video manager
 * after the video manager and controller are reset. Back presses either leave at once on certain
 * step names or show a confirm-exit dialog whose OK path ends the attempt and closes the activity.
 */
package com.brilario.simulation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.crashlytics.android.Crashlytics;
import com.google.common.base.Preconditions;
import com.brilario.G;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.events.EventManager;
import com.brilario.library.Version;
import com.brilario.simulation.sim2d.IVideoManager;
import com.brilario.simulation.sim2d.Sim2dCanvas;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the touch listener it forwards raw events only to a PageApproachText body page; with any
 * other page it leaves touches unhandled.
 */
public class PageApproach extends Page implements View.OnTouchListener, IApproachStepper {

    public static final String TAG = "PageApproach";

    /**
     * Both builders are made once in the constructor and reused; onBackPressed overwrites their
     * message with formatted step counts before each show.
     */
    private final AlertDialog.Builder dialogConfirmExitLearn;
    private final AlertDialog.Builder dialogConfirmExitTest;

    /**
     * The key is sent as the "mode" field of the stepped start message (LEARNING sends 2, TESTING
     * sends 3); the realtime start instead maps LEARNING to difficulty 1 and anything else to 0.
     */
    public enum ApproachMode {
        LEARNING(2),
        TESTING(3);

        private final int key;

        ApproachMode(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }
    }

    public enum SubstepMode {
        NOT_TESTING(0),
        CHOOSE(1);

        private final int key;

        SubstepMode(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }

        @NonNull
        public static SubstepMode get(int id) {
            SubstepMode mode;
            if (CHOOSE.getKey() == id) {
                mode = CHOOSE;
            } else if (NOT_TESTING.getKey() == id) {
                mode = NOT_TESTING;
            } else {
                tsLog.e(TAG, "SubstepMode attempted to evaluate invalid substep id " + id);
                mode = NOT_TESTING;
            }
            return mode;
        }
    }

    /**
     * The keys are distinct bit values, but the code here only tests a constant's membership in a
     * list or switches on it; UNSET goes with clearing a dialog.
     */
    private enum UiPosition {
        UNSET(0),
        ALIGN_CENTER(1),
        ALIGN_TOP(2),
        ALIGN_BOTTOM(4),
        ALIGN_LEFT(8),
        ALIGN_RIGHT(16),
        ALIGN_FILL(32);

        private final int key;

        UiPosition(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }
    }

    /**
     * Copied from the constructor's useLegacyMode; when true, a step's "backgroundImage" field
     * triggers displayBackgroundImage.
     */
    private boolean useLegacyAnimations = false;

    private final PageApproachViewController pageApproachViewController;

    /**
     * Both stay null until startApproach, which also resets the substep to NOT_TESTING for each
     * new session.
     */
    private ApproachMode moduleMode;
    private SubstepMode moduleSubstep;

    /**
     * A Handler made with the no-argument constructor posts to the looper of the thread that
     * builds this page; onShutDown clears every pending callback on it.
     */
    private final Handler handler = new Handler();
    /**
     * Set by the hasLua query in prepareApproach or by a "hasLua" field in processJSON. It gates
     * the 2D canvas setup in startApproach, its teardown in stopApproach and the Lua calls in
     * playVideo.
     */
    private boolean hasLua = false;
    /**
     * Cleared by nextStepDelayed while an advance is pending, and set again by startApproach and
     * by nextStep's non-tips branch; onBackPressed does nothing while it is false.
     */
    private boolean backEnabled = true;
    private final Version versionObj;
    private boolean isSoftReset = false;
    /**
     * Each of these three is a single slot: a page or footer that is attached replaces and shuts
     * down the current one, and a new dialog only removes the old dialog's view.
     */
    private Page attachedPage;
    private Page dialogPage;
    private PageFooter attachedFooter;
    /**
     * Recomputed on every step update that carries neither "hasLua" nor "doNextStep".
     */
    private boolean stepHasChoices;

    public boolean[] uiLayoutsUpdated = new boolean[]{false, false, false, false, false, false};
    public boolean waitingForUiLayout = false;

    /**
     * Read from uiUpdate.timeline.height; any positive value counts as a visible timeline for both
     * updateUiLayout and isTimelineVisible.
     */
    private double timelineHeight;
    private final Sim2dCanvas sim2dCanvas;
    private boolean mIsTiltEnabled;
    /**
     * Fixed at construction from the version. It picks the realtime or the stepped start and stop
     * messages, and it keeps updateUiLayout from hiding the GL view when there is no timeline.
     */
    private boolean mIsRealtime;

    /**
     * Builds the controller and adds its view to this page's root, then prepares the exit dialogs
     * and the 2D canvas; no session starts until prepareApproach and startApproach.
     */
    public PageApproach(PageManager pageManager, boolean useLegacyMode, final ViewGroup parentView, Version versionObj) {
        super(pageManager, R.layout.page_approach, parentView);
        this.versionObj = versionObj;
        mIsRealtime = SimUtils.isRealtime(versionObj);
        useLegacyAnimations = useLegacyMode;
        tsLog.i(TAG, "new PageApproachView()");

        // The provider holds only a weak reference, so the controller's callback does not keep
        // this page reachable; once the page is collected it returns null instead of the attached
        // page.
        final WeakReference<PageApproach> weakSelf = new WeakReference<>(this);
        setIsTiltEnabled(false);

        pageApproachViewController = new PageApproachViewController(getContext(), getPageManager(), parentView,
                mIsRealtime, this, new IPageProvider() {
            @Nullable
            @Override
            public Page getPage() {
                final PageApproach strongSelf = weakSelf.get();
                return strongSelf != null ? strongSelf.attachedPage : null;
            }
        });

        ((ViewGroup) rootView).addView(pageApproachViewController.getPageApproachView());
        rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_grey));
        pageApproachViewController.getPageApproachView().invalidate();

        // OK records the current step as completed "inside", tells the native side the attempt
        // ended, flushes events, logs the page stack, pops this page and shuts down, then forwards
        // back to the activity. Cancel only dismisses.
        dialogConfirmExitLearn = new AlertDialog.Builder(getContext())
                .setTitle(R.string.simConfirmExitLearnTitle)
                .setMessage(R.string.simConfirmExitLearnMessage)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ApproachResultsManager.registerApproachCompleted(getPageManager().getModuleStepName(), "inside");
                        PageManager pm = getPageManager();
                        pm.getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"attemptEnded\"}");
                        EventManager.getInstance().flushLog();
                        pm.logPageStack();
                        pm.popPage();
                        onShutDown();
                        // checkNotNull throws before the cast when the context is null; the cast
                        // then requires the context to be an Activity.
                        Activity activity = (Activity) Preconditions.checkNotNull(getContext()); //safe context cast
                        activity.onBackPressed();
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        // Same OK sequence as the learn dialog, except that the page stack is not logged before
        // the pop.
        dialogConfirmExitTest = new AlertDialog.Builder(getContext())
                .setTitle(R.string.simConfirmExitTestTitle)
                .setMessage(R.string.simConfirmExitTestMessage)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ApproachResultsManager.registerApproachCompleted(getPageManager().getModuleStepName(), "inside");
                        PageManager pm = getPageManager();
                        pm.getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"attemptEnded\"}");
                        EventManager.getInstance().flushLog();
                        pm.popPage();
                        onShutDown();
                        Activity activity = (Activity) Preconditions.checkNotNull(getContext()); //safe context cast
                        activity.onBackPressed();
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        // The canvas is created once per page; startApproach starts and attaches it, and
        // stopApproach destroys it, both only when hasLua is set.
        sim2dCanvas = new Sim2dCanvas(this, pageManager.getStatusBarHeight());
    }

    @NonNull
    private GLView getGLView() {
        return pageApproachViewController.getGlView();
    }

    @Override
    public void onSetUp() {
        tsLog.i(TAG, "onSetUp()");
        attachPage(null);
        attachFooter(null);
        ApproachResultsManager.reset(getVersion());
    }

    @Override
    public void onShutDown() {
        tsLog.i(TAG, "onShutDown()");
        handler.removeCallbacksAndMessages(null);
        stopApproach();
    }

    /**
     * Returns false without messaging the native side when the module XML file is missing.
     * Otherwise it sends setUp, parseXmlFile with the path, and then the hasLua query, in that
     * order, and returns true even when the hasLua reply cannot be parsed.
     */
    public boolean prepareApproach() {
        tsLog.i(TAG, "prepareApproach: legacy mode? " + (useLegacyAnimations));
        final String moduleXmlPathName = SimUtils.getBundleXmlPathname(versionObj);
        tsLog.i(TAG, moduleXmlPathName);

        boolean success;
        if (!SimUtils.isModuleFileAvailable(moduleXmlPathName)) {
            success = false;
        } else {
            MessageProcessor messageProcessor = getPageManager().getMessageProcessor();
            messageProcessor.processMessageRespond("{\"target\":\"approach\",\"action\":\"setUp\"}");
            String command = "{\"target\":\"approach\",\"action\":\"parseXmlFile\",\"pathname\":\"" + moduleXmlPathName + "\"}";
            messageProcessor.processMessageRespond(command);
            // Unlike processMessageRespond, processMessage returns a reply; the expected shape is
            // {"approach":{"hasLua":...}}. A missing key gives false through optBoolean, while a
            // parse failure only logs and leaves hasLua at its previous value.
            String result = messageProcessor.processMessage("{\"target\":\"approach\",\"action\":\"hasLua\"}");
            try {
                JSONObject hasLuaJSON = new JSONObject(result);
                hasLua = hasLuaJSON.getJSONObject("approach").optBoolean("hasLua");
            } catch (JSONException jsone) {
                tsLog.e(TAG, jsone.getMessage());
            }
            // The video manager learns the Lua flag before startApproach calls start on it.
            getVideoManager().onPrepared(hasLua);
            // A diagnostics event carries memory stats plus the module codename and version code;
            // a JSON error here only logs and does not change the true result.
            JSONObject object = new JSONObject();
            try {
                ApproachFileManager.getMemoryStatsInJson(object);
                object.put("module_name", getVersion().getCodename());
                object.put("module_version", getVersion().getVersionCode());
                object.put("event", "memoryAtModuleStart");
                EventManager.getInstance().logEvent("Diagnostics", object);
            } catch (JSONException je) {
                tsLog.e(TAG, "Error setting up event: " + je.getMessage());
            }
            success = true;
        }
        return success;
    }

    /**
     * Expects prepareApproach to have run so that hasLua reflects this module; the mode and
     * substep are reset for each start.
     */
    public void startApproach(Activity currentActivity, ApproachMode mode) {
        moduleMode = mode;
        moduleSubstep = SubstepMode.NOT_TESTING;

        final PageManager pm = getPageManager();
        // The video manager and controller are reset before any canvas or page view is added, so
        // nothing from a previous session stays on screen.
        pm.getVideoManager().reset(true);
        pageApproachViewController.reset(pm.getPageApproachDragger());

        // With Lua, the canvas is started and placed below the drawer, then given the graphics
        // path first and a Lua path second; a non-empty debug fixed path replaces the bundled Lua
        // path.
        if (hasLua) {
            sim2dCanvas.startApproach(currentActivity);
            pageApproachViewController.addViewBelowViewDrawer(sim2dCanvas.getCanvas());

            String path = getBundleGraphicsPathname(getVersion());
            sim2dCanvas.addFilePath(path);

            if (G.Config.debugLuaFixedPath != null && G.Config.debugLuaFixedPath.length() > 0) {
                sim2dCanvas.addFilePath(G.Config.debugLuaFixedPath);
            } else {
                final String moduleLuaPathName = getBundleLuaPathname(getVersion());
                sim2dCanvas.addFilePath(moduleLuaPathName);
            }

            pm.getPageApproachButton().onSetUp();
        }

        Utils.setBackground(pageApproachViewController.getPageApproachView(), null);
        String moduleName = getVersion().getCodename();
        String logMessage = "startApproach: Name: " + moduleName + " Version: " + getVersion().getVersionString() + " is realtime: " + mIsRealtime;
        Crashlytics.getInstance().core.log(logMessage);
        tsLog.i(TAG, logMessage);

        // A NullPointerException from the loading dialog is only logged so that the realtime start
        // still goes out.
        if (mIsRealtime) {
            try {
                getPageManager().displayLoadingDialog();
            } catch (NullPointerException e) {
                tsLog.w(TAG, e.getMessage());
            }
            final String simXmlPathName = SimUtils.getBundleXmlPathname(versionObj);
            // For example LEARNING with version code 7 sends
            // {"target":"realtime","action":"start","path":"<xml
            // path>","difficulty":1,"version":7}, and TESTING sends difficulty 0.
            int realtimeDifficulty = (moduleMode == ApproachMode.LEARNING) ? 1 : 0;
            String message = "{\"target\":\"realtime\",\"action\":\"start\",\"path\":\""+simXmlPathName+"\",\"difficulty\":" + realtimeDifficulty + ",\"version\":"+versionObj.getVersionCode()+"}";
            pm.getMessageProcessor().processMessageRespond(message);
        } else {
            // For example TESTING with version code 7 sends
            // {"target":"approach","action":"start","mode":3,"version":7}.
            pm.getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"start\",\"mode\":" + moduleMode.getKey() + ",\"version\":" + versionObj.getVersionCode() + "}");
        }

        // Re-enables back in case a delayed next step from an earlier run left it off.
        setBackEnabled(true);

        getVideoManager().start(getVersion());
    }

    /**
     * The native destroy or shutDown message is not sent here directly; it is wrapped in a
     * callback handed to the GL view's shutdown, so when it is sent depends on the GL view. The
     * message chosen matches the start message kind.
     */
    private void stopApproach() {
        final PageManager pageManager = getPageManager();
        pageManager.getVideoManager().end();
        pageApproachViewController.reset(pageManager.getPageApproachDragger());

        // Shutdown dispatch and destruction..
        IShutdownMessageCallback callback;
        if (mIsRealtime) {
            callback = new IShutdownMessageCallback() {
                public void onShutdown() {
                    pageManager.getMessageProcessor().processMessageRespond("{\"target\":\"realtime\",\"action\":\"destroy\"}");
                }
            };
        } else {
            callback = new IShutdownMessageCallback() {
                public void onShutdown() {
                    pageManager.getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"shutDown\"}");
                }
            };
        }

        pageManager.onStop();
        GLView glView = getGLView();
        glView.shutdown(callback);
        // Cleared so that a later session does not start out marked as waiting for a layout pass.
        waitingForUiLayout = false;

        // Removal and destroy mirror the add in startApproach, which happens only when hasLua is
        // set.
        if (hasLua) {
            pageApproachViewController.removeView(sim2dCanvas.getCanvas());
            sim2dCanvas.destroy();
        }
    }


    /**
     * The old page is shut down and its view removed first. The new page's root is detached from
     * any current parent, because Android throws when a view that already has a parent is added.
     * attachedPage is assigned before onSetUp, so getAttachedPage already returns the new page
     * during setup. Passing null only clears the slot, and margins are recomputed either way.
     */
    private void attachPage(Page p) {
        tsLog.i(TAG, "attachPage()");

        if (attachedPage != null) {
            attachedPage.onShutDown();
            pageApproachViewController.removeView(attachedPage.rootView);
        }

        if (p != null) {
            final ViewGroup vp = (ViewGroup) p.rootView.getParent();
            if (vp != null) {
                tsLog.i(TAG, "p, removing child");
                vp.removeView(p.rootView);
            }
            pageApproachViewController.addViewBelowViewDrawer(p.rootView);
        }
        attachedPage = p;
        if (p != null) {
            p.onSetUp();
        }

        updateUiLayout();
        pageApproachViewController.requestLayout();
    }

    /**
     * The default footer placement is full width at the bottom.
     */
    public void attachFooter(PageFooter p) {
        attachFooter(p, UiPosition.ALIGN_FILL, UiPosition.ALIGN_BOTTOM);
    }

    /**
     * A non-null footer replaces the current one at once, with a shutdown and view removal but no
     * exit animation. Passing null shuts the current footer down and starts out_to_bottom on it
     * without removing its view here; the footer and view go to a ViewAnimationListener instead.
     * The slot takes the argument in both cases.
     */
    private void attachFooter(final PageFooter pageFooter, final UiPosition... positionFlags) {
        tsLog.i(TAG, "attachFooter()");
        if (pageFooter != null && attachedFooter != null) {
            tsLog.d(TAG, ">> shutting down and removing existing footer from pageApproachViewController");
            attachedFooter.onShutDown();
            pageApproachViewController.removeView(attachedFooter.rootView);
        }

        if (pageFooter != null) {
            final ViewGroup vp = (ViewGroup) pageFooter.rootView.getParent();
            if (vp != null) {
                tsLog.i(TAG, ">> removing pageFooter from existing parent");
                vp.removeView(pageFooter.rootView);
            }

            // ALIGN_FILL selects MATCH_PARENT width, otherwise WRAP_CONTENT. Only the first match
            // among CENTER, LEFT and RIGHT adds a horizontal rule, and BOTTOM is checked on its
            // own. The hint footer (LEFT, BOTTOM) sits at the bottom left, and the default (FILL,
            // BOTTOM) is full width at the bottom with no horizontal rule.
            final List<UiPosition> posFlags = Arrays.asList(positionFlags);
            if (pageApproachViewController != null) {
                final boolean shouldFill = posFlags.contains(UiPosition.ALIGN_FILL);
                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(shouldFill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (posFlags.contains(UiPosition.ALIGN_CENTER)) {
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                } else if (posFlags.contains(UiPosition.ALIGN_LEFT)) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                } else if (posFlags.contains(UiPosition.ALIGN_RIGHT)) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
                if (posFlags.contains(UiPosition.ALIGN_BOTTOM)) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                }

                tsLog.d(TAG, ">> adding pageFooter to pageApproachViewController");
                pageApproachViewController.addViewBelowViewDrawer(pageFooter.rootView, lp);
                pageFooter.animation = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom);
                pageFooter.rootView.setAnimation(pageFooter.animation);
                // A removal action left on the footer is taken off its view's handler and cleared,
                // so a posted run of it cannot detach the footer that was just added.
                Runnable removeFromParentAction = pageFooter.getRemoveFromParentAction();
                if (removeFromParentAction != null) {
                    if (pageFooter.rootView != null && pageFooter.rootView.getHandler() != null) {
                        pageFooter.rootView.getHandler().removeCallbacks(removeFromParentAction);
                    }
                    pageFooter.setRemoveFromParentAction(null);
                }
                pageFooter.animation.start();
            }
        } else if (attachedFooter != null) {
            attachedFooter.onShutDown();
            attachedFooter.animation = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_bottom);
            attachedFooter.animation.setAnimationListener(new ViewAnimationListener(attachedFooter, attachedFooter.rootView, 0));
            attachedFooter.rootView.startAnimation(attachedFooter.animation);
        }

        attachedFooter = pageFooter;
        if (pageFooter != null) {
            pageFooter.onSetUp();
        }

        if (pageApproachViewController != null) {
            pageApproachViewController.requestLayout();
        }
    }

    /**
     * The body page stays disabled while a choices footer is attached; any attached footer is
     * enabled.
     */
    private void enableAttachedPageAndFooter() {
        tsLog.i(TAG, "enableAttachedPageAndFooter()");
        if (attachedPage != null && !(attachedFooter instanceof PageFooterChoices)) {
            attachedPage.enable();
        }
        if (attachedFooter != null) {
            attachedFooter.enable();
        }
    }

    /**
     * The margin is the dimension cast to int and then tripled, so 16.7px gives 16, which gives
     * 48. ALIGN_TOP drops the top margin and ALIGN_BOTTOM drops the bottom one, and any other
     * position logs and adds no placement rule. A null page clears the slot without removing the
     * old view, and re-enables the attached page and footer.
     */
    private void setModalDialog(Page p, UiPosition position) {
        tsLog.i(TAG, "setModalDialog()");
        if (p != null && dialogPage != null) {
            ((ViewGroup) rootView).removeView(dialogPage.rootView);
        }

        if (p != null) {
            p.rootView.clearAnimation();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int m = (int) getContext().getResources().getDimension(R.dimen.margin_hor_large) * 3;
            switch (position) {
                case ALIGN_CENTER:
                    lp.setMargins(m, m, m, m);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    break;
                case ALIGN_TOP:
                    lp.setMargins(m, 0, m, m);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case ALIGN_BOTTOM:
                    lp.setMargins(m, m, m, 0);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                default:
                    tsLog.e(TAG, "Hit default in setModalDialog:switch(position) with value " + position);
                    break;
            }
            //safeguard - don't add dialogs that are already on screen
            if (p.rootView.getParent() == null) {
                ((ViewGroup) rootView).addView(p.rootView, lp);
            }
            // The dialog is made visible and animated before onSetUp runs; the listener receives
            // the page, its view and the value 2.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_dialog);
            animation.setAnimationListener(new ViewAnimationListener(p, p.rootView, 2));
            p.rootView.setVisibility(View.VISIBLE);
            p.rootView.startAnimation(animation);

            p.onSetUp();
        } else {
            enableAttachedPageAndFooter();
        }
        dialogPage = p;
    }

    /**
     * Expects an envelope such as {"approach":{...}}; a reply without the "approach" object, e.g.
     * {"realtime":{}}, is ignored silently, and malformed text only logs.
     */
    public void processJSON(String result) {
        tsLog.i(TAG, "processJSON: " + result);

        try {
            JSONObject jsonResult = new JSONObject(result);
            JSONObject jsonObj;
            try {
                jsonObj = jsonResult.getJSONObject("approach");
            } catch (JSONException e) {
                return;
            }
            processJSON(jsonObj);
        } catch (JSONException e) {
            tsLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * "hasLua" and "doNextStep" are control messages handled on their own. Any other object is a
     * step update worked through in a fixed order, with two placements that matter. The choices
     * footer is attached after the hint footer, so it takes the slot when a step has both. The
     * body page is filled from the JSON last, after any new page is attached.
     */
    public void processJSON(final JSONObject jsonObj) {
        if (jsonObj.has("hasLua")) {
            hasLua = jsonObj.optBoolean("hasLua");
        } else if (jsonObj.has("doNextStep")) {
            nextStep();
        } else {
            PageManager pageManager = getPageManager();

            stepHasChoices = jsonObj.has("choices");
            Integer subStepId = null;
            // A present but non-numeric subStepId becomes 0 through optInt, which maps to
            // NOT_TESTING.
            if (jsonObj.has("subStepId")) {
                subStepId = jsonObj.optInt("subStepId");
            }

            if (subStepId != null && subStepId == 2) {  // hint has the id of 2
                PageFooter footerHint = new PageFooterHint(getPageManager());
                attachFooter(footerHint, UiPosition.ALIGN_LEFT, UiPosition.ALIGN_BOTTOM);
            }

            // The step id is logged to the crash log and sent as a "phase_step" analytics event;
            // any mode other than TESTING, including null before a start, is reported as "learn".
            // The name is stored before the text page and the video manager are told about the new
            // step.
            if (jsonObj.has("id")) {
                String stepName = jsonObj.optString("id");
                Crashlytics.getInstance().core.log("Step name: " + stepName);
                AppboyProperties properties = new AppboyProperties();
                properties.addProperty("phase_code", getVersion().getCodename());
                properties.addProperty("phase_mode", moduleMode == ApproachMode.TESTING ? "test" : "learn");
                properties.addProperty("step_id", stepName);
                Activity activity = (Activity) Preconditions.checkNotNull(getContext()); //safe context cast
                Appboy.getInstance(activity).logCustomEvent("phase_step", properties);

                pageManager.setModuleStepName(stepName);
                IVideoManager videoManager = getVideoManager();
                if (attachedPage instanceof PageApproachText) {
                    PageApproachText page = (PageApproachText) attachedPage;
                    page.onNewStep();
                }
                videoManager.onNewStep();
            }

            // This check reads the stored step name rather than this update's id, so it runs on
            // every update while the stored name is "finalstep".
            if ("finalstep".equals(pageManager.getModuleStepName())) {
                ApproachResultsManager.registerApproachCompleted(null, null);
                pageManager.hasReachedFinish();
            }

            if (subStepId != null) {
                moduleSubstep = SubstepMode.get(subStepId);
            }

            boolean sim2dBranchStep = false;
            // "LearnMenu" runs the back-press logic and skips the rest of the update. The branch
            // page combined with useLua true is swapped for the button page and marks a 2D branch
            // step. An unknown name only logs, and the current page stays attached.
            if (jsonObj.has("uiPage")) {
                String pagename = jsonObj.optString("uiPage");
                if (pagename.equals("LearnMenu")) {
                    onBackPressed();
                    return;
                }
                boolean useLua = jsonObj.optBoolean("useLua", false);
                if (pagename.contentEquals(pageManager.getPageApproachBranch().getName()) && useLua) {
                    sim2dBranchStep = true;
                    PageApproachButton pageApproachButton = pageManager.getPageApproachButton();
                    pagename = pageApproachButton.getName();
                }
                final Page p = pageManager.getPageNamed(pagename);
                if (p == null) {
                    tsLog.i(TAG, "Could not find page named " + pagename);
                } else {
                    attachPage(p);
                }
            }

            // The instanceof test already excludes null. On a 2D branch step the footer is limited
            // to next and previous, and it is handed the canvas on every step update.
            if (attachedFooter != null && attachedFooter instanceof PageFooterNavigation) {
                PageFooterNavigation footerNavigation = (PageFooterNavigation) attachedFooter;
                if (sim2dBranchStep) {
                    footerNavigation.configureVisibility(PageFooterNavigation.NavigationMode.NEXT_PREVIOUS_ONLY);
                }
                footerNavigation.updateCanvas(sim2dCanvas);
            }

            if (useLegacyAnimations && jsonObj.has("backgroundImage")) {
                displayBackgroundImage();
            }

            // Only a negative fraction starts playback; for example -1 plays the video, while 0 or
            // 0.5 does nothing.
            if (jsonObj.has("backgroundVideoElapsedFraction")) {
                double elapsedFraction = jsonObj.optDouble("backgroundVideoElapsedFraction");
                if ((float) elapsedFraction < 0.0f) {
                    playVideo();
                }
            }

            // The dialog is shown centred and then the slot is cleared straight away, which
            // re-enables the page and footer while the dialog's view stays added with its
            // animation running.
            if (jsonObj.has("incorrectSwipe")) {
                Page p = pageManager.getPageApproachDialog();
                setModalDialog(p, UiPosition.ALIGN_CENTER);
                setModalDialog(null, UiPosition.UNSET);
            }

            if (jsonObj.has("cancelSwipe")) {
                enableAttachedPageAndFooter();
            }

            // Only the "timeline" entry is read; a timeline without "height" defaults to 0, which
            // updateUiLayout treats as hidden.
            if (jsonObj.has("uiUpdate")) {
                try {
                    final JSONObject dict = jsonObj.getJSONObject("uiUpdate");
                    if (dict.has("timeline")) {
                        final JSONObject timeLineJson = dict.getJSONObject("timeline");
                        timelineHeight = timeLineJson.optDouble("height", 0.0f);
                        tsLog.d(TAG, "setting timeline height: " + timelineHeight);
                        updateUiLayout();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A new choices footer is made for each update that has choices, and it is prepared
            // from the JSON only after attachFooter has run its onSetUp.
            if (stepHasChoices) {
                tsLog.d(TAG, "step has choices");
                PageFooter p = new PageFooterChoices(pageManager);
                attachFooter(p, UiPosition.ALIGN_CENTER, UiPosition.ALIGN_BOTTOM);
                p.preparePageFromJSON(this, jsonObj);
            }

            // The page filled here may be the one attached by this update or one kept from an
            // earlier step.
            if (attachedPage != null) {
                attachedPage.preparePageFromJSON(this, jsonObj);
            }
        }
    }

    @Override
    public void updateDebugDisplay() {
        attachedPage.updateDebugDisplay();
    }

    /**
     * Hides the dragger rings, the magnifier button, the footer and both text boxes around
     * playback. With Lua it calls a generic and then a step-specific function; for step name
     * "intro" the second call is "step_intro_video_play", followed by a Lua update.
     */
    public void playVideo() {
        final PageManager pageManager = getPageManager();
        pageManager.getPageApproachDragger().hideRings(true);
        pageManager.getVideoManager().playVideo();

        if (attachedPage instanceof PageApproachText) {
            final PageApproachText page = (PageApproachText) attachedPage;
            page.hideMagButton();
        }

        attachFooter(null);
        TextView tvUpper = (TextView) rootView.findViewById(R.id.body);
        if (tvUpper != null) {
            tvUpper.setVisibility(View.INVISIBLE);
        }
        TextView textView = (TextView) rootView.findViewById(R.id.textboxlower);
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }
        updateMoreInfoVisibility();
        // Tell lua that the video is happening
        if (hasLua) {
            JNIHandler.JNI_approachCallLuaFn("step_video_play");
            String fnName = "step_" + getPageManager().getModuleStepName() + "_video_play";
            JNIHandler.JNI_approachCallLuaFn(fnName);
            getPageManager().getMessageProcessor().updateLua();
        }
    }

    public void displayBackgroundImage() {
        PageManager pageManager = getPageManager();
        pageManager.getVideoManager().displayBackground();
    }

    /**
     * Back stays disabled until nextStep's non-tips branch re-enables it; onShutDown cancels the
     * pending call.
     */
    public void nextStepDelayed(int ms) {
        setBackEnabled(false);
        handler.postDelayed(new Runnable() {
            public void run() {
                nextStep();
            }
        }, ms);
    }

    /**
     * Unlike nextStepDelayed, this leaves the back state alone; the post is also cleared by
     * onShutDown.
     */
    public void playVideoDelayed(int ms) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playVideo();
            }
        }, ms);
    }

    /**
     * On the tips page, advancing leaves the session; otherwise both resets run before the video
     * manager is asked to advance.
     */
    public void nextStep() {
        tsLog.i(TAG, "nextStep()");
        PageManager pageManager = getPageManager();
        if (attachedPage == pageManager.getPageApproachTips()) {
            returnToOverview();
        } else {
            setBackEnabled(true);
            pageManager.getVideoManager().reset(true);

            pageApproachViewController.reset(getPageManager().getPageApproachDragger());

            pageManager.getVideoManager().nextStep();
        }
    }

    /**
     * Does the same resets as nextStep and also removes any branch-page dialog, but leaves the
     * back state unchanged and has no tips special case.
     */
    public void previousStep() {
        tsLog.i(TAG, "previousStep()");
        PageManager pageManager = getPageManager();
        pageManager.getVideoManager().reset(true);

        pageApproachViewController.reset(pageManager.getPageApproachDragger());

        if (attachedPage instanceof PageApproachBranch) {
            PageApproachBranch myBranchView = (PageApproachBranch) attachedPage;
            myBranchView.removeDialog();
        }

        pageManager.getVideoManager().previousStep();
    }

    /**
     * Plays the step's video when the video manager reports one, otherwise skips straight to the
     * next step.
     */
    public void continueStep() {
        if (getPageManager().getVideoManager().stepHasVideo()) {
            playVideo();
        } else {
            nextStep();
        }
    }

    /**
     * Only the first step goes through nextStep or previousStep with their resets; the rest are
     * raw native messages. steps=3 calls nextStep once and sends two nextStep messages (i=2,3);
     * steps=-2 calls previousStep once and sends one previousStep message; 0 does nothing.
     */
    public void advanceStepsBy(int steps) {
        if (steps != 0) {
            MessageProcessor messageProcessor = getPageManager().getMessageProcessor();

            if (steps > 0) {
                nextStep();
                for (int i = 2; i <= steps; i++) {
                    messageProcessor.processMessageRespond("{\"target\":\"approach\",\"action\":\"nextStep\"}");
                }
            } else {
                previousStep();
                for (int i = -2; i >= steps; i--) {
                    messageProcessor.processMessageRespond("{\"target\":\"approach\",\"action\":\"previousStep\"}");
                }
            }
        }
    }

    public Version getVersion() {
        return versionObj;
    }

    private void setBackEnabled(boolean b) {
        backEnabled = b;
    }

    /**
     * Ignored while back is disabled, and a text page may consume the press itself. On learndrag,
     * disclaimer, finalstep or tips the page is popped and the activity backs out at once, and
     * only finalstep and tips first end the attempt and flush events. Any other step asks for
     * confirmation.
     */
    public void onBackPressed() {
        if (backEnabled) {
            if (attachedPage instanceof PageApproachText) {
                final PageApproachText myPage = (PageApproachText) attachedPage;
                if (myPage.handledBackPressed()) {
                    return;
                }
            }

            String moduleStepName = getPageManager().getModuleStepName();
            MessageProcessor messageProcessor = getPageManager().getMessageProcessor();
            if (moduleStepName != null && (moduleStepName.equals("learndrag") || moduleStepName.equals("disclaimer") || moduleStepName.equals("finalstep") || moduleStepName.equals("tips"))) {
                getPageManager().popPage();
                boolean showScoreTab = moduleStepName.equals("finalstep") || moduleStepName.equals("tips");
                if (showScoreTab) {
                    messageProcessor.processMessageRespond("{\"target\":\"approach\",\"action\":\"attemptEnded\"}");
                    EventManager.getInstance().flushLog();
                }
                onShutDown();
                Activity activity = (Activity) Preconditions.checkNotNull(getContext()); //safe context cast
                activity.onBackPressed();
            } else {
                // Attempt info is requested before the counters are read into the dialog message.
                messageProcessor.processMessageRespond("{\"target\":\"attempts\",\"action\":\"getAttemptInfo\"}");
                switch (moduleMode) {
                    case LEARNING:
                        // The resource text is used as a format string with the completed count
                        // first and the learnable total second.
                        String learnMessage = String.format(getContext().getString(R.string.simConfirmExitLearnMessage), ApproachResultsManager.numCompletedSteps, ApproachResultsManager.maxLearnableSteps);
                        dialogConfirmExitLearn.setMessage(learnMessage);
                        dialogConfirmExitLearn.show();
                        break;
                    // Every mode other than LEARNING uses the test dialog with the testable total.
                    default:
                        String testMessage = String.format(getContext().getString(R.string.simConfirmExitTestMessage), ApproachResultsManager.numCompletedSteps, ApproachResultsManager.numTestableSteps);
                        dialogConfirmExitTest.setMessage(testMessage);
                        dialogConfirmExitTest.show();
                        break;
                }
            }
        }
    }

    /**
     * Ends the attempt, flushes events, shuts down and pops this page before it opens the
     * procedure info activity. The version goes in through putSerializable, so Version must be
     * Serializable.
     */
    private void returnToOverview() {
        PageManager pm = getPageManager();
        pm.getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"attemptEnded\"}");
        EventManager.getInstance().flushLog();
        onShutDown();
        pm.popPage();
        Intent intent = new Intent(getContext(), TSActivityPageInfo.PROCEDURE.getActivityClass());
        Bundle bundle = new Bundle();
        bundle.putString("module_code", getVersion().getCodename());
        bundle.putBoolean("isScorePage", false);
        bundle.putSerializable("currentversion", getVersion());
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Returning false for any page other than a text page lets the event continue to other
     * listeners.
     */
    public boolean onTouch(View view, MotionEvent ev) {
        boolean handled = false;
        if (attachedPage instanceof PageApproachText) {
            final PageApproachText myPage = (PageApproachText) attachedPage;
            myPage.onTouchEvent(ev); // TODO what about gestures?
            handled = true;
        }
        return handled;
    }

    public void updateMoreInfoVisibility() {
        if (attachedPage instanceof PageApproachText) {
            final PageApproachText myPage = (PageApproachText) attachedPage;
            myPage.updateMoreInfoVisibility();
        }
    }

    /**
     * With a visible timeline the GL view is shown and the top margin becomes
     * margin_approach_progress, whatever the height; 40.0 and 0.5 give the same result. With no
     * timeline and no realtime session the GL view is hidden. When the margin is still 0 it copies
     * the body's left margin, e.g. 24, and the step label then reuses that same 24 instead of its
     * own.
     */
    public void updateUiLayout() {
        final TextView topText = (TextView) rootView.findViewById(R.id.body);
        final TextView debugStepText = (TextView) rootView.findViewById(R.id.stepName);

        int my = (int) timelineHeight;
        tsLog.d(TAG, "updateUiLayout: timeline height " + timelineHeight);

        boolean timelineVisible = timelineHeight > 0.0f;
        if (timelineVisible == false && mIsRealtime == false)
            getGLView().hide();
        if (timelineVisible) {
            getGLView().show();
            my = getContext().getResources().getDimensionPixelSize(R.dimen.margin_approach_progress);
        }
        if (topText != null) {
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topText.getLayoutParams();
            if (my == 0)
                my = lp.leftMargin;
            lp.topMargin = my;
            topText.setLayoutParams(lp);
        }

        if (debugStepText != null) {
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) debugStepText.getLayoutParams();
            if (my == 0)
                my = lp.leftMargin;
            lp.topMargin = my;
            debugStepText.setLayoutParams(lp);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public String getName() {
        return TAG;
    }

    @NonNull
    public PageApproachView getPageApproachView() {
        return pageApproachViewController.getPageApproachView();
    }

    @NonNull
    public PageApproachViewController getPageApproachController() {
        return pageApproachViewController;
    }

    public ApproachMode getModuleMode() {
        return moduleMode;
    }

    public SubstepMode getSubstepMode() {
        return moduleSubstep;
    }

    public boolean hasLua() {
        return hasLua;
    }

    public void setIsTiltEnabled(boolean flag) {
        mIsTiltEnabled = flag;
    }

    public boolean isTiltEnabled() {
        return mIsTiltEnabled;
    }

    public Page getAttachedPage() {
        return attachedPage;
    }

    public Page getAttachedFooter() {
        return attachedFooter;
    }

    public boolean getStepHasChoices() {
        return stepHasChoices;
    }

    public void setSoftReset(boolean flag) {
        isSoftReset = flag;
    }

    public boolean isSoftReset() {
        return isSoftReset;
    }

    public Sim2dCanvas getSim2dCanvas() {
        return sim2dCanvas;
    }

    /**
     * Uses the same positive-height test as updateUiLayout.
     */
    public boolean isTimelineVisible() {
        return timelineHeight > 0.0f;
    }

    public void requestInfoForEntity(String entityId) {
        if (attachedPage instanceof PageApproachText) {
            final PageApproachText myPage = (PageApproachText) attachedPage;
            myPage.requestInfoForEntity(entityId);
        }
    }

    public void disableSimulationTouchHandling() {
        pageApproachViewController.disableSimulationTouchHandling(this);
    }

    /**
     * Returns null when no footer is attached or the footer is of another type.
     */
    @Nullable
    public PageFooterNavigation getNavigationFooter() {
        return attachedFooter instanceof PageFooterNavigation ? (PageFooterNavigation) attachedFooter : null;
    }
}
