/*
 * Simulates step video by swapping pre-rendered bitmaps in as the approach page background at 25
 * frames per second. imageIndex0 selects what imageRunnable shows: a negative index means the
 * step's background bitmap, and any other value is a video frame index. playVideo starts a
 * runnable that re-posts itself on the handler; each run advances the index and draws a frame, and
 * on the last frame it restores the drag rings and advances the step. seekToFraction sets the
 * index directly instead. Lifecycle calls pass through to the ApproachFileManager, and stop, reset
 * and end first cancel every pending handler callback.
 */
package com.brilario.simulation.sim2d;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.brilario.library.Version;
import com.brilario.simulation.ApproachFileManager;
import com.brilario.simulation.PageApproach;
import com.brilario.simulation.PageManager;
import com.brilario.simulation.data.BitmapPoolEntry;
import com.brilario.simulation.data.StepFileTextures;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;

// Loops through the PNG image frames and displays them to simulate video
public class ApproachImageVideoManager implements IVideoManager {
    // Frame rate of the simulated video
    private static final int videoFramesPerSecond = 25;

    private static final String TAG = ApproachImageVideoManager.class.getSimpleName();

    /**
     * Loads and caches the step textures; every frame lookup goes through getNamed with the
     * current step name.
     */
    private final ApproachFileManager fileManager;

    /**
     * Weak, so this manager does not keep the page manager alive; every use checks it for null
     * first.
     */
    private final WeakReference<PageManager> weakPageManager;

    /**
     * Created on the constructing thread's looper; frame posts and every
     * removeCallbacksAndMessages(null) that cancels playback go through this handler.
     */
    private final Handler playHandler = new Handler();

    /**
     * Draws the bitmap for the current imageIndex0 once; it is run directly during playback and
     * seeking, or posted for a single refresh.
     */
    private final Runnable imageRunnable;
    private Version moduleVersion;

    // < 0 if we want to display the background image
    private int imageIndex0 = -1;

