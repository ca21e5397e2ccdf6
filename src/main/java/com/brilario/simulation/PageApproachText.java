/*
 * Drives the text, "more info" and magnifier overlay of an approach page from JSON step updates.
 * preparePageFromJSON reads each message: processMoreInfoJSON stores more-info, entity and
 * magnifier settings, processUiUpdate loads HTML into the slide-up web view or posts toasts, and
 * then the top and bottom text boxes are filled and shown. The web view moves between hidden, a
 * low "mini" strip and full screen, driven by swipes, taps, back presses and touches. Footer, text
 * and timeline visibility are saved before an overlay opens and restored when it closes. The
 * magnifier button slides in from one side, and draw paints a rotated glass over the canvas.
 */
package com.brilario.simulation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilario.G;
import com.brilario.R;
import com.brilario.events.EventManager;
import com.brilario.library.Version;
import com.brilario.simulation.sim2d.Sim2dCanvas;
import com.brilario.uiutils.TSWebView;
import com.brilario.utils.tsLog;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This handles the majority of the views on the approach page.
// These include:
//  body
//  moreInfoTextLayout and its various subviews
//  textboxlower
//  moreinfowebview
//  darkness
//  exploreLayout and its various subviews
public abstract class PageApproachText extends Page {

    /**
     * The web view enters MINI only from HIDDEN, through showMiniInfoWebView. It enters FULL from
     * any other state, through an upward fling or a single tap. hideInfoWebView returns it to
     * HIDDEN.
     */
    private enum WebViewState {
        WEBVIEW_HIDDEN,
        WEBVIEW_MINI,
        WEBVIEW_FULL
    }

    /**
     * The JSON key exploreButtonPos is read as an index into values(), so the declaration order is
     * part of the message format: 0 is preferred left, 1 preferred right, 2 fixed left and 3 fixed
     * right. Reordering these constants changes what existing messages mean.
     */
    private enum ExploreButtonPos {
        // PREFERRED LEFT means it will be on the left unless there is no room,
        //     and then it will move to right.
        EXPLORE_BUTTON_PREFERRED_LEFT,

        // PREFERRED RIGHT means it will be on the right unless there is no room,
        //     and then it will move to left.
        EXPLORE_BUTTON_PREFERRED_RIGHT,

        // FIXED LEFT means it will be on the left, and if there is no room for it,
        //   it is not shown
        EXPLORE_BUTTON_FIXED_LEFT,

        // FIXED RIGHT means it will be on the right, and if there is no room for it,
        //   it is not shown
        EXPLORE_BUTTON_FIXED_RIGHT,
    }

    /**
     * The darkness overlay fades in to this alpha while the mini web view slides up. At the
     * halfway point of the animation its alpha is 0.325.
     */
    private static final float MAX_DARKNESS_ALPHA = 0.65f;

    /**
     * Shared duration for every slide animation here: the web view in both directions and the
     * magnifier button in and out.
     */
    private static final int ANIM_TIME = 300;       // milliseconds
    /**
     * The mini web view ends at screenHeight * (1 - 0.23). On a 2000 px screen its top rests at y
     * = 1540, which leaves the bottom 460 px showing.
     */
    private static final float INFO_VIEW_MINI_HEIGHT = 0.23f;

    private static final String TAG = "PageApproachText";

    private static final String APPROACH = "Approach";
    private static final String BUTTON_PRESSED = "ButtonPressed";
    private static final String BUTTON_NAME = "button_name";
    private static final String UNKNOWN = "unknown";

    /**
     * Bound to the main looper, so toasts requested from a JSON update are shown on the UI thread.
     */
    private static final Handler toastHandler = new Handler(Looper.getMainLooper());

    /**
     * The show and hide methods check this state before animating, so a repeated call from the
     * same state does nothing.
     */
    private WebViewState webViewState = WebViewState.WEBVIEW_HIDDEN;
    private GestureDetectorCompat webviewDetector;
    /**
     * Set at setup and at each new step, and cleared at the end of preparePageFromJSON. Only the
     * first JSON message of a step decides the body's visibility.
     */
    private boolean firstJsonUpdate = false;
    /**
     * These hold the text-box visibilities captured by saveTextAndTimlineVis and applied again by
     * restoreTextAndTimlineVis. processUiUpdate sets bottomTextVisible to GONE when a web view
     * payload arrives, so the lower box stays hidden after that view closes.
     */
    private int topTextVisible = View.VISIBLE;
    private int bottomTextVisible = View.VISIBLE;
    /**
     * Remains null until the first save, and restore only touches the timeline when a value has
     * been saved.
     */
    private Boolean timelineVisible;

    /**
     * Body text without any inline more-info text. The collapse action puts this back in place of
     * the expanded text.
     */
    private String upperBoxText;
    private String entityId;
    private String moreInfoId;
    private String moreInfoLabel;
    private String moreInfoInlineText;
    private String moreInfoThumbFilename;
    /**
     * True only when the latest moreInfoLabel message carried non-empty inline text. The more-info
     * button then expands text in place rather than opening the web view.
     */
    private boolean hasMoreInfoInlineText = false;
    private boolean moreInfoInlineTextIsDisplayed = false;
    private boolean hasMoreInfoThumbnail = false;
    /**
     * hasMoreInfo records that the step has more-info content. moreInfoButtonNeeded is cleared
     * while the web view covers the button and set again when it closes. The button layout is
     * shown only when both are true.
     */
    private boolean moreInfoButtonNeeded = false;
    private boolean hasMoreInfo = false;
    /**
     * Kept across messages until a later moreInfoLabel message carries moreInfoReverse. Selects
     * the blue-background colour scheme in setUpMoreInfo.
     */
    private boolean moreInfoReverse = false;

    /**
     * Translation X the button was last given, used as the starting point of the next slide. It is
     * static, so every instance of this page shares it.
     */
    private static float exploreButtonLastX = 0;

    /**
     * True while magnifier mode is active. It is set by the button, by JSON
     * "magnifyingGlassActive" and by goToMagGlassMode, and it gates draw and how the web view is
     * dismissed.
     */
    private boolean magnifyingGlassShown = false;

    private BitmapDrawable magnifyingGlass;
    /**
     * Rebuilt by rotateMagGlass only when the angle changes. Drawn in place of the unrotated
     * resource.
     */
    private BitmapDrawable rotatedMagGlass;

    /**
     * Set from JSON and turned off when positionExploreButton cannot place the button. Subclasses
     * can read it.
     */
    protected boolean allowMagGlass = false;
    private Point magHandle = new Point();
    private Point magCentre = new Point();
    /**
     * Bound enlargement for the rotated bitmap, from 1.0 at right-angle rotations up to about
     * 1.414 at 45 degrees.
     */
    private float magGlassScale = 1.0f;
    /**
     * Starting value lies outside the possible angle range (about -405 to -45 degrees), so the
     * first draw always builds the rotated bitmap.
     */
    private float prevAngleDegs = 9999.9f;
    /**
     * Chosen by positionExploreButton. Decides which edge the button slides from and which corners
     * of its background are rounded.
     */
    private boolean exploreButtonIsOnRight = false;


