/*
 * Hosts the sign-up and login flow: one fragment container holds the current page, and a presenter
 * created in onCreate drives the activity through the View contract. Lifecycle callbacks are
 * forwarded to the presenter. The presenter calls back to play a muted looping video, freeze its
 * last frame as a background bitmap, swap gradient overlays and toggle the back button. The
 * background bitmap is state shared by video capture, the image view and saved instance state.
 * setPresenter must run before any other presenter call, and a gradient drawable must be set
 * before reverseGradientTransition is used.
 */
package com.brilario.entry;

import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import com.google.common.base.Preconditions;
import com.brilario.EntryPresenter;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.TSFragmentActivity;
import com.brilario.entry.intro.IntroFragment;
import com.brilario.entry.util.ActivityUtils;
import com.brilario.utils.tsLog;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class EntryActivity extends TSFragmentActivity implements IEntryContractor.View {

    private static final String TAG = EntryActivity.class.getSimpleName();

    private IEntryContractor.Presenter mPresenter;

    private Bitmap mBackgroundBitmap;

    private ScalableVideoView mVideoView;

    private TransitionDrawable mGradientTransition;

    /**
     * When true, onBackPressed ignores the press entirely, including the default back-stack pop.
     */
    private boolean mBackButtonDisabled;

    @Override
    public void setPresenter(IEntryContractor.Presenter presenter){
        // Throws NullPointerException on null, so a missing presenter fails here rather than at a
        // later lifecycle call.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onBackPressed() {
        if(!mBackButtonDisabled) {
            // get the top-most fragment on current backstack
            FragmentManager fm = getSupportFragmentManager();
            // The leaving page is read before super pops the back stack, because afterwards the
            // container holds the page below it. The cast requires every fragment placed in the
            // container to implement IEntryPageInfo.
            IEntryPageInfo prev  = (IEntryPageInfo)fm.findFragmentById(R.id.entryContainer);
            super.onBackPressed();
            // Read again after the pop so the presenter receives both the leaving and the arriving
            // page.
            IEntryPageInfo current  = (IEntryPageInfo)fm.findFragmentById(R.id.entryContainer);
            mPresenter.sendPageEvent(prev,current);
            mPresenter.backPress(current.getLoginInfo());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persist the background image so it can be restored when the
        // activity is recreated.
        mPresenter.saveBackgroundImageToBundle(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_mainlayout);
        // Must come before every presenter call below. A new presenter is created on each
        // onCreate, including after recreation.
        setPresenter(new EntryPresenter(this));
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) actionbar.hide();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment entryFragment = fragmentManager.findFragmentById(R.id.entryContainer);
        // A non-null fragment means the FragmentManager restored the page after recreation, so the
        // intro page is added only when the container is empty.
        if (entryFragment == null) {
            // Clear Data Model when launch app from scratch
            mPresenter.initEntryState();
            entryFragment = IntroFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), entryFragment, R.id.entryContainer);
        }
        // Starts with the black-to-gradient overlay; onPrepared later reverses it to reveal the
        // video.
        setGradientTransitionForeground(R.drawable.registration_black_to_gradient_transition_foreground);
        // savedInstanceState is null on a fresh launch and is passed on as is.
        mPresenter.restoreBackgroundImageFromBundle(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        IEntryPageInfo pageInfo = (IEntryPageInfo)fragmentManager.findFragmentById(R.id.entryContainer);
        // Before any page is added the container is empty, so the intro page's activity info
        // (SIGNUPORLOGIN) is the default.
        if(pageInfo==null) {
            return TSActivityPageInfo.SIGNUPORLOGIN;
        }

        return pageInfo.getLoginInfo().getActivityInfo();
    }

    @Override
    public boolean isBackgroundImageReady() {
        // Ready only once a bitmap is set, either by the presenter or by a captured video frame.
        // releaseBackgroundImage makes it not ready again.
        return mBackgroundBitmap != null;
    }

    @Override
    public void setBackgroundImage(Bitmap bitmap) {
        mBackgroundBitmap = bitmap;
    }

    @Override
    public Bitmap getBackgroundImage() {
        return mBackgroundBitmap;
    }

    @Override
    public void showBackgroundImageOnView() {
        // Posted to the UI thread so callers on other threads can use it. The field is read when
        // the runnable runs, not when it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView backgroundView = (ImageView) findViewById(R.id.backgroundView);
                if (backgroundView != null) {
                    backgroundView.setImageBitmap(mBackgroundBitmap);
                }
            }
        });
    }

    @Override
    public void setGradientTransitionForeground(int drawableId) {
        ImageView gradientView = (ImageView) findViewById(R.id.gradientView);
        // Each call replaces mGradientTransition with a freshly loaded drawable, so
        // reverseGradientTransition acts on the latest overlay. The cast requires the resource to
        // be a transition drawable.
        mGradientTransition = (TransitionDrawable) ContextCompat.getDrawable(this, drawableId);
        // With cross-fade on, the first layer fades out while the second fades in, instead of the
        // second drawing over an opaque first layer.
        mGradientTransition.setCrossFadeEnabled(true);
        if (gradientView != null) {
            gradientView.setBackground(mGradientTransition);
        }
    }

    @Override
    public void reverseGradientTransition() {
        // Runs the current overlay backwards over 800 ms.
        mGradientTransition.reverseTransition(800);
    }

    @Override
    public void initVideoViewAndStartPlayingVideo() {
        mVideoView = (ScalableVideoView) findViewById(R.id.videoView);
        try {
            // IOException can come from loading the raw resource or from preparing the player.
            initVideoDataAndStartWhenReady();
        } catch (IOException ex) {
            tsLog.d(TAG,ex.toString());
            // The video cannot be played, so remove it from view.
            mVideoView.setVisibility(android.view.View.GONE);
            // Nulled so pauseVideoViewAndSetBackgroundView and releaseVideoView skip the video.
            mVideoView = null;
        }
    }

    private void initVideoDataAndStartWhenReady() throws IOException {

        mVideoView.setRawData(R.raw.registration_video);

        // Make video play without any audio.
        mVideoView.setVolume(0.0f, 0.0f);

        // Loop video play as default behavior
        mVideoView.setLooping(true);

        // Weak references keep the player's listeners from holding the activity and the view alive
        // once they are gone.
        final WeakReference<EntryActivity> weakThis = new WeakReference<>(this);
        mVideoView.prepare(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts as soon as the player is prepared, and then the overlay is
                // reversed.
                mediaPlayer.start();
                final EntryActivity strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.reverseGradientTransition();
                }
            }
        });

        final WeakReference<ScalableVideoView> weakVideoView = new WeakReference<>(mVideoView);
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                boolean bRet = false;
                switch (what) {
                    // On the first rendered frame the view switches to center-crop. Returning true
                    // marks this event as handled; every other event returns false.
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                        final ScalableVideoView strongVideoView = weakVideoView.get();
                        if (strongVideoView != null) {
                            strongVideoView.setScalableType(ScalableType.CENTER_CROP);
                        }
                        bRet = true;
                        break;
                    }

                    default:
                        break;
                }

                return bRet;
            }
        });
    }

    @Override
    public void pauseVideoViewAndSetBackgroundView() {
        // Pause and extract the last frame rendered in order to set it as
        // a background image.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            // Captures the paused frame at the video's own width and height.
            mBackgroundBitmap = mVideoView.getBitmap(
                        mVideoView.getVideoWidth(),
                        mVideoView.getVideoHeight()
            );

            if (mBackgroundBitmap != null) {
                setBackgroundImage(mBackgroundBitmap);
                showBackgroundImageOnView();
            }

            // The overlay is swapped even when no frame was captured.
            setGradientTransitionForeground(R.drawable.registration_gradient_transition_foreground);
        }
    }

    @Override
    public void releaseVideoView() {
        // Release, hide, then null, so repeated calls do nothing.
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView.setVisibility(android.view.View.GONE);
            mVideoView = null;
        }
    }

    @Override
    public void releaseBackgroundImage() {
        if (mBackgroundBitmap != null) {
            // Recycles only if not already recycled. The field is cleared either way, so
            // isBackgroundImageReady then reports false.
            if (!mBackgroundBitmap.isRecycled()) {
                mBackgroundBitmap.recycle();
            }
            mBackgroundBitmap = null;
        }
    }

    @Override
    public void disableBackButton() {
        mBackButtonDisabled = true;
    }

    @Override
    public void enableBackButton() {
        mBackButtonDisabled = false;
    }

}