    public ApproachImageVideoManager(Context context, PageManager pageManager) {
        tsLog.d(TAG, "init()");
        fileManager = new ApproachFileManager(context.getResources());
        // The runnable holds only weak references, so a pending post does not keep this manager
        // alive.
        final WeakReference<ApproachImageVideoManager> weakVideoManager = new WeakReference<>(this);
        weakPageManager = new WeakReference<>(pageManager);

        imageRunnable = new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                ApproachImageVideoManager strongVideoManager = weakVideoManager.get();
                PageManager strongPageManager = weakPageManager.get();

                if ((strongVideoManager != null) && (strongPageManager != null)) {

                    // TODO: we sometimes get here between step transitions (between net->net)
                    // before fileManager is pointing properly to the currently-glitching step,
                    // resulting in mis-matched images on learndrag screen
                    StepFileTextures sft = strongVideoManager.fileManager.getNamed(
                            strongPageManager.getModuleStepName(), true);

                    BitmapPoolEntry bitmapEntry = null;

                    // Continue to use cached background if we don't really wanna display one
                    if (strongVideoManager.imageIndex0 < 0) {
                        // A negative index means the step's background bitmap is shown.
                        bitmapEntry = sft.getBackgroundBitmap();
                    } else if (strongVideoManager.imageIndex0 >= sft.getNumVideoFrames()) {
                        // When the index is past the frame count, the error is logged and
                        // bitmapEntry stays null, so nothing is drawn.
                        tsLog.e(TAG, "ERROR: imageRunnable, imageIndex0 is " +
                                strongVideoManager.imageIndex0 + "but only have " +
                                sft.getNumVideoFrames() + " frames");
                    } else {
                        bitmapEntry = sft.getVideoBitmaps().get(strongVideoManager.imageIndex0);
                    }

                    String stepName = sft.getStepName();

                    // On the learndrag and tips steps nothing is drawn, whatever the entry holds.
                    if ((stepName != null) &&
                        (sft.getStepName().equals("learndrag") || sft.getStepName().equals("tips"))) {
                        // noop
                    } else if (bitmapEntry == null) {
                        tsLog.e(TAG, "BitmapPoolEntry: not yet found, trying...");
                        tsLog.e(TAG, "STEPNAME/IMAGEINDEX0: " + stepName + "/" + strongVideoManager.imageIndex0);
                    } else if (bitmapEntry.getStatus() != BitmapPoolEntry.Status.FULL) {
                        // The entry exists but has not fully loaded, so this run draws nothing.
                        tsLog.e(TAG, "BitmapPoolEntry: still pending, waiting...");
                        tsLog.e(
                                TAG,
                                "DEBUGID/STEPNAME/IMAGEINDEX0: " +
                                        Integer.toString(bitmapEntry.getDebugId()) + "/" +
                                        stepName + "/" + strongVideoManager.imageIndex0);
                    } else {
                        // Only a fully loaded entry replaces the approach view's background.
                        Utils.setBackground(strongPageManager.getPageApproach().getPageApproachView(),
                                bitmapEntry.getDrawable());
                    }
                }
            }
        };
    }

    @Override
    public void start(Version version) {
        // The version is kept so that resume can restart the file manager with the same version.
        moduleVersion = version;
        fileManager.onResume(moduleVersion);
    }

    @Override
    public void resume() {
        start(moduleVersion);
    }

    @Override
    public void stop() {
        // Cancels pending frames, including a running playVideo loop, before the file manager
        // stops.
        playHandler.removeCallbacksAndMessages(null);
        fileManager.stop();
    }

    @Override
    public void reset(boolean showBackground) {
        // Any pending frame or playback loop is cancelled. With showBackground, the current index
        // is drawn once more, and that is the background only if imageIndex0 is negative.
        playHandler.removeCallbacksAndMessages(null);
        if (showBackground) {
            playHandler.post(imageRunnable);
        }
    }

    @Override
    public void end() {
        // Playback is cancelled, then the file manager is reset with the current page approach, or
        // with null if the page manager is gone.
        playHandler.removeCallbacksAndMessages(null);
        PageManager pageManager = weakPageManager.get();

        PageApproach pageApproach = null;

        if (pageManager != null) {
            pageApproach = pageManager.getPageApproach();
        }

        fileManager.reset(pageApproach);
    }

    @Override
    public void onDestroy() {
        PageManager pageManager = weakPageManager.get();

        PageApproach approach =
            (pageManager != null) ? pageManager.getPageApproach() : null;

        // Passes the page approach, or null once the page manager has been collected, so the file
        // manager can release its textures.
        fileManager.onDestroy(approach);
    }

    @Override
    public void playVideo() {
        // Playback restarts from index 0, and any earlier loop is cancelled so it does not keep
        // advancing the same index.
        imageIndex0 = 0;
        playHandler.removeCallbacksAndMessages(null);

        PageManager pageManager = weakPageManager.get();
        if (pageManager != null) {
            //Hide the rings and prevent interactions when video is playing
            pageManager.getPageApproachDragger().hideRings(true);
        }

        // Each run advances one frame and re-posts itself after 1000 / 25 = 40 ms. With 50 frames
        // the loop draws indexes 1 through 49; the run that finds imageIndex0 at 49 ends playback,
        // so index 0 itself is never drawn by the loop.
        Runnable videoRunnable = new Runnable() {
            @Override
            public void run() {
                PageManager pageManager = weakPageManager.get();

                if (pageManager == null) {
                    tsLog.e(TAG, "null pageManager or fileManager reference when running VideoRunnable");
                } else {
                    StepFileTextures sft = fileManager.getNamed(pageManager.getModuleStepName(), false);

                    if (sft == null) {
                        tsLog.e(TAG, "null StepFileTextures when running VideoRunnable");
                    } else if (imageIndex0 >= (sft.getNumVideoFrames() - 1)) {
                        tsLog.i(TAG, "> video ended");

                        // Restore the visibility of the drag UI and re-enable interactions on the simulation
                        pageManager.getPageApproachDragger().hideRings(false);

                        // Automatically advance to the next step once the video has ended.
                        pageManager.getPageApproach().nextStep();
                    } else {
                        imageIndex0++;
                        imageRunnable.run();

                        playHandler.postDelayed(this,
                                (1000 / videoFramesPerSecond));
                    }
                }
            }
        };

        playHandler.post(videoRunnable);
    }

    @Override
    // normalizedProgress is in [0-1]
    public void seekToFraction(float normalizedProgress) {
        PageManager pageManager = weakPageManager.get();
        if (pageManager == null) {
            return;
        }

        StepFileTextures sft = fileManager.getNamed(pageManager.getModuleStepName(), false);
        // Don't let imageIndex0 end on the final frame, or else it can't
        // exit the step.

        if (sft != null) {
            // Scaled against the last index: with 50 frames n is 49, so a fraction of 0.5 gives
            // (int) 24.5 = 24 and 1.0 gives 49.
            int n = sft.getNumVideoFrames() - 1;

            imageIndex0 = (int)(n * normalizedProgress);
            // Draws the chosen frame at once; no playback loop is started.
            imageRunnable.run();
        }
    }

    @Override
    public void displayBackground() {
        // Only sets the index; the background appears on the next imageRunnable run, such as from
        // reset(true) or onNewStep.
        imageIndex0 = -1;
    }

    @Override
    public void onNewStep() {
        // Posts a single draw of the current index for the new step; the file manager then
        // processes its queue.
        playHandler.post(imageRunnable);
        tsLog.i(TAG, "onNewStep: FileManager processing");

        fileManager.process();
    }

    @Override
    public void nextStep() {
        // The file manager processes before the nextStep message is sent.
        fileManager.process();
        PageManager pageManager = weakPageManager.get();

        if (pageManager == null) {
            tsLog.e(TAG, "nextStep() called outside lifecycle");
        } else {
            // Navigation is a JSON message addressed to the approach target and handled by the
            // page manager's message processor.
            pageManager.getMessageProcessor().processMessageRespond("{\"target\":\"approach\"," +
                    "\"action\":\"nextStep\"}");
        }
    }

    @Override
    public void previousStep() {
        fileManager.process();
        PageManager pageManager = weakPageManager.get();

        if (pageManager == null) {
            tsLog.e(TAG, "previousStep() called outside lifecycle");
        } else {
            pageManager.getMessageProcessor().processMessageRespond("{\"target\":\"approach\"," +
                    "\"action\":\"previousStep\"}");
        }
    }

    @Override
    public boolean stepHasVideo() {
        PageManager pageManager = weakPageManager.get();

        if (pageManager == null) {
            tsLog.e(TAG, "stepHasVideo() called outside lifecycle");
            return false;
        } else {
            StepFileTextures sft = fileManager.getNamed(pageManager.getModuleStepName(),
                    true);

            // True when the current step has at least one video frame.
            return (sft.getNumVideoFrames() > 0);
        }
    }

    @Override
    public void onPrepared(boolean hasLua) {}
}
