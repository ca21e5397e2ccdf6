package com.brilario.demo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brilario.R;
import com.brilario.adjust.AdjustFragmentActivity;
import com.brilario.appsetup.ApplicationSetUp;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.events.EventManager;
import com.brilario.events.LogList;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.utils.DeepLinkHandler;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

/**
 * The launch screen, showing two images rolling upward in a loop. When started with the
 * fromManager extra, it stays on the landing page and skips setup, the animation and the session
 * work.
 */
public final class DemoActivity extends AdjustFragmentActivity {

    /** [Immutable] The log tag. */
    private static final String LOG_TAG = DemoActivity.class.getSimpleName();

    /** The extra key points to the BOOLEAN value that stores if the activity was called through the app from Manager. */
    private static final String CALLED_FROM_MANAGER_EXTRA_KEY = "fromManager";

    /** The set of animations that serves to roll one image onto the other.*/
    private AnimatorSet mImageTranslationAnimatorSet;

    /** Determines if the application activity is in progress.*/
    private boolean mLaunchingApp = false;

    @Override
    public void onNewIntent(final Intent intent) {
        // Stored first so that later lifecycle callbacks read the fromManager extra from the
        // newest intent. The deep link handling in onCreate does not run again for it.
        setIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // do nothing.
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView install the
        // content.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);

        tsLog.i(LOG_TAG, "onCreate()");
        // This flag is set here and never cleared in this class, so onStop never stops the event
        // session from here.
        mLaunchingApp = true;

         final ActionBar actionBar = getSupportActionBar();
         if (null != actionBar) {
             actionBar.hide();
         }

        setContentView(R.layout.demo_activity);

        /* If called from the manager, then nothing should happen, user should stay in the landing page. */
        final Intent intent = getIntent();
        if (null != intent) {
            final Uri uris = intent.getData();

            // Deep links are handled before the manager check, so they are processed even when
            // called from the manager.
            if(uris != null){
                tsLog.i(LOG_TAG, "Deep Found something! " + uris.toString());
                DeepLinkHandler.getInstance().handleDeepLink(uris);
            }

            final boolean calledFromManager = intent.getBooleanExtra(CALLED_FROM_MANAGER_EXTRA_KEY, false);
            if (calledFromManager) {
                // Returning here leaves mImageTranslationAnimatorSet null. onDestroy, onPause and
                // onResume check for null before touching it.
                return;
            }
        }

        /* If not called from the manager, the regular application startup is triggered. */
        ApplicationSetUp.performSetup(BackgroundTaskManager.getInstance(), this, this);


        final ImageView firstSlideImageView = (ImageView) findViewById(R.id.demoActivityFirstSlide);
        final ImageView secondSlideImageView = (ImageView) findViewById(R.id.demoActivitySecondSlide);

        mImageTranslationAnimatorSet = new AnimatorSet();
        // View heights are zero until layout, so the animators are built in the first layout pass.
        // The listener removes itself so this runs only once.
        firstSlideImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                firstSlideImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final long demoRollingUpImageDurationMs = getResources().getInteger(R.integer.demoRollingUpImageDurationMs);

                final ObjectAnimator firstSlideVerticalAnimator = ObjectAnimator.ofFloat(firstSlideImageView, "y", 0.0f, -firstSlideImageView.getHeight()).setDuration(demoRollingUpImageDurationMs);

                // Moves the second image to sit directly below the first. For example, with a
                // first image 800 tall, the first animates y 0 to -800 while the second animates
                // from its y+800 back down to its y of 0. The two use the same duration and linear
                // timing, so they move by the same amount at every moment.
                secondSlideImageView.setY(secondSlideImageView.getY() + firstSlideImageView.getHeight());
                final ObjectAnimator secondSlideVerticalAnimator = ObjectAnimator.ofFloat(secondSlideImageView, "y", secondSlideImageView.getY(), 0.0f).setDuration(demoRollingUpImageDurationMs);

                final Interpolator linearInterpolator = new LinearInterpolator();

                firstSlideVerticalAnimator.setInterpolator(linearInterpolator);
                // Infinite repeats restart from the start values, so each cycle jumps back and
                // rolls again.
                firstSlideVerticalAnimator.setRepeatCount(ObjectAnimator.INFINITE);

                secondSlideVerticalAnimator.setInterpolator(linearInterpolator);
                secondSlideVerticalAnimator.setRepeatCount(ObjectAnimator.INFINITE);

                mImageTranslationAnimatorSet.playTogether(firstSlideVerticalAnimator, secondSlideVerticalAnimator);

                mImageTranslationAnimatorSet.start();
            }
        });
    }

    @Override
    protected void onPause() {
        tsLog.i(LOG_TAG, "onPause()");
        super.onPause();

        final Intent intent = getIntent();
        if (null != intent) {
            /* If called from the manager, then nothing should happen, user should stay in the landing page. */
            final boolean calledFromManager = intent.getBooleanExtra(CALLED_FROM_MANAGER_EXTRA_KEY, false);
            if (calledFromManager) {
                return;
            }
        }

        // Paused here and started again in onResume.
        if (null != mImageTranslationAnimatorSet) {
            mImageTranslationAnimatorSet.cancel();
        }

        PersonDetails.save();

        LogList.getInstance().postLog();
    }

    @Override
    protected void onRestart() {
        tsLog.i(LOG_TAG, "onRestart()");
        super.onRestart();

        final Intent intent = getIntent();
        if (null != intent) {
            intent.getBooleanExtra(CALLED_FROM_MANAGER_EXTRA_KEY, false);
        }
    }

    @Override
    protected void onResume() {
        tsLog.i(LOG_TAG, "onResume()");
        super.onResume();

        final Intent intent = getIntent();
        if (null != intent) {
            /* If called from the manager, then nothing should happen, user should stay in the landing page. */
            final boolean calledFromManager = intent.getBooleanExtra(CALLED_FROM_MANAGER_EXTRA_KEY, false);
            if (calledFromManager) {
                return;
            }
        }

        EventManager.getInstance().startSession();
        HTTPManager.getInstance().runDownload();

        // If the first layout pass has not happened yet, the set is still empty here, and the
        // layout listener starts it once built.
        if (null != mImageTranslationAnimatorSet) {
            mImageTranslationAnimatorSet.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        tsLog.i(LOG_TAG, "onStart");

        final Intent intent = getIntent();
        if (null != intent) {
            /* If called from the manager, then nothing should happen, user should stay in the landing page. */
            final boolean calledFromManager = intent.getBooleanExtra(CALLED_FROM_MANAGER_EXTRA_KEY, false);
            if (calledFromManager) {
                return;
            }
        }
    }

    @Override
    protected void onStop() {
        tsLog.i(LOG_TAG, "onStop()");

        if (!mLaunchingApp) {
            EventManager.getInstance().stopSession();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        tsLog.i(LOG_TAG, "onDestroy()");
        /* The animator set is not created when called from the manager. */
        if (null != mImageTranslationAnimatorSet) {
            mImageTranslationAnimatorSet.cancel();
        }
        // Drops the reference after cancelling, so the set is not kept past destruction.
        mImageTranslationAnimatorSet = null;
        super.onDestroy();
    }
}
