/*
 * Draws a drag-gesture cursor over a text page's video: target images at fixed points, a shade,
 * ring and ripple around the drag point, and a fading arrow travelling from the drag point toward
 * the first target. preparePageFromJSON takes points and state flags from each incoming message,
 * and the package-private methods change the radii, alpha and visibility that draw() reads. Points
 * and radii stay in video coordinates and are mapped to the view only while drawing; the HIDDEN
 * coordinate marks an absent drag point. A weakly held TimerRunnable is posted on timerHandler in
 * onSetUp, and its callbacks are removed in onShutDown.
 */
package com.brilario.simulation.pagedragger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.simulation.PageApproach;
import com.brilario.simulation.PageApproachText;
import com.brilario.simulation.PageFooterNavigation;
import com.brilario.simulation.PageManager;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageApproachDragger extends PageApproachText {

    public static final String TAG = PageApproachDragger.class.getSimpleName();

    /**
     * Two target images are drawn per fixed point, one over the other; after resetTargetImages
     * only image 0 is visible.
     */
    static final int NUM_TARGET_IMAGES = 2;

    /**
     * Radii below are in video units. draw() maps each one by passing (radius, 0) through
     * pointVideoToView and using the resulting x as half the side of a square.
     */
    private static final int RIPPLE_MIN_RADIUS = 15;
    private static final int RIPPLE_MAX_RADIUS = 35;
    /**
     * The active ring and shade ranges differ by only 0.25, so updateCursorSize changes their size
     * very little: a factor of 1 gives a shade of 22.25 and a ripple of 18.75.
     */
    private static final float RING_ACTIVE_MIN_RADIUS = 18.5f;
    private static final float RING_ACTIVE_MAX_RADIUS = 18.75f;
    private static final float SHADE_ACTIVE_MIN_RADIUS = 22.0f;
    private static final float SHADE_ACTIVE_MAX_RADIUS = 22.25f;
    private static final float TARGET_ACTIVE_MIN_RADIUS = 5;
    private static final float TARGET_ACTIVE_MAX_RADIUS = 35;

    /**
     * Peak arrow alpha out of 255, reached half way through updateArrow's sweep.
     */
    private static final float ARROW_MAX_ALPHA = 128;
    private static final float ARROW_SIZE = 10;
    private static final int IDLE_RING_RADIUS = 15;
    private static final float TARGET_IDLE_RADIUS = 20;
    private static final int IDLE_SHADE_RADIUS = 20;
    /**
     * Both durations are in the same units as the dt passed to checkForCursorTouch and
     * updateProximityFlash.
     */
    private static final float TIME_TO_SWITCH_TO_ACTIVE_STATE = 0.5f;
    private static final float PROXIMITY_FLASH_DURATION = 0.5f;

    @Override
    public String getName() {
        return "Dragger";
    }

    /**
     * Target positions. The first is the one the arrow points at and the one checked for overlap
     * with the explore button.
     */
    private final ArrayList<Point> fixedPoints;
    /**
     * Updated in place from each message; an x of HIDDEN skips the shade, ring and ripple.
     */
    private final Point dragPoint;
    private Point arrowPoint;
    private float rippleRadius = RIPPLE_MIN_RADIUS;
    private float touchDownOnDragCursorTimer = 0;
    private float arrowScale = 1;
    private float shadeRadius = IDLE_SHADE_RADIUS;
    private float ringRadius = IDLE_RING_RADIUS;
    private float proximityFlashTimer = 0;
    /**
     * Sticky flag: any message with isResettingDragger true sets it, and only clearLuaBlock clears
     * it.
     */
    private boolean blockLuaReady;
    private CursorState cursorState = CursorState.CURSOR_IDLE;
    private BitmapDrawable cursorShade;
    private BitmapDrawable cursorRing;
    private BitmapDrawable cursorRipple;
    private BitmapDrawable cursorArrow;
    private BitmapDrawable rotatedArrow;
    private BitmapDrawable[] cursorTarget = new BitmapDrawable[NUM_TARGET_IMAGES];
    /**
     * Per-image target radius, read by draw().
     */
    private float[] targetRadius = new float[NUM_TARGET_IMAGES];

    private boolean cursorsHidden = false;
    private boolean targetHidden = false;
    /**
     * The arrow starts hidden until a message sets arrowHidden false.
     */
    private boolean arrowHidden = true;
    private boolean targetActive = false;
    /**
     * Drag point snapshot from the last recalcArrowDir. updateArrow interpolates from here to the
     * first target, so drag point moves do not shift the sweep until the next recalcArrowDir.
     */
    private Point initialDragPoint;
    // Coordinate value marking a point that is not shown
    private static final int HIDDEN = 47806;

    public PageApproachDragger(final PageManager pageManager, final int resID) {
        super(pageManager, resID);

        setUpCursorUi();

        fixedPoints = new ArrayList<>();
        dragPoint = new Point(HIDDEN, HIDDEN);
        arrowPoint = new Point(HIDDEN, HIDDEN);
    }

    @Override
    public void onShutDown() {
        // Removes every pending callback and message on the handler, so no queued timer tick runs
        // after shutdown.
        timerHandler.removeCallbacksAndMessages(null);
        super.onShutDown();
    }

    /**
     * Loads each cursor drawable and tints it by multiplication; mutate() before setColorFilter
     * keeps the tint from reaching other users of the same resource. Each target image is loaded
     * and mutated separately so the two can differ in alpha and visibility, while the arrow stays
     * untinted. The casts require these resources to be bitmap drawables.
     */
    private void setUpCursorUi() {
        Context context = getContext();

        cursorShade = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.cursor_ui_shade);
        int cursorShadeGrey = ContextCompat.getColor(context, R.color.cursorShadeGrey);
        cursorShade.mutate().setColorFilter(cursorShadeGrey, PorterDuff.Mode.MULTIPLY);

        cursorRing = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.cursor_ui_ring);
        int cyan = ContextCompat.getColor(context, R.color.TSCyan);
        int magenta = ContextCompat.getColor(context, R.color.cursorMagenta);
        cursorRing.mutate().setColorFilter(cyan, PorterDuff.Mode.MULTIPLY);

        cursorRipple = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.cursor_ui_ripple);
        cursorRipple.mutate().setColorFilter(cyan, PorterDuff.Mode.MULTIPLY);

        cursorArrow = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.cursor_ui_chevron);

        for (int i = 0; i < NUM_TARGET_IMAGES; i++) {
            cursorTarget[i] = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.cursor_ui_target);
            cursorTarget[i].mutate().setColorFilter(magenta, PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public void onSetUp() {
        tsLog.i(TAG, "onSetUp()");
        super.onSetUp();

        PageApproach pageApproach = getPageManager().getPageApproach();
        // Shows the cursors again, which an earlier clearPoints or web view may have hidden.
        hideRings(false);

        if (getPageManager().isLearnMode()) {
            PageFooterNavigation footer = new PageFooterNavigation(getPageManager(),
                    PageFooterNavigation.NavigationMode.NEXT_PREVIOUS_ONLY);
            pageApproach.attachFooter(footer);
            footer.setupSim2dViews();

            // fade in the navigation unless the step is only being reset
            if (!pageApproach.isSoftReset()) {
                footer.slowFadeBeforeEnable();
                pageApproach.getPageApproachController().slowDelayBeforeEnable(this);
            }
        }

        // A zero delay runs the first timer tick on the handler's next message-loop pass rather
        // than inside this call.
        timerHandler.postDelayed(timerRunnable, 0);
        setupNativeSim2dView(pageApproach.getPageApproachController().getGlView(), -4, "Timeline", "view");
    }

    /**
     * Hides all cursor drawing as a side effect; a later cursorHidden false flag or
     * hideRings(false) shows it again.
     */
    private void clearPoints() {
        fixedPoints.clear();
        cursorsHidden = true;
    }

    private void addPoint(int x, int y) {
        fixedPoints.add(new Point(x, y));
    }

    /**
     * Draws the targets first, then the shade, ring and ripple, and the arrow last so it sits on
     * top. Nothing is drawn while the magnifying glass is shown or the cursors are hidden. One
     * Rect is reused for every bounds.
     */
    @Override
    public void draw(Canvas c, View v) {
        super.draw(c, v);

        if (isMagnifyingGlassShown() || cursorsHidden) {
            return;
        }

        Rect r = new Rect();

        if (!targetHidden) {
            // draw the targets
            for (Point pi : fixedPoints) {
                for (int i = 0; i < NUM_TARGET_IMAGES; i++) {
                    // Images switched off with setVisible, such as image 1 after
                    // resetTargetImages, are skipped.
                    if (!cursorTarget[i].isVisible()) {
                        continue;
                    }
                    Point p = new Point(pi);
                    pointVideoToView(p, v);
                    // The radius goes through the same mapping as points, and its x becomes the
                    // half side of a square centred on the target.
                    Point pr = new Point((int) targetRadius[i], 0);
                    pointVideoToView(pr, v);
                    r.set(p.x - pr.x, p.y - pr.x, p.x + pr.x, p.y + pr.x);
                    cursorTarget[i].setBounds(r);
                    cursorTarget[i].draw(c);
                }
            }
        }

        // The shade is always drawn when there is a drag point; the ring and ripple depend on
        // their own visibility flags.
        if (dragPoint.x != HIDDEN) {
            Point p = new Point(dragPoint);
            pointVideoToView(p, v);

            // draw the shade
            Point pr = new Point((int) shadeRadius, 0);
            pointVideoToView(pr, v);
            r.set(p.x - pr.x, p.y - pr.x, p.x + pr.x, p.y + pr.x);
            cursorShade.setBounds(r);
            cursorShade.draw(c);

            // draw the ring
            if (cursorRing.isVisible()) {
                Point pr1 = new Point((int) ringRadius, 0);
                pointVideoToView(pr1, v);

                r.set(p.x - pr1.x, p.y - pr1.x, p.x + pr1.x, p.y + pr1.x);
                cursorRing.setBounds(r);
                cursorRing.draw(c);
            }

            // draw the ripple
            if (cursorRipple.isVisible()) {
                Point pr1 = new Point((int) rippleRadius, 0);
                pointVideoToView(pr1, v);
                r.set(p.x - pr1.x, p.y - pr1.x, p.x + pr1.x, p.y + pr1.x);

                cursorRipple.setBounds(r);
                cursorRipple.draw(c);
            }
        }

        // rotatedArrow stays null until recalcArrowDir has run with at least one target.
        if (!arrowHidden && rotatedArrow != null) {
            Point pr1 = new Point((int) ARROW_SIZE, 0);
            pointVideoToView(pr1, v);
            Point p = new Point(arrowPoint);
            pointVideoToView(p, v);

            // The diagonal scale is applied after mapping, in view pixels.
            pr1.x = (int) (pr1.x * arrowScale);

            r.set(p.x - pr1.x, p.y - pr1.x, p.x + pr1.x, p.y + pr1.x);
            rotatedArrow.setBounds(r);
            rotatedArrow.draw(c);
        }
    }

    /**
     * Rotates the chevron bitmap to face the first target and records the sweep start; without
     * targets nothing changes. For a target 10 right and 10 down, atan2 gives 45°, and arrowScale
     * becomes 1 + (√2 − 1)·|sin 90°| ≈ 1.41. A target straight right or straight down gives 0° or
     * 90° and a scale of 1. Each call allocates a new rotated bitmap.
     */
    private void recalcArrowDir() {
        if (!fixedPoints.isEmpty()) {
            initialDragPoint = new Point(dragPoint);
            float dx = fixedPoints.get(0).x - dragPoint.x;
            float dy = fixedPoints.get(0).y - dragPoint.y;
            float arrowAngle = (float) Math.atan2(dy, dx);
            float angleDegs = arrowAngle * 180 / (float) Math.PI;

            Matrix matrix = new Matrix();
            matrix.postRotate(angleDegs);

            Bitmap rotatedBitmap = Bitmap.createBitmap(cursorArrow.getBitmap(), 0, 0, cursorArrow.getBitmap().getWidth(), cursorArrow.getBitmap().getHeight(), matrix, true);

            rotatedArrow = new BitmapDrawable(getContext().getResources(), rotatedBitmap);
            // compensate for the larger bounding box of a diagonally rotated bitmap
            arrowScale = (float) (1.0f + (Math.sqrt(2) - 1) * Math.abs(Math.sin(2 * arrowAngle)));
        }
    }

    /**
     * Hiding stops all of draw()'s cursor output, targets and arrow included.
     */
    public void hideRings(boolean hide) {
        cursorsHidden = hide;
    }

    @Override
    public void enable() {
        super.enable();

        PageManager pageManager = getPageManager();

        pageManager.getVideoManager().displayBackground();

        PageApproach pa = pageManager.getPageApproach();
        // The soft-reset flag is true only while the resetStep message below is processed, so
        // checks such as the one in onSetUp skip the fade-in for this reset.
        pa.setSoftReset(true);
        pageManager.getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"resetStep\"}");
        pa.setSoftReset(false);
    }

    /**
     * The cursor is hidden while the web view is over the page and shown again when it goes.
     */
    @Override
    protected void onWebViewShown() {
        hideRings(true);
    }

    @Override
    protected void onWebViewHidden() {
        hideRings(false);
    }

    /**
     * Builds the explore button's box in view pixels, on the right or left edge. It then tests
     * that box against squares of shade radius around the drag point and around the first target.
     * intersect() changes exploreBox only when it returns true, and the method returns at once in
     * that case.
     */
    @Override
    protected boolean exploreButtonOverlapFound() {
        RelativeLayout magButton = (RelativeLayout) rootView.findViewById(R.id.exploreLayout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) magButton.getLayoutParams();
        int x = isExploreButtonOnRight() ? rootView.getWidth() - lp.width : 0;
        int y = (int) magButton.getY();
        Rect exploreBox = new Rect(x, y, x + lp.width, y + lp.height);
        Point p = new Point(dragPoint);
        pointVideoToView(p, rootView);
        Point pr = new Point((int) shadeRadius, 0);
        pointVideoToView(pr, rootView);
        Rect dragBox = new Rect(p.x - pr.x, p.y - pr.x, p.x + pr.x, p.y + pr.x);
        if (exploreBox.intersect(dragBox)) {
            return true;
        }
        if (!fixedPoints.isEmpty()) {
            p = new Point(fixedPoints.get(0));
            pointVideoToView(p, rootView);
            Rect targetBox = new Rect(p.x - pr.x, p.y - pr.x, p.x + pr.x, p.y + pr.x);
            if (exploreBox.intersect(targetBox)) {
                return true;
            }
        }
        return false;
    }

    public boolean isBlockingLuaReadyCall() {
        return blockLuaReady;
    }

    public void clearLuaBlock() {
        blockLuaReady = false;
    }

    /**
     * Reads the drag and target points first, then the cursor flags. The two parts have separate
     * try blocks, so a missing or malformed points array is logged and skipped while the flags are
     * still applied. A points failure can leave dragPoint partly updated.
     */
    @Override
    public void preparePageFromJSON(PageApproach pa, JSONObject jsonObj) {
        super.preparePageFromJSON(pa, jsonObj);

        // The OR keeps an earlier true even when this message lacks the key.
        blockLuaReady = blockLuaReady || jsonObj.optBoolean("isResettingDragger", false);

        try {
            // Entry 0 is the drag point and every later entry is a target.
            JSONArray ja = jsonObj.getJSONArray("points");
            JSONObject jo = ja.getJSONObject(0);
            dragPoint.x = jo.getInt("x");
            dragPoint.y = jo.getInt("y");

            // A HIDDEN drag point drops the targets and hides the cursors.
            if (dragPoint.x == HIDDEN) {
                clearPoints();
            }

            // Targets are replaced only when the array has more than one entry: for [drag, t1,
            // t2], fixedPoints becomes [t1, t2], while a single entry moves the drag point and
            // keeps the old targets. clearPoints here also hides the cursors unless a flag below
            // shows them.
            if (ja.length() > 1) {
                clearPoints();

                for (int i = 1; i < ja.length(); i++) {
                    jo = ja.getJSONObject(i);
                    int x = jo.getInt("x");
                    int y = jo.getInt("y");
                    addPoint(x, y);
                }
            }

            // Re-aims the arrow and resets the sweep start to the new drag point whenever targets
            // exist.
            recalcArrowDir();
        } catch (JSONException e) {
            tsLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            if (jsonObj.has("cursorState")) {
                int cs = jsonObj.getInt("cursorState");
                // The number is a CursorState ordinal: 0 CURSOR_IDLE, 1 CURSOR_CTA, 2
                // CURSOR_ACTIVE, 3 CURSOR_SHRINK.
                cursorState = CursorState.values()[cs];
            }

            // targetHidden here still holds its value from earlier messages, because this
            // message's targetHidden key is read further down.
            if (jsonObj.has("arrowHidden")) {
                // While the target is hidden the arrow is forced hidden.
                if (targetHidden) {
                    arrowHidden = true;
                } else {
                    boolean ah = jsonObj.getBoolean("arrowHidden");

                    // Going from hidden to shown re-aims the arrow from the current drag point.
                    if (!ah && arrowHidden) {
                        recalcArrowDir();
                    }
                    arrowHidden = ah;
                }
            }

            if (jsonObj.has("targetActive")) {
                targetActive = jsonObj.getBoolean("targetActive");
            }

            if (jsonObj.has("targetHidden")) {
                targetHidden = jsonObj.getBoolean("targetHidden");
            }

            if (jsonObj.has("cursorHidden")) {
                cursorsHidden = jsonObj.getBoolean("cursorHidden");
            }

            if (jsonObj.has("touchDownOnDragCursor")) {
                boolean touchDown = jsonObj.getBoolean("touchDownOnDragCursor");
                if (touchDown) {
                    // checkForCursorTouch counts this down with each dt and switches to
                    // CURSOR_ACTIVE once it reaches zero; a false flag cancels the countdown.
                    touchDownOnDragCursorTimer = TIME_TO_SWITCH_TO_ACTIVE_STATE;

                    if (allowMagGlass) {
                        hideMagButton();
                    }

                } else {
                    touchDownOnDragCursorTimer = 0;
                }
            }

            if (jsonObj.has("proximityFlash")) {
                boolean proximityFlash = jsonObj.getBoolean("proximityFlash");
                // A request while a flash is still running does not restart its timer; false stops
                // the flash at once.
                if (proximityFlash && proximityFlashTimer <= 0) {
                    proximityFlashTimer = PROXIMITY_FLASH_DURATION;
                    setProximityFlash(true);
                } else if (!proximityFlash) {
                    setProximityFlash(false);
                }
            }

        } catch (JSONException e) {
            tsLog.e(TAG, "cursor state json error " + jsonObj, e);
        }

        // In CURSOR_ACTIVE or CURSOR_SHRINK the footer is detached and the body and lower text are
        // hidden before the more-info visibility is updated.
        if (!(cursorState == CursorState.CURSOR_IDLE || cursorState == CursorState.CURSOR_CTA)) {
            pa.attachFooter(null);
            ((TextView) rootView.findViewById(R.id.body)).setVisibility(View.INVISIBLE);
            ((TextView) rootView.findViewById(R.id.textboxlower)).setVisibility(View.INVISIBLE);
            pa.updateMoreInfoVisibility();
        }
    }

    /**
     * A sizeFactor from 0 to 1 grows the ripple from 15 to 35 while fading it out; 0.5 gives
     * radius 25 and alpha 127.
     */
    void updateRippleRadius(float sizeFactor) {
        rippleRadius = RIPPLE_MIN_RADIUS + sizeFactor * (RIPPLE_MAX_RADIUS - RIPPLE_MIN_RADIUS);
        cursorRipple.setAlpha((int) (255 * (1 - sizeFactor)));
        cursorRipple.setVisible(true, false);
    }

    void setRippleVisibility(boolean visible) {
        cursorRipple.setVisible(visible, visible);
    }

    /**
     * Switches to the active look. The ring is hidden and the fully opaque ripple is drawn at the
     * ring's active radius, while the shade uses its own active range.
     */
    void updateCursorSize(float sizeFactor) {
        shadeRadius = SHADE_ACTIVE_MIN_RADIUS + sizeFactor * (SHADE_ACTIVE_MAX_RADIUS - SHADE_ACTIVE_MIN_RADIUS);
        rippleRadius = RING_ACTIVE_MIN_RADIUS + sizeFactor * (RING_ACTIVE_MAX_RADIUS - RING_ACTIVE_MIN_RADIUS);
        cursorRipple.setVisible(true, false);
        cursorRipple.setAlpha(255);
        cursorRing.setVisible(false, false);
    }

    void setCursorVisible(boolean visible) {
        cursorRing.setVisible(visible, false);
    }

    boolean isTargetHidden() {
        return targetHidden;
    }

    boolean isTargetActive() {
        return targetActive;
    }

    boolean isArrowHidden() {
        return arrowHidden;
    }

    /**
     * True when there are no targets or no sweep start has been recorded yet, the cases in which
     * updateArrow's inputs are missing.
     */
    boolean canCalculateArrow() {
        return fixedPoints.isEmpty() || initialDragPoint == null;
    }

    void setArrowHidden(boolean arrowHidden) {
        this.arrowHidden = arrowHidden;
    }

    /**
     * Needs a target, initialDragPoint and rotatedArrow, all set by recalcArrowDir. A factor from
     * 0 to 1 moves the arrow along the line to the first target, while alpha follows sin(πf). From
     * (0,0) toward (100,40), 0.5 gives (50,20) at alpha 128, and 0.25 gives (25,10) at about 90.
     */
    void updateArrow(float factor) {
        float dx = fixedPoints.get(0).x - initialDragPoint.x;
        float dy = fixedPoints.get(0).y - initialDragPoint.y;

        arrowPoint.x = initialDragPoint.x + (int) (dx * factor);
        arrowPoint.y = initialDragPoint.y + (int) (dy * factor);

        float alphaFactor = (float) Math.sin(factor * Math.PI);
        rotatedArrow.setAlpha((int) (ARROW_MAX_ALPHA * alphaFactor));
    }

    /**
     * Scales both radii from their active minimum: a shrinkTimer of 1 gives 22 and 18.5, and 0.5
     * gives 11 and 9.25.
     */
    void updateShadeAndRippleRadius(float shrinkTimer) {
        shadeRadius = SHADE_ACTIVE_MIN_RADIUS * shrinkTimer;
        rippleRadius = RING_ACTIVE_MIN_RADIUS * shrinkTimer;
    }

    CursorState getCursorState() {
        return cursorState;
    }

    /**
     * Does nothing while no touch countdown is running; otherwise the state becomes CURSOR_ACTIVE
     * on the tick that takes the timer to zero or below.
     */
    void checkForCursorTouch(float dt) {
        if (touchDownOnDragCursorTimer > 0) {
            touchDownOnDragCursorTimer -= dt;
            if (touchDownOnDragCursorTimer <= 0) {
                cursorState = CursorState.CURSOR_ACTIVE;
            }
        }
    }

    /**
     * Only the shade and ring go back to idle size; the ripple radius keeps its last value.
     */
    void resetShadeAndRinRadius() {
        shadeRadius = IDLE_SHADE_RADIUS;
        ringRadius = IDLE_RING_RADIUS;
    }

    /**
     * The flash ends on the tick that takes the timer to zero or below, restoring the normal
     * tints.
     */
    void updateProximityFlash(float dt) {
        if (proximityFlashTimer > 0) {
            proximityFlashTimer -= dt;
            if (proximityFlashTimer <= 0) {
                setProximityFlash(false);
            }
        }
    }

    // Tint the ripple and targets white while flashing, or back to their normal colours
    private void setProximityFlash(boolean proximityFlash) {
        // Only switching the flash on is skipped while hidden; switching it off always restores
        // the colours.
        if (proximityFlash && (cursorsHidden || targetHidden)) {
            return;
        }

        Context context = getContext();
        int cyan = ContextCompat.getColor(context, R.color.TSCyan);
        int white = ContextCompat.getColor(context, R.color.White);
        int magenta = ContextCompat.getColor(context, R.color.cursorMagenta);

        cursorRipple.mutate().setColorFilter(proximityFlash ? white : cyan, PorterDuff.Mode.MULTIPLY);

        for (int i = 0; i < NUM_TARGET_IMAGES; i++) {
            cursorTarget[i].mutate().setColorFilter(proximityFlash ? white : magenta, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Created on the constructing thread, so ticks run on that thread's looper.
     */
    Handler timerHandler = new Handler();
    /**
     * Holds the page through a weak reference, so queued ticks do not keep it reachable.
     */
    private TimerRunnable timerRunnable = new TimerRunnable(new WeakReference<>(this));

    /**
     * Image 0 gets radius 35 and image 1 gets 5. Alpha is sin²(πf), capped at 1: a factor of 0.5
     * gives 255, and 0.25 gives about 127.
     */
    void updateTargetImage(int imageIndex, float factor) {
        targetRadius[imageIndex] = TARGET_ACTIVE_MAX_RADIUS - (TARGET_ACTIVE_MAX_RADIUS - TARGET_ACTIVE_MIN_RADIUS) * imageIndex;
        cursorTarget[imageIndex].setVisible(true, false);

        float alphaFactor = Math.min(1, (float) Math.sin(factor * Math.PI));
        alphaFactor *= alphaFactor;
        cursorTarget[imageIndex].setAlpha((int) (255 * alphaFactor));
    }

    /**
     * Both radii return to 20 at full opacity, and only image 0 stays visible.
     */
    void resetTargetImages() {
        for (int i = 0; i < NUM_TARGET_IMAGES; i++) {
            targetRadius[i] = TARGET_IDLE_RADIUS;
            cursorTarget[i].setAlpha(255);
            cursorTarget[i].setVisible(i == 0, false);
        }
    }

    /**
     * Multiplies the current radii, so repeated calls compound: 0.9 twice takes 20 to 16.2.
     */
    void shrinkTargetImages(float factor) {
        for (int i = 0; i < NUM_TARGET_IMAGES; i++) {
            targetRadius[i] *= factor;
        }
    }
}
