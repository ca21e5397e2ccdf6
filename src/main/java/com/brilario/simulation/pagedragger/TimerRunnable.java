package com.brilario.simulation.pagedragger;

import java.lang.ref.WeakReference;

/**
 * Timer used to animate drag cursor on approach pages.
 */
class TimerRunnable implements Runnable {
    /**
     * Held weakly so a queued post does not keep the dragger alive; once it is cleared, run()
     * stops reposting and the loop ends.
     */
    private final WeakReference<PageApproachDragger> weakPageApproachDragger;

    // Time per frame in milliseconds.
    private static final int DT_MS = 30;

    // Period in seconds of the active target ring animation.
    private static final float TARGET_ACTIVE_SHRINK_TIME = 2f;

    // Rate per second at which the shrink timer decreases.
    private static final float SHRINK_SPEED = 4f;

    // Time in seconds it takes for the arrows to fully travel across from the buttons to the cursor.
    private static final float ARROW_TRAVEL_TIME = 0.75f;

    // Time in seconds for a pair of expanding ripples to expand and disappear.
    private static final float RIPPLE_EXPAND_TIME = 1f;
    /**
     * Ripples expand during the first RIPPLE_EXPAND_TIME of each cycle and stay hidden for the
     * rest of it: visible from 0 to 1 s, hidden from 1 to 2 s.
     */
    private static final float RIPPLE_REPEAT_TIME = 2f;

    // Speed of the oscillating cursor.
    private static final float OSCILLATE_SPEED = 20f;

    private float t;
    private float targetT;
    private float arrowT;
    private float rippleT;
    /**
     * Runs from 1 down to 0 while shrinking. At SHRINK_SPEED 4 it reaches 0 after 0.25 s.
     */
    private float shrinkTimer;

    private long startTime;

    TimerRunnable(WeakReference<PageApproachDragger> weakParent) {
        this.weakPageApproachDragger = weakParent;

        t = 0.f;
        rippleT = 0.f;
        targetT = 0.f;
        arrowT = 0.f;

        // startTime holds the previous frame's time, so the first run measures dt from
        // construction.
        startTime = System.currentTimeMillis();

        shrinkTimer = 1f;
    }

    @Override
    public void run() {
        PageApproachDragger parent = weakPageApproachDragger.get();

        if (parent != null) {
            // Confusingly, you cannot check if an event has occurred at
            // some point in the future with postDelayed(). We need to keep
            // a record of when the current time, and subtract from the next
            // event to see how much time has passed since each event,
            // and the *then* check whether or not to toggle on/off.
            long thisTime = System.currentTimeMillis();

            // It is possible for our timer to be paused and our current time
            // immediately jump forward. This may result in large jumps in dt.
            // Here, we cap dt to avoid extremely large jumps in the cursor's
            // position.
            long safeDt = Math.min(thisTime - startTime, 100L);
            // Example: a 30 ms post that arrives 500 ms late still advances only 100 ms, or 0.1 s.
            startTime = thisTime;

            // Length of each timer frame in seconds.
            float frameDeltaTime = safeDt * 0.001f;
            t += frameDeltaTime;

            // Order matters: updateTarget reads the shrinkTimer left by the previous frame's
            // updateDragCursor.
            updateTarget(frameDeltaTime);
            updateArrow(frameDeltaTime);
            updateDragCursor(frameDeltaTime);
            parent.updateProximityFlash(frameDeltaTime);

            parent.timerHandler.postDelayed(this, DT_MS);
        }
    }

