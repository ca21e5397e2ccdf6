/*
 * Lets approach steps run with no video. Lifecycle and background calls do nothing and
 * stepHasVideo is always false. playVideo and seekToFraction throw a RuntimeException wrapping an
 * IllegalStateException, so callers must check stepHasVideo first. Step navigation still works, by
 * sending the approach nextStep or previousStep JSON message through the page manager's message
 * processor; if the page manager is gone, the call is only logged.
 */
package com.brilario.simulation.sim2d;

import com.brilario.library.Version;
import com.brilario.simulation.PageManager;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;

// Does nothing.
public class DisabledVideoManager implements IVideoManager {

    private static final String TAG = DisabledVideoManager.class.getSimpleName();
    /**
     * Weak, and used only for navigation, so it does not keep the page manager alive.
     */
    private final WeakReference<PageManager> weakPageManager;

    public DisabledVideoManager(PageManager pageManager) {
        weakPageManager = new WeakReference<>(pageManager);
    }

    @Override
    public void start(Version version) {
        // Noop
    }

    @Override
    public void resume() {
        // Noop
    }

    @Override
    public void stop() {
        // Noop
    }

    @Override
    public void reset(boolean showBackground) {
        // Noop
    }

    @Override
    public void end() {
        // Noop
    }

    @Override
    public void onDestroy() {
        // Noop
    }

    @Override
    public void playVideo() {
        // An unchecked wrapper, so callers are not forced to catch it; the cause says stepHasVideo
        // should have been checked first.
        throw new RuntimeException(
            new IllegalStateException(
                "DisabledVideoManager can't playVideo() - check stepHasVideo() first"
            )
        );
    }

    @Override
    // normalizedProgress is in [0-1]
    public void seekToFraction(float normalizedProgress) {
        throw new RuntimeException(
            new IllegalStateException(
                "DisabledVideoManager can't seekToFraction() - check stepHasVideo() first"
            )
        );
    }

    @Override
    public void displayBackground() {
        // Noop
    }

    @Override
    public void onNewStep() {
        // Noop
    }

    @Override
    public void nextStep() {
        PageManager pageManager = weakPageManager.get();

        if (pageManager == null) {
            tsLog.e(TAG, "nextStep() called outside lifecycle");
        } else {
            // The same nextStep message the other managers send, here with no file or Lua
            // precondition.
            pageManager.getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":" +
                            "\"nextStep\"}"
            );
        }
    }

    @Override
    public void previousStep() {
        tsLog.d(TAG, "previousStep()");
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
        // Always false, which tells callers not to reach the throwing play and seek methods.
        return false;
    }

    @Override
    public void onPrepared(boolean hasLua) {
        // noop
    }
}