    /**
     * Hooks for subclasses. They run when the mini web view opens or magnifier mode starts, and
     * when the web view hides or magnifier mode ends with no web view open.
     */
    protected void onWebViewShown() {

    }
    protected void onWebViewHidden() {

    }

    /**
     * The magnifier drawable is cast to BitmapDrawable because rotateMagGlass needs its bitmap.
     * The web view layout is inflated with the root only as a layout-params parent, then added as
     * the last child so it stacks above the earlier children. An inflate failure is printed and
     * construction goes on without it.
     */
    public PageApproachText(PageManager pm, int layout) {
        super(pm, layout);

        Context ctx = getContext();

        magnifyingGlass = (BitmapDrawable) ContextCompat.getDrawable(ctx, R.drawable.magnifying_glass);

        // explore button
        TextView tv = (TextView)rootView.findViewById(R.id.exploreText);
        tv.setText(R.string.anatomy);

        try {

            // Inflate TS Web View
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View webView = inflater.inflate(R.layout.ts_web_view, (ViewGroup)rootView, false);

            // Add it to our view
            ((ViewGroup) rootView).addView(webView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the page for its first step: it resets the first-update flag and the approach
     * page's layout-updated flags, wires up the web view, and registers both text boxes with the
     * 2D simulation under the names "Top" and "Bottom". preparePageFromJSON later passes the same
     * names to updateLuaWithView.
     */
    @Override
    public void onSetUp() {
        tsLog.i(TAG, "onSetUp()");
        firstJsonUpdate = true;
        final PageApproach pa = getPageManager().getPageApproach();
        Arrays.fill(pa.uiLayoutsUpdated, false);
        pa.waitingForUiLayout = true;
        onSetUpWebView();

        // When the module has a step name, the body's top margin is set from the progress-bar
        // dimension, with medium horizontal margins on both sides.
        String description = getPageManager().getModuleStepName();
        if (description != null) {
            // adjust margins
            final TextView textview = ((TextView) rootView.findViewById(R.id.body));
            final Resources r = getContext().getResources();

            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) textview.getLayoutParams();
            int hMargin = (int) r.getDimension(R.dimen.margin_hor_medium);
            int vMargin = r.getDimensionPixelSize(R.dimen.margin_approach_progress);
            param.setMargins(hMargin, vMargin, hMargin, 0);
        }

        setupNativeSim2dView(this, R.id.body, -1, "Top", "label");
        setupNativeSim2dView(this, R.id.textboxlower, -2, "Bottom", "label");
    }

    /**
     * Resets per-step state before a new step's JSON arrives. The darkness is hidden, the
     * more-info flags and magnifier flag are cleared, and the lower box is removed. The next
     * message is then treated as the first again.
     */
    public void onNewStep() {
        firstJsonUpdate = true;
        final PageApproach pa = getPageManager().getPageApproach();
        Arrays.fill(pa.uiLayoutsUpdated, false);
        pa.waitingForUiLayout = true;
        TextView textviewlower = (TextView) rootView.findViewById(R.id.textboxlower);
        ImageView darkness = ((ImageView) rootView.findViewById(R.id.darkness));
        darkness.setVisibility(View.INVISIBLE);
        hasMoreInfo = false;
        moreInfoButtonNeeded = false;
        magnifyingGlassShown = false;
        if (textviewlower != null) {
            textviewlower.setVisibility(View.GONE);
        }
    }


    /**
     * processMoreInfoJSON and processUiUpdate run first, so the more-info flags and label are
     * current by the time setUpMoreInfo is called below. The top text comes from "text", or from
     * the well-done string when the step is "finalstep". "textBoxText" goes to the lower box, or
     * is appended to the top text when "textBoxPos" is "upper".
     */
    @Override
    public void preparePageFromJSON(final PageApproach page, JSONObject jsonObj) {
        tsLog.d(TAG, "preparePageFromJSON " + jsonObj);

        processMoreInfoJSON(jsonObj);
        processUiUpdate(jsonObj);

        final TextView textview;

        // the "top" text view
        textview = ((TextView) rootView.findViewById(R.id.body));
        boolean hastextview = (textview != null);
        String bodyText = "";
        boolean newBodyText = false;

        if (hastextview) {
            // body text
            try {
                // The final step always shows the completion message, even if the JSON carries
                // "text".
                if ("finalstep".equals(getPageManager().getModuleStepName())) {
                    bodyText = getContext().getString(R.string.simWellDoneComplete);
                    newBodyText = true;

                } else if (jsonObj.has("text")) {
                    bodyText = jsonObj.getString("text");
                    newBodyText = true;
                }

                PageApproach.SubstepMode substepMode = page.getSubstepMode();
                // Visibility is decided only on the first message of a step. In non-testing
                // substeps the body is shown.
                if (firstJsonUpdate && substepMode == PageApproach.SubstepMode.NOT_TESTING) {
                    textview.setVisibility(View.VISIBLE);
                }

                // In testing mode the "testTextAfterChoice" key flips the rule. With the key, the
                // body is hidden during CHOOSE and shown in other substeps. Without it, the body
                // is shown only during CHOOSE.
                if (firstJsonUpdate && getPageManager().getPageApproach().getModuleMode() == PageApproach.ApproachMode.TESTING &&
                        substepMode != PageApproach.SubstepMode.NOT_TESTING) {
                    if (jsonObj.has("testTextAfterChoice")) {
                        switch (substepMode) {
                            case CHOOSE:
                                textview.setVisibility(View.GONE);
                                break;
                            default:
                                textview.setVisibility(View.VISIBLE);
                                break;
                        }
                    } else {
                        switch (substepMode) {
                            case CHOOSE:
                                textview.setVisibility(View.VISIBLE);
                                break;
                            default:
                                textview.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                tsLog.e(TAG, e.getMessage());
            }
        }

        tsLog.d(TAG, "> has body view? " + hastextview + "\n> bodyText = " + bodyText);

        final TextView textviewlower = (TextView) rootView.findViewById(R.id.textboxlower);
        boolean hastextviewlower = (textviewlower != null);

        // The outer try guards reading the text and the inner try guards reading "textBoxPos". A
        // missing position therefore logs an error and drops the text.
        if (jsonObj.has("textBoxText")) {
            try {
                String newTextBoxText = jsonObj.getString("textBoxText");
                try {
                    // Only the exact value "upper" merges into the body, after a blank line. Any
                    // other value sets and shows the lower box.
                    String textBoxPos = jsonObj.getString("textBoxPos");
                    if (textBoxPos.equals("upper")) {
                        bodyText += "\n\n" + newTextBoxText;
                        newBodyText = true;
                    } else {
                        if ((hastextviewlower)) {
                            textviewlower.setText(newTextBoxText);
                            textviewlower.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    tsLog.e(TAG, e.getMessage());
                }
            } catch (Exception e) {
                tsLog.e(TAG, e.getMessage());
            }

            tsLog.d(TAG, "> has textbox text; bodyText = " + bodyText);
        }

        // A step whose first message has no body text hides the body. updateMoreInfoVisibility
        // then hides the more-info button, because that button needs a visible body.
        if (!newBodyText && firstJsonUpdate) {
            if (textview != null) {
                textview.setVisibility(View.GONE);
            }
            updateMoreInfoVisibility();
        }

        // Later messages in the same step update text but no longer change the body's visibility.
        firstJsonUpdate = false;

        // Both views are passed to the simulation even when one was not found in the layout.
        final Sim2dCanvas sim2d = getPageManager().getPageApproach().getSim2dCanvas();
        sim2d.updateLuaWithView(textview, "Top");
        sim2d.updateLuaWithView(textviewlower, "Bottom");

        // Branch data reaches Lua as the array's JSON string, and only when the page runs Lua and
        // the array parses.
        if (page.hasLua() && jsonObj.has("branches")) {
            JSONArray jarray = jsonObj.optJSONArray("branches");

            if (jarray != null) {
                String cs = jarray.toString();
                JNIHandler.JNI_approachCallLuaFnWithString("_sim2dgotBranchInfo", cs);
            }
        }

        // the step title
        TextView tv = (TextView) rootView.findViewById(R.id.stepName);
        // The separate step label is hidden first. When the body is visible the debug step name is
        // put into the body text instead; otherwise updateDebugDisplay reshows the label.
        if (tv != null) {
            tv.setVisibility(View.INVISIBLE); // will be unhidden by updateDebugDisplay
        }
        if (textview != null && textview.getVisibility() == View.VISIBLE) {

            if (newBodyText) {

                if (G.Config.debugStepTitles) {
                    String dt = "<Step: " + getPageManager().getModuleStepName() + ">";
                    bodyText = dt + " " + bodyText;
                }

                tsLog.i(TAG, "setting top text view text to " + bodyText);
                textview.setText(bodyText);

                // The text stored here includes any upper text-box text and debug prefix. The
                // inline more-info toggle appends to this and later restores it.
                setUpperBoxText(bodyText);
                setUpMoreInfo();
            }
        } else {
            // the text view is hidden but still need updateDebugDisplay for step title
            // to unhide the stepName view
            updateDebugDisplay();
        }
    }

    /**
     * Shows "Step: <name>" in the stepName label, only when debug step titles are configured and
     * the label exists.
     */
    @Override
    public void updateDebugDisplay() {
        TextView tv = (TextView) rootView.findViewById(R.id.stepName);
        if (G.Config.debugStepTitles && tv != null) {
            String dt = "Step: " + getPageManager().getModuleStepName();
            tv.setText(dt);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three cases. The layout is hidden when the button is not needed, the label is null, or the
     * body is not VISIBLE. An empty label leaves the current visibility unchanged. Otherwise the
     * layout and button are shown.
     */
    public void updateMoreInfoVisibility() {
        // If the body text isn't visible anymore and the "More Info" button is present,
        // hide the button.
        TextView textview = (TextView) rootView.findViewById(R.id.body);
        int textviewVis = textview.getVisibility();

        RelativeLayout allMoreInfoElements = ((RelativeLayout) rootView.findViewById(R.id.moreInfoTextLayout));

        if (!moreInfoButtonNeeded || moreInfoLabel == null || textviewVis != View.VISIBLE) {
            allMoreInfoElements.setVisibility(View.GONE); // hide button
        }
        else if (moreInfoLabel.isEmpty()) {
            // if no text, don't show button.
        } else {
            // Show the "More Info" button immediately
            allMoreInfoElements.setVisibility(View.VISIBLE);
            View moreInfoButton = rootView.findViewById(R.id.moreInfoButton);
            moreInfoButton.setVisibility(View.VISIBLE);
        }
    }

    // == Touch Events ==

    static void pointViewToVideo(Point p, View v) {
        // Assuming video resolution aspect ratio of 2:3, currently
        p.x = p.x * 320 / v.getWidth();
        // Maps view pixels to a fixed 320x480 space, scaling each axis on its own with integer
        // division. A view 640 px wide maps x = 100 to 100 * 320 / 640 = 50.
        p.y = p.y * 480 / v.getHeight();
    }

    /**
     * Inverse of pointViewToVideo. With a view 1080 px wide, the magnifier radius 80 becomes 80 *
     * 1080 / 320 = 270 px.
     */
    protected static void pointVideoToView(Point p, View v) {
        // Assuming video resolution aspect ratio of 2:3, currently
        p.x = p.x * v.getWidth() / 320;
        p.y = p.y * v.getHeight() /480;
    }

    public boolean isMagnifyingGlassShown() {
        return magnifyingGlassShown;
    }

    public boolean isExploreButtonOnRight() {
        return exploreButtonIsOnRight;
    }

    /**
     * Any touch on the page closes an open web view, unless magnifier mode is active.
     */
    public void onTouchEvent(MotionEvent event) {
        if (!magnifyingGlassShown && webViewState != WebViewState.WEBVIEW_HIDDEN) {
            hideInfoWebView(false);
        }
    }

    /**
     * Back first leaves magnifier mode, then closes the web view. It returns false when neither is
     * open, so the caller handles back itself.
     */
    public boolean handledBackPressed() {
        if (magnifyingGlassShown) {
            goToMagGlassMode(false);
            return true;
        }

        // Apply to Web view
        if (webViewState != WebViewState.WEBVIEW_HIDDEN) {
            hideInfoWebView(false);
            return true;
        }

        return false;
    }

    /**
     * Must run before an overlay hides these views, because restore puts back whatever was
     * captured here. Both the magnifier button and the more-info web view path call it first.
     */
    private void saveTextAndTimlineVis() {
        TextView textview = (TextView) rootView.findViewById(R.id.body);
        TextView textviewlower = (TextView) rootView.findViewById(R.id.textboxlower);
        topTextVisible = textview.getVisibility();
        bottomTextVisible = textviewlower.getVisibility();
        timelineVisible = getPageManager().isTimelineVisible();
    }

    private void restoreTextAndTimlineVis() {
        TextView textview = (TextView) rootView.findViewById(R.id.body);
        TextView textviewlower = (TextView) rootView.findViewById(R.id.textboxlower);

        textview.setVisibility(topTextVisible);
        textviewlower.setVisibility(bottomTextVisible);
        // Skipped until a value has been saved.
        if (timelineVisible != null) {
            getPageManager().setTimelineVisible(timelineVisible);
        }
    }

    // == Moving the info web view up and down ==

    private void hideInfoWebView(boolean resetStepOnComplete) {
        // Does nothing when already hidden. Scrolling is disabled and the darkness removed at
        // once, while the view slides from its current y to just below the root's measured height.
        if (webViewState != WebViewState.WEBVIEW_HIDDEN) {
            webViewState = WebViewState.WEBVIEW_HIDDEN;
            try {

                final TSWebView webView = (TSWebView) rootView.findViewById(R.id.moreinfowebview);
                webView.setScrollEnabled(false);
                final ImageView darkness = ((ImageView) rootView.findViewById(R.id.darkness));
                darkness.setVisibility(View.INVISIBLE);

                ValueAnimator animation = ValueAnimator.ofFloat(webView.getY(), rootView.getMeasuredHeight());

                // listener updates y periodically
                animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float y = (Float) animation.getAnimatedValue();
                        webView.setY(y);
                    }
                });

                // Restoration waits for the slide to finish. Only then is the view hidden and the
                // footer, text boxes, timeline and more-info button brought back.
                animation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        webView.setVisibility(View.INVISIBLE);       // hide when fully hidden
                        getPageManager().restoreFooterVis();
                        restoreTextAndTimlineVis();
                        reshowMoreInfo();
                    }
                });
                animation.setDuration(ANIM_TIME);
                animation.start();

                // don't show mag button when leaving mag glass mode
                if (!resetStepOnComplete) {
                    // The button comes back right away rather than at animation end, and only
                    // while the magnifier is allowed and inactive.
                    if (allowMagGlass && !magnifyingGlassShown) {
                        showMagButton();
                    }
                }

                onWebViewHidden();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens only from the hidden state. The view is made screen-height tall and placed just below
     * the screen, then slid up to the mini position.
     */
    private void showMiniInfoWebView() {
        if (webViewState == WebViewState.WEBVIEW_HIDDEN) {
            try {

                final TSWebView webView = (TSWebView) rootView.findViewById(R.id.moreinfowebview);
                webViewState = WebViewState.WEBVIEW_MINI;
                webView.setVisibility(View.VISIBLE);      // show before animating
                webView.setScrollEnabled(false);

                ViewGroup.LayoutParams params = webView.getLayoutParams();
                int screenHeight = G.screenHeight;
                params.height = screenHeight;
                webView.setY(screenHeight);      // off screen
                webView.setLayoutParams(params);

                final ImageView darkness = ((ImageView) rootView.findViewById(R.id.darkness));
                // In magnifier mode the darkness is left alone, so the glass stays uncovered.
                if (!magnifyingGlassShown) {
                    darkness.setAlpha(0.0f);
                    darkness.setVisibility(View.VISIBLE);        // must be visible when animating
                }

                // On a 2000 px screen this animates y from 2000 to 1540.
                ValueAnimator animation = ValueAnimator.ofFloat(screenHeight,
                        screenHeight * (1 - INFO_VIEW_MINI_HEIGHT));

                // listener updates y and alpha values periodically during animation
                animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float f = animation.getAnimatedFraction();
                        float y = (Float) animation.getAnimatedValue();

                        // Each frame raises the darkness and then the web view, so the web view
                        // stays above the darkness and every other child.
                        if (!magnifyingGlassShown) {
                            darkness.setAlpha(MAX_DARKNESS_ALPHA * f);
                            darkness.bringToFront();
                        }
                        webView.setY(y);
                        webView.bringToFront();
                    }
                });

                animation.setDuration(ANIM_TIME);
                animation.start();

                // Hiding more-info clears moreInfoButtonNeeded. reshowMoreInfo sets it again when
                // the view hides.
                hideMoreInfo();
                getPageManager().hideFooter();

                onWebViewShown();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Any non-full state can expand, including mini. The magnifier button is removed without
     * animation, the view slides up to the root's top, and the timeline is hidden.
     */
    private void showFullInfoWebView() {
        if (webViewState != WebViewState.WEBVIEW_FULL) {
            try {
                final TSWebView webView = (TSWebView) rootView.findViewById(R.id.moreinfowebview);
                webViewState = WebViewState.WEBVIEW_FULL;
                hideMagButtonImmediately();

                final ImageView darkness = ((ImageView) rootView.findViewById(R.id.darkness));
                webView.setVisibility(View.VISIBLE);    // show before animating

                // animate, and only enable scrolling at end
                ValueAnimator animation = ValueAnimator.ofFloat(webView.getY(), rootView.getY());
                animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        darkness.bringToFront();
                        float y = (Float) animation.getAnimatedValue();
                        webView.setY(y);
                        webView.bringToFront();
                    }
                });

                // Scrolling is enabled only after the slide ends, so the content does not scroll
                // while the view is still moving.
                animation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        webView.setScrollEnabled(true);
                    }
                });

                animation.setDuration(ANIM_TIME);
                animation.start();

                getPageManager().setTimelineVisible(false);

                // The event is tagged with the current more-info id, or "unknown" when the id is
                // null or empty.
                String uid = moreInfoId;
                if (uid == null || uid.isEmpty()) {
                    uid = UNKNOWN;
                }
                sendEventSimInfoModeDetail(uid);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setUpperBoxText(String text) {
        upperBoxText = text;
    }

    /**
     * Configures the more-info web view once per setup. It enables JavaScript, makes the
     * background transparent, attaches swipe and tap handling, intercepts link clicks, collapses
     * the view to 1 px tall and wires the magnifier button.
     */
    private void onSetUpWebView() {
        try {
            final TSWebView webView = (TSWebView) rootView.findViewById(R.id.moreinfowebview);
            webView.getSettings().setJavaScriptEnabled(true);

            // transparent background
            webView.setBackgroundColor(0x00000000);
            // The layer type follows the API level: hardware layers on KitKat and later, software
            // before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }

            UpDownSwipeGestureDetector detector = new UpDownSwipeGestureDetector();
            detector.setWebView(webView);
            this.webviewDetector = new GestureDetectorCompat(getContext(), detector);
            // Every touch is fed to the gesture detector, which opens, expands or dismisses the
            // view.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    webviewDetector.onTouchEvent(event);

                    // note that this doesn't consume the event. If we return 'true' it can stop other
                    // web view functions such as clicking on links to work.
                    return false;
                }
            });

            // Every clicked URL is reported to the approach as a uiUpdate message, with the URL
            // escaped by JSONObject.quote. Entity links are handled here and never load. Any other
            // URL is logged and then handled by the default WebViewClient behaviour.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // report what link was clicked.
                    getPageManager().getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"uiUpdate\",\"url\":" + JSONObject.quote(url) + "}");

                    String entityIdTryingToLoad = "http://entity_id.";
                    boolean processed = false;
                    // entity links
                    if (url.contains(entityIdTryingToLoad)) {
                        String entityId = url;
                        entityId = entityId.replace(entityIdTryingToLoad, "");
                        entityId = entityId.replace("/", "");
                        requestInfoForEntity(entityId);
                        sendEventEntityId(entityId);
                        processed = true;
                    } else {
                        sendEventUrl(url);
                    }

                    // Returning true stops the web view from navigating to the entity link.
                    if (processed) {
                        return true;
                    }
                    // load other links normally

                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Transparency and the layer type are set again after each page load, matching the
                // setup above.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // transparent background
                    view.setBackgroundColor(0x00000000);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        view.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                    } else {
                        view.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
                    }
                }
            });

            // make 1 pixel high on start
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            // Starts 1 px tall. showMiniInfoWebView resizes it to the screen height before sliding
            // it in.
            params.height = 1;
            webView.setLayoutParams(params);

            // Tapping anywhere in the explore layout enters magnifier mode.
            final RelativeLayout magButton = (RelativeLayout) rootView.findViewById(R.id.exploreLayout);

            magButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMagButton();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the page id, module codename, version code and current step name to the event, then
     * logs it as ButtonPressed. If adding any of these fails, the error is logged and the event is
     * not sent.
     */
    private void sendEvent(JSONObject jo) {
        try {
            // add page and module details
            final Version version = getPageManager().getPageApproach().getVersion();
            jo.put("page_id", APPROACH);
            jo.put("module_name", version.getCodename());
            jo.put("module_version", version.getVersionCode());
            jo.put("step_name", getPageManager().getModuleStepName());

            EventManager.getInstance().logEvent(BUTTON_PRESSED, jo);
        }  catch (JSONException je) {
            tsLog.e(TAG, "Error setting up event: " + je.getMessage());
        }
    }

    /**
     * Each sender below builds its fields in a try. A failed put is printed, but the event is
     * still passed to sendEvent.
     */
    private void sendEventSimMagGlass() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(BUTTON_NAME, "SimMagGlass");
            jo.put("triggered_by", "button");
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(jo);
    }

    private void sendEventSimInfoInlineInfoClosed() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(BUTTON_NAME, "SimInfoInlineInfoClosed");
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(jo);
    }

    private void sendEventSimInfoInlineInfoOpened() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(BUTTON_NAME, "SimInfoInlineInfoOpened");
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(jo);
    }

    private void sendEventSimInfoDismissed(String id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(BUTTON_NAME, "SimInfoDismissed");
            jo.put("triggered_by", "button");
            jo.put("item_uid",   id);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(jo);
    }

    private void sendEventSimInfoMode(String id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(BUTTON_NAME, "SimInfoMode");
            jo.put("triggered_by", "button");
            jo.put("item_uid",   id);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(jo);
    }

    private void sendEventEntityId(String entityId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(BUTTON_NAME,   "SimInfoLink");
            jo.put("item_uid",      entityId);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(jo);
    }

    private void sendEventUrl(String url) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(BUTTON_NAME, "SimInfoLink");
            jo.put("url",         url);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(jo);
    }

    private void sendEventSimInfoModeDetail(String id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(BUTTON_NAME, "SimInfoModeDetail");
            jo.put("item_uid",    id);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(jo);
    }

    /**
     * Collapses inline more-info: puts the saved body text back, resets the label, and shows the
     * button in place of the up arrow.
     */
    private void restoreMoreInfoInlineUiElements() {

        final TextView textview = (TextView) rootView.findViewById(R.id.body);
        textview.setText(upperBoxText);
        moreInfoInlineTextIsDisplayed = false;

        final TextView moreInfoText = (TextView) rootView.findViewById(R.id.moreInfoText);
        moreInfoText.setText(moreInfoLabel);

        View moreInfoButton =  rootView.findViewById(R.id.moreInfoButton);
        moreInfoButton.setVisibility(View.VISIBLE);

        ImageView arrowImage = ((ImageView) rootView.findViewById(R.id.moreInfoUpArrow));
        arrowImage.setVisibility(View.GONE);
    }

    /**
     * Toggles more-info. With inline text it expands or collapses text inside the body. Otherwise
     * it closes an open web view, or asks for the entity's info page.
     */
    private void onMoreInfoButton() {

        // Expanding appends the inline text after a blank line, swaps the button for the up arrow
        // and slides the magnifier button away. Collapsing reverses this and brings the magnifier
        // button back.
        if (hasMoreInfoInlineText) {
            if (moreInfoInlineTextIsDisplayed) {
                restoreMoreInfoInlineUiElements();
                sendEventSimInfoInlineInfoClosed();

                if (allowMagGlass) {
                    showMagButton();
                }
            } else {
                moreInfoInlineTextIsDisplayed = true;

                final TextView textview = (TextView) rootView.findViewById(R.id.body);
                String displayText = upperBoxText + "\n\n" + moreInfoInlineText;
                textview.setText(displayText);

                View moreInfoButton =  rootView.findViewById(R.id.moreInfoButton);
                moreInfoButton.setVisibility(View.GONE);

                ImageView arrowImage = ((ImageView) rootView.findViewById(R.id.moreInfoUpArrow));
                arrowImage.setVisibility(View.VISIBLE);

                if (allowMagGlass) {
                    hideMagButton();
                }

                sendEventSimInfoInlineInfoOpened();
            }
        } else {
            String uid = moreInfoId;
            if (uid == null || uid.isEmpty()) {
                uid = UNKNOWN;
            }
            // A tap while the web view is open always closes it and logs the dismissal.
            if (webViewState != WebViewState.WEBVIEW_HIDDEN) {
                hideInfoWebView(false);
                sendEventSimInfoDismissed(uid);
            } else {
                // Nothing is shown here. The footer and text state are saved for the later
                // restore, and the info request is sent. The web view opens only when
                // setMoreInfoText receives non-empty HTML.
                if (moreInfoId != null && moreInfoId.length() > 0) {
                    getPageManager().saveFooterVis();
                    saveTextAndTimlineVis();
                    requestInfoForEntity(moreInfoId);
                    sendEventSimInfoMode((uid));
                    hideMagButton();
                }
            }
        }
    }

    /**
     * Sends an infoRequest for the id, escaped with JSONObject.quote. The "unknown" placeholder is
     * never requested.
     */
    public void requestInfoForEntity(String entityId) {
        if (!entityId.equals(UNKNOWN)) {
            getPageManager().getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"infoRequest\",\"entityId\":" + JSONObject.quote(entityId) + "}");
        }
    }

    /**
     * Both this and reshowMoreInfo keep moreInfoButtonNeeded in step with the layout's visibility.
     */
    private void hideMoreInfo() {
        moreInfoButtonNeeded = false;
        rootView.findViewById(R.id.moreInfoTextLayout).setVisibility(View.GONE);
    }

    /**
     * Sets the flag even when the step has no more-info, but shows the layout only when it does.
     */
    private void reshowMoreInfo() {
        moreInfoButtonNeeded = true;
        if (hasMoreInfo) {
            rootView.findViewById(R.id.moreInfoTextLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the more-info button after new body text. Inline text is first reset to its
     * collapsed form. When the step has more-info and the button is needed, it sets the label,
     * click handler, thumbnail, arrows and colour scheme. Finally the magnifier button is offered
     * if allowed.
     */
    private void setUpMoreInfo() {

        final RelativeLayout moreInfoLayout = (RelativeLayout) rootView.findViewById(R.id.moreInfoTextLayout);
        final TextView moreInfoText = (TextView) rootView.findViewById(R.id.moreInfoText);
        final ImageView moreInfoThumbImage = (ImageView) rootView.findViewById(R.id.moreInfoThumbnail);

        // Any inline text left expanded from the last message is collapsed before the new label is
        // shown.
        if (hasMoreInfoInlineText) {
            restoreMoreInfoInlineUiElements();
        }

        if (hasMoreInfo && moreInfoButtonNeeded) {
            moreInfoLayout.setVisibility(View.VISIBLE);
            moreInfoText.setText(moreInfoLabel);

            View moreInfoButton =  rootView.findViewById(R.id.moreInfoButton);
            moreInfoButton.setVisibility(View.VISIBLE);

            moreInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMoreInfoButton();
                }
            });

            // A thumbnail path that does not exist on disk falls back to the launcher drawable. An
            // empty path never reaches here, since processMoreInfoJSON leaves the flag false for
            // it.
            if (hasMoreInfoThumbnail) {
                Drawable img;
                File imgFile = new File(moreInfoThumbFilename);
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    img =  new BitmapDrawable(getContext().getResources(), myBitmap);
                } else {
                    // file not found; use default icon.
                    img =  ContextCompat.getDrawable(getContext(), R.drawable.ts_launch);
                }
                moreInfoThumbImage.setImageDrawable(img);
                moreInfoThumbImage.setVisibility(View.VISIBLE);
            } else {
                moreInfoThumbImage.setVisibility(View.INVISIBLE);
            }

            ImageView moreInfoDownArrowLeft = ((ImageView) rootView.findViewById(R.id.moreInfoDownArrowLeft));
            ImageView moreInfoDownArrowRight = ((ImageView) rootView.findViewById(R.id.moreInfoDownArrowRight));
            ImageView moreInfoUpArrow = ((ImageView) rootView.findViewById(R.id.moreInfoUpArrow));

            // down arrows only shown for inline text
            if (!hasMoreInfoInlineText) {
                // The down arrows show only when the tap expands inline text, not when it opens
                // the web view.
                moreInfoDownArrowLeft.setVisibility(View.INVISIBLE);
                moreInfoDownArrowRight.setVisibility(View.INVISIBLE);
            } else {
                moreInfoDownArrowLeft.setVisibility(View.VISIBLE);
                moreInfoDownArrowRight.setVisibility(View.VISIBLE);
            }

            // button colour
            Context context = getContext();
            // Reverse uses a blue background and white text, with the arrows in their own colours.
            // Normal uses a white background and blue text, and tints all three arrows blue with
            // SRC_ATOP.
            if (moreInfoReverse) {
                moreInfoText.setBackgroundColor(ContextCompat.getColor(context, R.color.TSBlue));
                moreInfoLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.TSBlue));

                moreInfoText.setTextColor(ContextCompat.getColor(context, R.color.White));

                moreInfoDownArrowLeft.clearColorFilter();
                moreInfoDownArrowRight.clearColorFilter();
                moreInfoUpArrow.clearColorFilter();

            } else {
                moreInfoText.setBackgroundColor(ContextCompat.getColor(context, R.color.White));
                moreInfoLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.White));

                moreInfoText.setTextColor(ContextCompat.getColor(context, R.color.TSBlue));

                moreInfoDownArrowLeft.setColorFilter(ContextCompat.getColor(getContext(), R.color.TSBlue),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
                moreInfoDownArrowRight.setColorFilter(ContextCompat.getColor(getContext(), R.color.TSBlue),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
                moreInfoUpArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.TSBlue),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            moreInfoLayout.setVisibility(View.GONE);
        }

        if (allowMagGlass && !magnifyingGlassShown) {
           showMagButton();
        }
    }

    /**
     * Empty HTML closes the web view. Otherwise the content is loaded as UTF-8 and the view opens
     * in mini state; an already open view just gets the new content.
     */
    private void setMoreInfoText(String infoHtml, String baseUrl) {
        if (infoHtml.isEmpty()) {
            hideInfoWebView(false);
        } else {
            try {
                final TSWebView webView = (TSWebView) rootView.findViewById(R.id.moreinfowebview);
                webView.loadDataWithBaseURL(baseUrl, infoHtml, "text/html", "UTF-8", "");
                showMiniInfoWebView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Subclasses override this to report whether the button, on the side now in
     * exploreButtonIsOnRight, would cover other content. positionExploreButton calls it after
     * setting that side.
     */
    protected boolean exploreButtonOverlapFound() {
        // default implementation just returns false, but you can override it and check for overlaps.
        return false;
    }

    /**
     * Returns whether the button can be placed, and leaves exploreButtonIsOnRight set to the
     * chosen side. It returns false before the root has been laid out.
     */
    private boolean positionExploreButton(ExploreButtonPos exploreButtonPos) {

        if (rootView.getWidth() < 1) {
            return false;
        }

        // Fixed modes try one side only. Preferred modes try their side and, on overlap, the
        // other.
        switch (exploreButtonPos) {
            case EXPLORE_BUTTON_FIXED_LEFT:
                exploreButtonIsOnRight = false;
                if (exploreButtonOverlapFound()) {
                    return false;
                }
                return true;

            case EXPLORE_BUTTON_FIXED_RIGHT:
                exploreButtonIsOnRight = true;
                if (exploreButtonOverlapFound()) {
                    return false;
                }
                return true;

            case EXPLORE_BUTTON_PREFERRED_LEFT:
                exploreButtonIsOnRight = false;
                break;

            case EXPLORE_BUTTON_PREFERRED_RIGHT:
                exploreButtonIsOnRight = true;
                break;
        }

        // Example: PREFERRED_LEFT with overlap on the left moves the button to the right and
        // succeeds there. If the right overlaps too, it fails and the side stays right.
        if (exploreButtonOverlapFound()) {
            exploreButtonIsOnRight = !exploreButtonIsOnRight;

            // we switched to the other side, now if that's got overlap then fail:
            if (exploreButtonOverlapFound()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delays positioning and showing the mag button until the next layout pass.
     */
    private void setUpExploreButtonOnceLayoutHasRendered(final ExploreButtonPos exploreButtonPos) {

        // The layout's width is needed for placement, so the work waits for the next global
        // layout. The listener removes itself first, so it runs once.
        if (allowMagGlass) {
            final RelativeLayout layout = (RelativeLayout) rootView;
            ViewTreeObserver vto = layout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // A failed placement turns allowMagGlass off until a later JSON message sets
                    // it again.
                    allowMagGlass = allowMagGlass && positionExploreButton(exploreButtonPos);
                    if (allowMagGlass) {
                        showMagButton();
                    } else {
                        hideMagButton();
                    }
                }
            });
        }
    }

    /**
     * Any missing key or wrong type throws a JSONException. That stops the rest of the uiUpdate
     * object, with nothing logged. For example, a web view payload without "baseUrl" also means
     * any toast in the same object is skipped.
     */
    private void processUiUpdate(JSONObject jsonObj)
    {
        if (jsonObj.has("uiUpdate")) {
            try {
                JSONObject uiUpdate = jsonObj.getJSONObject("uiUpdate");

                if (uiUpdate.has("webview")) {
                    JSONObject webview = uiUpdate.getJSONObject("webview");
                    String html =  webview.getString("html");
                    String baseUrl =  webview.getString("baseUrl");
                    // Set before the view opens, so closing it leaves the lower text box hidden.
                    bottomTextVisible = View.GONE;  // default is GONE for InfoWeb
                    setMoreInfoText(html, baseUrl);
                }

                if (uiUpdate.has("toast")) {
                    JSONObject toast = uiUpdate.getJSONObject("toast");
                    final String text =  toast.getString("text");
                    if (!text.isEmpty()) {    // only if non-empty text
                        // Empty text posts nothing. Other text is shown as a short toast on the
                        // main thread.
                        toastHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                // ignore
            }
        }
    }

    /**
     * Reads more-info, entity and magnifier keys. Every read sits in one try, so the first
     * exception stops all later keys in the message and is only logged.
     */
    private void processMoreInfoJSON(JSONObject jsonObj) {
        try {

            // allowMagGlass is set before the position is read. An index outside 0–3 throws after
            // that point, and the rest of the message is skipped.
            if (jsonObj.has("allowMagnifyingGlass")) {
                allowMagGlass = jsonObj.getBoolean("allowMagnifyingGlass");

                ExploreButtonPos exploreButtonPos = ExploreButtonPos.EXPLORE_BUTTON_PREFERRED_LEFT;
                if (jsonObj.has("exploreButtonPos")) {
                    int valAsInt = jsonObj.getInt("exploreButtonPos");
                    exploreButtonPos = ExploreButtonPos.values()[valAsInt];
                }
                setUpExploreButtonOnceLayoutHasRendered(exploreButtonPos);
            }

            // The four coordinates are read together, gated only by "magCentreX", so a message
            // must carry all four.
            if (jsonObj.has("magCentreX")) {
                magCentre.x = jsonObj.getInt("magCentreX");
                magCentre.y = jsonObj.getInt("magCentreY");
                magHandle.x = jsonObj.getInt("magHandleX");
                magHandle.y = jsonObj.getInt("magHandleY");
            }
            // A request goes out only when the id changes and the web view is not full. While
            // full, the stored id is kept, so the same id arriving later still triggers a request.
            if (jsonObj.has("entityId")) {
                String newEntityId = jsonObj.getString("entityId");
                if (!newEntityId.equals(entityId)) {
                    if (webViewState != WebViewState.WEBVIEW_FULL) {     // don't show another if full view
                        entityId = newEntityId;
                        requestInfoForEntity(entityId);
                    }
                }
            }

            if (jsonObj.has("magnifyingGlassActive")) {
                magnifyingGlassShown = jsonObj.getBoolean("magnifyingGlassActive");
            }

            // Full HTML is loaded with an empty base URL, opening or updating the web view.
            if (jsonObj.has("moreInfoFullText")) {
                String fullHtml = jsonObj.getString("moreInfoFullText");
                setMoreInfoText(fullHtml, "");
            }

            // when this tag is included, we ensure the button is shown. Doesn't matter
            // if the button has already been dismissed
            if (jsonObj.has("moreInfoId")) {
                // Any message with this key makes the button needed again, even after it was
                // dismissed.
                moreInfoId = jsonObj.getString("moreInfoId");
                hasMoreInfo = true;
                moreInfoButtonNeeded = true;
            }

            if (jsonObj.has("moreInfoLabel")) {
                hasMoreInfo = true;
                moreInfoButtonNeeded = true;
                moreInfoLabel = jsonObj.getString("moreInfoLabel");

                // Each label message resets the inline text and thumbnail flags. A message without
                // these keys turns the features off, though the old string and filename stay
                // stored.
                hasMoreInfoInlineText = false;
                if (jsonObj.has("moreInfoInlineText")) {
                    moreInfoInlineText = jsonObj.getString("moreInfoInlineText");
                    hasMoreInfoInlineText = (moreInfoInlineText.length() > 0);
                    moreInfoInlineTextIsDisplayed = false;
                }

                hasMoreInfoThumbnail = false;
                if (jsonObj.has("moreInfoThumbnail")) {
                    String moreInfoThumb = jsonObj.getString("moreInfoThumbnail");
                    if (moreInfoThumb.length() > 0) {
                        moreInfoThumbFilename = moreInfoThumb;

                        hasMoreInfoThumbnail = true;
                    }
                }

                if (jsonObj.has("moreInfoReverse")) {
                    moreInfoReverse = jsonObj.getBoolean("moreInfoReverse");
                }
            }

        } catch (Exception e) {
            tsLog.e(TAG, "Exception " + e.getMessage());
        }
    }

    /**
     * Slides the button in from its side's edge, building a fresh rounded background each time.
     * Returns early before layout or when the button is already visible.
     */
    private void showMagButton() {
        int parentWidth = rootView.getWidth();
        if (parentWidth < 1) {
            return;
        }

        // General case - animate into view.
        RelativeLayout magButton = (RelativeLayout) rootView.findViewById(R.id.exploreLayout);
        if (magButton.getVisibility() == View.VISIBLE) {
            return;
        }

        // The button is placed at its last translation before it becomes visible, so it appears
        // where the last slide left it.
        magButton.setTranslationX(exploreButtonLastX);
        magButton.setVisibility(View.VISIBLE);

        GradientDrawable shape =  new GradientDrawable();
        magButton.setBackground(shape);

        // Corner radii in GradientDrawable order: top-left, top-right, bottom-right, bottom-left,
        // each as an x,y pair. A left-side button rounds its right corners and a right-side button
        // its left ones.
        float[] radArr = {0, 0, 10, 10, 10, 10, 0, 0};
        float[] radArrReverse = {10, 10, 0, 0, 0, 0, 10, 10};

        shape.setCornerRadii(!exploreButtonIsOnRight ? radArr : radArrReverse);
        shape.setColor(ContextCompat.getColor(getContext(), R.color.TSAlmostWhite));
        shape.setAlpha(237);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magButton.getLayoutParams();
        // With a 1080 px parent and a 200 px button, the right side slides from 1080 to 880 and
        // the left side from -200 to 0.
        float startX = exploreButtonIsOnRight ? parentWidth : -layoutParams.width;
        float endX =  exploreButtonIsOnRight ? (parentWidth-layoutParams.width) : 0;
        // The end position is stored at once, so a hide that starts during this slide begins from
        // the shown position.
        exploreButtonLastX = endX;

        ValueAnimator animation = ValueAnimator.ofFloat(startX, endX);

        // listener updates x periodically
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                magButton.setTranslationX(x);
            }
        });

        animation.setDuration(ANIM_TIME);
        animation.start();
    }

    /**
     * Hides without animation and leaves exploreButtonLastX unchanged.
     */
    private void hideMagButtonImmediately() {
        RelativeLayout magButton = (RelativeLayout) rootView.findViewById(R.id.exploreLayout);
        magButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Slides the button off toward its side's edge, then sets it INVISIBLE. A GONE or INVISIBLE
     * button is left alone.
     */
    public void hideMagButton() {

        RelativeLayout magButton = (RelativeLayout) rootView.findViewById(R.id.exploreLayout);
        int visibility = magButton.getVisibility();

        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            return;
        }

        // The comparison below reads this translation, so a button already recorded as off-screen
        // is hidden without an animation.
        magButton.setTranslationX(exploreButtonLastX);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magButton.getLayoutParams();

        // Mirror of showMagButton. With a 1080 px root and a 200 px button, the right side goes
        // from 880 to 1080 and the left side from 0 to -200.
        float startX = exploreButtonIsOnRight ? rootView.getWidth()-layoutParams.width : 0;
        float endX = exploreButtonIsOnRight ? rootView.getWidth() : -layoutParams.width;

        if (Math.abs(magButton.getTranslationX() - endX) < 1) {
            // already at final position
            magButton.setVisibility(View.INVISIBLE);
            exploreButtonLastX = endX;
            return;
        }

        ValueAnimator animation = ValueAnimator.ofFloat(startX, endX);

        // listener updates x periodically
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                magButton.setTranslationX(x);
                // The position is recorded every frame so the next show or hide starts from where
                // this one reached.
                exploreButtonLastX = x;
            }
        });

        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                magButton.setVisibility(View.INVISIBLE);
            }
        });

        animation.setDuration(ANIM_TIME);
        animation.start();
    }


    /**
     * Only works from outside magnifier mode. The entity id is reset to "unknown" so the next
     * entityId from JSON counts as new and gets requested. The visibility state is saved before
     * goToMagGlassMode hides it, and the approach is told that the magnifier is active.
     */
    private void onMagButton() {
        if (!magnifyingGlassShown) {
            entityId = UNKNOWN;
            magnifyingGlassShown = true;
            getPageManager().saveFooterVis();
            saveTextAndTimlineVis();
            getPageManager().getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"uiMagnifyingGlassActivated\"}");
            sendEventSimMagGlass();

            goToMagGlassMode(true);
        }
    }

    /**
     * Entering hides the footer, body, more-info and button, then runs the web-view-shown hook.
     * Leaving restores directly if no web view is open, because hideInfoWebView does nothing when
     * hidden. Otherwise hideInfoWebView restores the views when its slide ends.
     */
    private void goToMagGlassMode(boolean yesMagGlassMode) {

        magnifyingGlassShown = yesMagGlassMode;

        if (yesMagGlassMode) {
            getPageManager().hideFooter();
            TextView textview = (TextView) rootView.findViewById(R.id.body);
            textview.setVisibility(View.INVISIBLE);
            hideMoreInfo();
            hideMagButton();
            onWebViewShown();
        } else {
            if (webViewState == WebViewState.WEBVIEW_HIDDEN) {
                getPageManager().restoreFooterVis();
                restoreTextAndTimlineVis();
                reshowMoreInfo();
                onWebViewHidden();
            }
            // Passing true stops hideInfoWebView from bringing the magnifier button back at once.
            hideInfoWebView(true);
        }
    }

    /**
     * Paints the rotated glass only in magnifier mode, and not while the full web view covers the
     * page.
     */
    @Override
    public void draw(Canvas canvas, View v) {

        if (magnifyingGlassShown && webViewState != WebViewState.WEBVIEW_FULL) {
            Rect r = new Rect();

            // The radius is in the 320-wide space and is converted to view pixels along x only.
            // That value is used for both the width and the height of the square bounds.
            final int MAG_RADIUS = 80;
            Point pr = new Point(MAG_RADIUS,0);
            pointVideoToView(pr, v);
            rotateMagGlass();

            Point p = magCentre;
            // Enlarged by magGlassScale because the rotated bitmap has more padding. Example: 270
            // px at 45 degrees becomes about 381 px.
            pr.x *= magGlassScale;

            // Square bounds centred on magCentre, which is used as stored from JSON.
            r.set(p.x - pr.x, p.y - pr.x, p.x + pr.x, p.y + pr.x);
            rotatedMagGlass.setBounds(r);
            rotatedMagGlass.draw(canvas);
        }
    }

    /**
     * Angle from the handle to the centre, in radians from atan2, minus the graphic's offset. The
     * bitmap is rebuilt only when that angle changes.
     */
    private void rotateMagGlass() {

        float dx = (magCentre.x - magHandle.x);
        float dy = (magCentre.y - magHandle.y);

        float angle = (float) Math.atan2(dy, dx);

        // offset of 225 degrees (in radians) for the orientation of the magnifying glass graphic
        final float MAGIC_ANGLE = 3.9269907f;
        angle -= MAGIC_ANGLE;

        final float RAD_TO_DEG = 57.29578f;
        // Example: centre (100,100) and handle (150,150) give atan2(-50,-50) = -135 degrees.
        // Subtracting 225 gives -360 degrees, a full turn, so a handle to the lower right leaves
        // the graphic unrotated and the scale at 1.
        float angleDegs = angle * RAD_TO_DEG;

        if (prevAngleDegs != angleDegs) {
            prevAngleDegs = angleDegs;

            // do rotation
            Matrix matrix = new Matrix();
            matrix.postRotate(angleDegs);
            // Filtered rotation of the whole bitmap. Its size grows with the angle, which
            // magGlassScale compensates for when drawn.
            Bitmap rotatedBitmap = Bitmap.createBitmap(magnifyingGlass.getBitmap(),
                    0, 0,
                    magnifyingGlass.getBitmap().getWidth(),
                    magnifyingGlass.getBitmap().getHeight(),
                    matrix, true);

            rotatedMagGlass =  new BitmapDrawable(getContext().getResources(), rotatedBitmap);
            int color = ContextCompat.getColor(getContext(), R.color.Black);
            // Mutated first so the black multiply filter applies only to this drawable copy.
            rotatedMagGlass.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

            // the rotated bitmap grows by up to sqrt(2) at 45 degrees, so the bounds
            // are enlarged by the same factor to keep the glass the same size.
            double sinTimes2 = Math.abs(Math.sin(2.0 * angle));
            magGlassScale = (float) (1.0 + sinTimes2 * 0.41421356f);
        }
    }

    // handles up and down swipes
    private class UpDownSwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * A fling must travel more than 100 px vertically at over 200 px/s to count. Example: y
         * from 800 to 650 at -500 px/s is an upward swipe.
         */
        private static final int SWIPE_MIN_DISTANCE = 100;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        private WebView webview = null;  // must assign before use
        private boolean downCanDismissWebview = false;

        void setWebView(WebView webView) {
            this.webview = webView;
        }

        /**
         * e1 can be null when the gesture's down event was not seen, so the fling is ignored.
         * Multi-touch flings are ignored as well.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }

            int startPointerCount = e1.getPointerCount();
            int endPointerCount = e2.getPointerCount();
            if (startPointerCount > 1 || endPointerCount > 1) {
                return false;
            }

            try {
                float startY = e1.getY();
                float endY = e2.getY();
                float vAY = Math.abs(velocityY);

                // Upward swipes expand the view to full. Downward swipes dismiss it, leaving
                // magnifier mode if active, but only when the view was scrolled to the top at
                // touch down.
                if (startY - endY > SWIPE_MIN_DISTANCE && vAY > SWIPE_THRESHOLD_VELOCITY) {
                    showFullInfoWebView();
                    return true;
                } else if (endY - startY > SWIPE_MIN_DISTANCE && vAY > SWIPE_THRESHOLD_VELOCITY) {
                    // A qualifying downward swipe is consumed even when it cannot dismiss, so
                    // scrolled content is left to its own scrolling.
                    if (downCanDismissWebview) {
                        if (magnifyingGlassShown) {
                            goToMagGlassMode(false);
                        } else {
                            hideInfoWebView(false);
                        }
                    }
                    return true;
                }
            } catch (Exception e) {
                // ignore
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent event) {

            // Boolean for downCanDismissWebview must be calc'd and stored in down event before it
            // can come into play in the onFling event
            downCanDismissWebview = (webview != null) && (webview.getScrollY() == 0);
            // Returning true from onDown lets GestureDetector go on to report flings and taps for
            // this gesture.
            return true;
        }

        /**
         * A tap anywhere on the web view, including the mini strip, expands it to full. Link
         * clicks still work because the touch listener does not consume the event.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            showFullInfoWebView();
            return true;
        }
    }
}
