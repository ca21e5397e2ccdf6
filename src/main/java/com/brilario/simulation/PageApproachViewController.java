/*
 * Builds and drives the approach screen's view tree. The constructor inflates a PageApproachView,
 * stacks a GLView under a RelativeLayout overlay, hooks GL surface creation to set up the native
 * simulation, and installs a touch listener. That listener scales touches into a 320x480 space and
 * forwards down, up and move events to Brain, holding back moves that stay within a small
 * threshold of the touch-down point. One uiHandler carries the delayed ring re-enable posted by
 * slowDelayBeforeEnable; reset and the view's detach both clear it.
 */
package com.brilario.simulation;

import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.core.view.MotionEventCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.brilario.R;
import com.brilario.brain.Brain;
import com.brilario.simulation.pagedragger.PageApproachDragger;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.utils.tsLog;

public class PageApproachViewController {

    private static final String TAG = PageApproachViewController.class.getSimpleName();

    private PageApproachView pageApproachView;

    @NonNull
    private final GLView glView;
    @NonNull
    private final RelativeLayout containerView;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the constructor
     * must run on a thread with a Looper.
     */
    private final Handler uiHandler = new Handler();

    public PageApproachViewController(final Context context, final PageManager pageManager, final ViewGroup parentView, final boolean enable3d, final View.OnTouchListener touchListener, final IPageProvider pageProvider){
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is used only for layout params (attachToRoot is false); the caller must add
        // the returned view itself.
        pageApproachView = (PageApproachView) inflater.inflate(R.layout.page_approach_base_layout, parentView, false);
        pageApproachView.setContentDescription(TAG);
        pageApproachView.setListener(new PageApproachView.Listener() {
            @Override
            public void onDetachFromWindow() {
                // Dropping every queued callback on detach stops a pending ring re-enable from
                // running after the view is gone.
                uiHandler.removeCallbacksAndMessages(null);
            }
        });
        final PageApproachViewDrawer viewDrawer = (PageApproachViewDrawer)pageApproachView.findViewById(R.id.pageApproachViewDrawer);
        viewDrawer.setPageProvider(pageProvider);

        final RelativeLayout.LayoutParams fillLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        glView = new GLView(context, !enable3d);
        glView.setLayoutParams(fillLayoutParams);
        glView.setGLThreadListener(new IGLThreadListener() {
            @Override
            public void onSurfaceCreated() {
                // The JNI setup runs in the callback's own thread; only the PageManager updates
                // are posted to the main thread.
                tsLog.i(TAG, "ThreadListenerCallback: onSurfaceCreated(); setting up simulation.  Enable 3D? " + enable3d);
                JNIHandler.JNI_GLSetupSimulation(enable3d);
                BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // setIsGlSetup(true) is posted only after JNI_GLSetupSimulation has
                        // returned.
                        pageManager.setIsGlSetup(true);
                    }
                });
                if (enable3d)
                {
                    // The catch covers only the posting call; the Runnable runs later on the main
                    // thread, outside this try.
                    try {
                        // dismiss the loading dialog on the main thread
                        BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                pageManager.dismissLoadingDialog();
                            }
                        });
                    } catch (NullPointerException exception){
                        tsLog.w(TAG, exception.getMessage());
                    }
                }
            }
        });
        containerView = new RelativeLayout(context);
        containerView.setLayoutParams(fillLayoutParams);

        // the container view is added after the GL view, so it is drawn over it
        final ViewGroup contentContainer = (ViewGroup) pageApproachView.findViewById(R.id.pageApproachContentContainer);
        contentContainer.addView(glView);
        // Adding containerView second puts it above glView in drawing order.
        contentContainer.addView(containerView);
        pageApproachView.setOnTouchListener(new View.OnTouchListener() {
            // Measured in the scaled 320x480 units, not screen pixels.
            private static final int moveThreshold = 4;

            // Touch-down positions keyed by the event's action index; an entry is dropped on up,
            // or on the first move past the threshold.
            private SparseArray<Pair<Integer, Integer>> touchDownCoords = new SparseArray<Pair<Integer, Integer>>();

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Pass the touch event on to the given listener too
                touchListener.onTouch(view, event);

                final int eventAction = MotionEventCompat.getActionMasked(event);
                final int eventIndex = MotionEventCompat.getActionIndex(event);

                final EventDirection type = eventDirectionValueOfMotionEventAction(eventAction);
                // For ACTION_MOVE the action index is 0, so moves use the first pointer's
                // coordinates and the entry at key 0.
                final int x = getConvertedVideoX((int)event.getX(eventIndex), view.getWidth());
                final int y = getConvertedVideoY((int)event.getY(eventIndex), view.getHeight());

                tsLog.i(TAG, "onTouch: " + type + " " + x + "," + y);

                switch(type){
                    case UNKNOWN:
                        // Unknown actions, such as cancel, are not consumed and skip the
                        // invalidate.
                        return false;
                    case DOWN:
                        touchDownCoords.put(eventIndex, new Pair<Integer, Integer>(x, y));

                        Brain.processTouchRespond(pageManager.getMessageProcessor(), type.getKey(), x, y);
                        break;
                    case UP:
                        touchDownCoords.remove(eventIndex);

                        Brain.processTouchRespond(pageManager.getMessageProcessor(), type.getKey(), x, y);
                        break;
                    case MOVE:
                        // Work out if we should ignore this movement
                        final Pair<Integer, Integer> touchDownPos = touchDownCoords.get(eventIndex);
                        // With no recorded position (the threshold was already passed, or no down
                        // was stored), every move is forwarded.
                        if(touchDownPos == null){
                            // No recorded touch-down position, so send the move as it is
                            Brain.processTouchRespond(pageManager.getMessageProcessor(), type.getKey(), x, y);
                            break;
                        }
                        final int moveX = Math.abs(x - touchDownPos.first);
                        final int moveY = Math.abs(y - touchDownPos.second);
                        // Example: a down at (100,200) then a move to (103,204) gives dx 3 and dy
                        // 4, both within 4, so it is ignored; a move to (105,200) gives dx 5 and
                        // is sent, and its entry is removed, so later moves all pass.
                        if (moveX > moveThreshold || moveY > moveThreshold) {
                            // If we are not ignoring this movement, remove the touch down pos
                            touchDownCoords.remove(eventIndex);
                            Brain.processTouchRespond(pageManager.getMessageProcessor(), type.getKey(), x, y);
                        } else {
                            // Ignore the move if it is below threshold
                            tsLog.i(TAG, "> ignoring move");
                        }
                        break;
                }

                // Consumed events invalidate the view so it redraws.
                view.invalidate();
                return true;
            }
        });
    }

    public void disableSimulationTouchHandling(final View.OnTouchListener touchListener){
        // This replaces the simulation listener entirely, so touches stop reaching Brain until a
        // new listener is set.
        pageApproachView.setOnTouchListener(touchListener);
    }

    public void reset(final PageApproachDragger pageApproachDragger){
        // Pending re-enables are cleared before the rings are shown again at once and the Adjust
        // SDK is re-enabled.
        uiHandler.removeCallbacksAndMessages(null);
        Adjust.setEnabled(true);
        pageApproachDragger.hideRings(false);
    }

    public void slowDelayBeforeEnable(final PageApproachDragger pad) {
        // Each call posts its own re-show, and none is cancelled. For example, calls at 0 ms and
        // 500 ms show the rings again at 750 ms from the first one's Runnable.
        pad.hideRings(true);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pad.hideRings(false);
            }
        }, 750);
    }

    public void addViewBelowViewDrawer(final View childToAdd, final RelativeLayout.LayoutParams lp) {
        // Children go into containerView, which draws above the GL view.
        containerView.addView(childToAdd, lp);
    }

    public void addViewBelowViewDrawer(final View childToAdd) {
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addViewBelowViewDrawer(childToAdd, lp);
    }

    public void removeView(final View view) {
        containerView.removeView(view);
    }

    @NonNull
    public GLView getGlView() {
        return glView;
    }

    /**
     * The keys are the codes passed to Brain.processTouchRespond; UNKNOWN is never sent because
     * onTouch returns before any call.
     */
    private enum EventDirection {
        UNKNOWN(-1),
        UP(0),
        DOWN(1),
        MOVE(2);

        private final int key;

        EventDirection(final int key){
            this.key = key;
        }

        public int getKey(){
            return key;
        }
    }

    public PageApproachView getPageApproachView() {
        return pageApproachView;
    }

    public void requestLayout(){
        pageApproachView.requestLayout();
    }

    private int getConvertedVideoX(final int x, final int width){
        // Integer scaling with truncation, for example x 540 on a width of 1080 gives 270; a width
        // of 0 throws ArithmeticException.
        return x * 320 / width;
    }

    private int getConvertedVideoY(final int y, final int height){
        // For example, y 960 on a height of 1920 gives 240.
        return y * 480 / height;
    }

    private EventDirection eventDirectionValueOfMotionEventAction(final int motionEventAction){
        final EventDirection direction;
        switch (motionEventAction) {
            case MotionEvent.ACTION_DOWN:
            case 5: //ACTION_POINTER_DOWN
                direction = EventDirection.DOWN;
                break;
            case MotionEvent.ACTION_UP:
            case 6: //ACTION_POINTER_UP
                direction = EventDirection.UP;
                break;
            case MotionEvent.ACTION_MOVE:
                direction = EventDirection.MOVE;
                break;
            // Cancel, outside, hover and any other action all map to UNKNOWN.
            default:
                direction = EventDirection.UNKNOWN;
                break;
        }
        return direction;
    }
}