    /**
     * Called only from run() after its null check. The parent is read from the weak reference
     * again here.
     */
    private void updateDragCursor(float frameDeltaTime) {
        final PageApproachDragger parent = weakPageApproachDragger.get();

        switch (parent.getCursorState()) {
            case CURSOR_IDLE:
                parent.resetShadeAndRinRadius();

                // Ensure the cursor is drawn at full size.
                parent.setCursorVisible(true);

                // Disable cursor ripple visibility.
                parent.setRippleVisibility(false);

                // When the approach is first loaded, if the user's
                // incisions got mostly preloaded, they may already
                // be touching the moving cursor. Then, it appears
                // to already be in the center. We handle that
                // here by constantly checking if the cursor
                // is in the center whenever TimerRunnable is running.
                parent.checkForCursorTouch(frameDeltaTime);
                break;

            case CURSOR_CTA:
                // Ripples exist for 1.0 second but we repeat the animation
                // of two ripples every 2.0 seconds. In order to prevent
                // the ripples from being stuck invisible, we reset the timer
                // only once we know that the invisible ripples have been
                // shown for 1.0 seconds.
                rippleT += frameDeltaTime;
                // Eases from 0 to 1 as sin(πx/2). For example, rippleT 0.5 gives sin(π/4) ≈ 0.707.
                if (rippleT <= RIPPLE_EXPAND_TIME) {
                    float rippleTT = rippleT / RIPPLE_EXPAND_TIME;
                    float rippleFactor = (float) Math.sin(rippleTT * ((float) Math.PI / 2f));
                    parent.updateRippleRadius(rippleFactor);
                } else if (rippleT < RIPPLE_REPEAT_TIME) {
                    // While we're waiting for the ripple animation timer to reset,
                    // we hide both ripple cursors to prevent them from being permanently
                    // left visible on the drag cursor.
                    parent.setRippleVisibility(false);
                } else {
                    // Setting this to 0 rather than subtracting drops the overshoot, so a cycle
                    // can run one frame past 2 s.
                    rippleT = 0;
                }

                parent.resetShadeAndRinRadius();

                // Ensure the cursor is drawn at full size.
                parent.setCursorVisible(true);
                parent.checkForCursorTouch(frameDeltaTime);
                break;

            case CURSOR_ACTIVE:
                // Oscillating effect on the drag cursor.
                float factor = (float) Math.sin(t * OSCILLATE_SPEED);
                parent.updateCursorSize(factor);

                // Keeps a later shrink starting from full size whenever the cursor leaves ACTIVE.
                shrinkTimer = 1f;
                break;

            case CURSOR_SHRINK:
                shrinkTimer -= (SHRINK_SPEED * frameDeltaTime);

                // Arrest shrinkTimer so that it doesn't make the shrunk rings grow
                // large and visible above the main dimmer layer.
                shrinkTimer = Math.max(0.f, shrinkTimer);
                parent.updateShadeAndRippleRadius(shrinkTimer);
                break;
            default:
                // Nothing
                break;
        }
    }

    private void updateTarget(float frameDeltaTime) {
        PageApproachDragger parent = weakPageApproachDragger.get();
        // TODO: We haven't decided whether the green target should be visible during ripple CTA
        if (!parent.isTargetHidden()) {
            if (parent.getCursorState() == CursorState.CURSOR_SHRINK) {
                // The target images shrink with the same timer as the cursor rings.
                parent.shrinkTargetImages(shrinkTimer);
            } else if (parent.isTargetActive()) {
                targetT += frameDeltaTime;

                final int ringCount = 2;
                for (int i = 0; i < ringCount; i++) {
                    // Safety precaution to self-correct non-uniformly sized
                    // ring radii.
                    if (targetT > TARGET_ACTIVE_SHRINK_TIME) {
                        // Since dt is capped at 0.1 s, one subtraction is enough to bring targetT
                        // back within the period.
                        targetT -= TARGET_ACTIVE_SHRINK_TIME;
                    }

                    // We split up targetT into k groups with a temporal shift
                    // [0, T/k, 2T/k, ..]. Where k is the number of targets.
                    float ringTime = (i / ((float) ringCount)) * TARGET_ACTIVE_SHRINK_TIME;
                    // Ring 1 is shifted by 1 s: targetT 1.5 gives ringTT 2.5, which wraps to 0.5.
                    float ringTT = targetT + ringTime;
                    if (ringTT > TARGET_ACTIVE_SHRINK_TIME) {
                        ringTT -= TARGET_ACTIVE_SHRINK_TIME;
                    }

                    // At this point, ringTT is now the ring's individual time with
                    // a normal range of [0, T]

                    float factor = ringTT / 2.0f;
                    parent.updateTargetImage(i, factor);
                }
            } else {
                parent.resetTargetImages();
            }
        }
    }

    private void updateArrow(float frameDeltaTime) {
        PageApproachDragger parent = weakPageApproachDragger.get();
        // An active arrow should always have a shown state of [0,T].
        if (parent.isArrowHidden()) {
            // A hidden arrow restarts from the buttons the next time it is shown.
            arrowT = 0.f;
        } else if (!parent.canCalculateArrow()) {
            // We only update the arrowT while the arrow is shown.
            arrowT += frameDeltaTime;
            // After 0.75 s the arrow hides itself, and this frame passes factor 0. Midway, arrowT
            // 0.375 gives 0.5.
            if (arrowT > ARROW_TRAVEL_TIME) {
                arrowT = 0.f;
                parent.setArrowHidden(true);
            }

            float factor = arrowT / ARROW_TRAVEL_TIME;
            parent.updateArrow(factor);
        }
    }

}
