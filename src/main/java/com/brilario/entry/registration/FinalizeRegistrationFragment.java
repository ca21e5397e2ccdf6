/*
 * Abstract base for the final registration page that decides where the user goes next. Subclasses
 * get the shared runnable from getOnRegisterRunnable. When it runs, it checks G.versionUpdated and
 * the bundle copy state from MainActivitySetUp. If files still need copying, it swaps in a
 * PostRegistrationCopyingFragment whose completion listener launches StreamActivity. Otherwise it
 * launches StreamActivity at once.
 */
package com.brilario.entry.registration;

import android.content.Context;
import android.content.Intent;

import com.brilario.G;
import com.brilario.IOnCopyCompleted;
import com.brilario.MainActivitySetUp;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.entry.BaseEntryFragment;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.entry.util.ActivityUtils;
import com.brilario.entry.util.PageEventUtils;
import com.brilario.stream.StreamActivity;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.users.UserManager;
import com.brilario.utils.tsLog;

public abstract class FinalizeRegistrationFragment
        extends BaseEntryFragment
        implements IEntryPageInfo {

    private static final String TAG = FinalizeRegistrationFragment.class.getSimpleName();

    /**
     * The same condition is checked again in PostRegistrationCopyingFragment.loadModule, so the
     * copy page also handles a copy state that changed in between.
     */
    private final Runnable onRegisterRunnable = new Runnable() {
        @Override
        public void run() {
            if (G.versionUpdated && MainActivitySetUp.getBundleCopyState() == MainActivitySetUp.CopyState.NOT_COPIED) {
                tsLog.i(TAG, "onRegisterRunnable: need to copy files");
                startRegSubmitFragment();
            } else {
                tsLog.i(TAG, "onRegisterRunnable: copying not needed; starting stream activity");
                // Uses the hosting activity as the launch context. Only the copy path uses the
                // application context.
                startStreamActivity(getActivity());
            }
        }
    };

    private void startRegSubmitFragment() {
        // The listener launches from the application instance, so it does not depend on this
        // fragment still being attached when copying ends. Starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK, which startStreamActivity sets.
        IOnCopyCompleted continueToStreamRunnable = new IOnCopyCompleted() {
            @Override
            public void onCopyCompleted() {
                tsLog.i(TAG, "loading up StreamActivity");
                startStreamActivity(MainApplication.getInstance());
            }
        };
        PostRegistrationCopyingFragment regSubmitFragment = PostRegistrationCopyingFragment.newInstance(continueToStreamRunnable);

        // The new fragment is tagged with its login page name (REG_FINAL).
        ActivityUtils.replaceFragmentInActivity(
                getFragmentManager(),
                regSubmitFragment,
                R.id.entryContainer,
                regSubmitFragment.getLoginInfo().toString());

        // The page-change event runs from this page to the copying page, using this fragment's own
        // start timestamp.
        PageEventUtils.sendPageEventsFromTo(
                this.getLoginInfo().getActivityInfo(),
                regSubmitFragment.getLoginInfo().getActivityInfo(),
                getStartTimeStamp());
    }

    /**
     * Static, so the copy listener can call it without holding this fragment. It starts loading
     * news and user information before firing the intent.
     */
    private static void startStreamActivity(Context context) {
        // TODO LOADING SHOULD NOT BE DONE IN A VIEW.
        StreamDataSource.getInstance().loadNews(true);
        UserManager.currentUser.getInformationUser();

        Intent intent = new Intent(context, StreamActivity.class);
        // Clear top: if the stream activity already exists, the activities above it are cleared.
        // New task / clear task: the activity is launched as the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    protected Runnable getOnRegisterRunnable() {
        return onRegisterRunnable;
    }

    @Override
    public long getStartTimeStamp() {
        return getFragmentStartTimeStamp();
    }
}
