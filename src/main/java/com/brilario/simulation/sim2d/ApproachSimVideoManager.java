/*
 * Delegates step video control to Lua functions in the native simulation through JNIHandler. Every
 * Lua call is gated on isPrepared, which only onPrepared sets, from whether Lua is present. Until
 * then, play and seek log an error, and resume, stop and onDestroy do nothing. playVideo also
 * hides the drag rings before calling into Lua. Step navigation sends the same JSON messages
 * through the page manager's message processor, but only once prepared.
 */
package com.brilario.simulation.sim2d;

import com.brilario.library.Version;
import com.brilario.simulation.JNIHandler;
import com.brilario.simulation.PageManager;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;

// Drives step video playback through the Lua simulation
public class ApproachSimVideoManager implements IVideoManager {

    private static final String TAG = ApproachSimVideoManager.class.getSimpleName();
    private final WeakReference<PageManager> weakPageManager;
    /**
     * False until onPrepared(true); it guards every JNI call and navigation message below.
     */
    private boolean isPrepared;

    public ApproachSimVideoManager(PageManager pageManager) {
        tsLog.d(TAG, "init()");
        weakPageManager = new WeakReference<>(pageManager);
    }

    @Override
    public void start(Version version) {
        // noop
    }

    @Override
    public void resume() {
        tsLog.d(TAG, "resume: prepared? " + isPrepared);

        if (isPrepared) {
            // Resumes Lua playback; it pairs with stop, which pauses it.
            JNIHandler.JNI_approachCallLuaFn("sim_resume_video");
        }
    }

    @Override
    public void stop() {
        tsLog.d(TAG, "stop: prepared? " + isPrepared);

        if (isPrepared) {
            JNIHandler.JNI_approachCallLuaFn("sim_pause_video");
        }
    }

    @Override
    public void reset(boolean showBackground) {
        // noop
    }

    @Override
    public void end() {
        // noop
    }

    @Override
    public void onDestroy() {
        tsLog.d(TAG, "onDestroy()");

        if (isPrepared) {
            // Lets Lua release the step's assets; this is skipped when the manager was never
            // prepared.
            JNIHandler.JNI_approachCallLuaFn("sim_release_step_assets");
        }
    }

    @Override
    public void playVideo() {
        tsLog.d(TAG, "PlayVideo()");

        if (!isPrepared) {
            tsLog.e(TAG, "lua not prepared");
        } else {
            PageManager pageManager = weakPageManager.get();

            if (pageManager != null) {
                //Hide the rings and prevent interactions when video is playing
                pageManager.getPageApproachDragger().hideRings(true);
            }

            // The rings were hidden just above; this class itself never shows them again.
            JNIHandler.JNI_approachCallLuaFn("sim_play_video");
        }
    }

    @Override
    // normalizedProgress is in [0-1]
    public void seekToFraction(float normalizedProgress) {
        tsLog.d(TAG, "seekToFraction: " + normalizedProgress);

        if (!isPrepared) {
            tsLog.e(TAG, "lua not prepared");
        } else {
            // The fraction is widened to a double and passed to Lua unchanged.
            JNIHandler.JNI_approachCallLuaFnWithDouble("sim_seekToFraction", normalizedProgress);
        }
    }

    @Override
    public void displayBackground() {
        // noop
        tsLog.w(TAG, "displayBackground: unimplemented");
    }

    @Override
    public void onNewStep() {
        // noop
        tsLog.w(TAG, "onNewStep: unimplemented");
    }

    @Override
    public void nextStep() {
        tsLog.d(TAG, "nextStep()");

        if (!isPrepared) {
            tsLog.e(TAG, "lua not prepared");
        } else {
            PageManager pageManager = weakPageManager.get();

            if (pageManager == null) {
                tsLog.e(TAG, "nextStep() called outside lifecycle");
            } else {
                pageManager.getMessageProcessor().processMessageRespond("{\"target\":\"approach\","
                        + "\"action\":\"nextStep\"}");
            }
        }
    }

    @Override
    public void previousStep() {
        tsLog.d(TAG, "previousStep()");

        if (!isPrepared) {
            tsLog.e(TAG, "lua not prepared");
        } else {
            PageManager pageManager = weakPageManager.get();

            if (pageManager == null) {
                tsLog.e(TAG, "previousStep() called outside lifecycle");
            } else {
                pageManager.getMessageProcessor().processMessageRespond("{\"target\":\"approach\"," +
                        "\"action\":\"previousStep\"}");
            }
        }
    }

    @Override
    public boolean stepHasVideo() {
        // In sim2d mode every step has a video
        tsLog.d(TAG, "stepHasVideo()");
        // Always true, so callers go on to playVideo, which still logs an error and does nothing
        // unless prepared.
        return true;
    }

    @Override
    public void onPrepared(boolean hasLua) {
        // false leaves every Lua call disabled; a later call can switch it either way.
        this.isPrepared = hasLua;
    }
}
