/*
 * Presenter and view contract for the entry flow. The view forwards lifecycle and back-press
 * events to the Presenter. The Presenter drives the View's background bitmap, intro video,
 * gradient overlay and back-button state.
 */
package com.brilario.entry;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.brilario.IBasePresenter;
import com.brilario.IBaseView;

public interface IEntryContractor {

    interface Presenter {

        // Sets up the page's initial state.

        void start();

        void backPress(IEntryPageInfo.LoginPage page);
        void pause();
        void destroy();
        /**
         * Receives the page shown before and the page shown after a back navigation.
         */
        void sendPageEvent(IEntryPageInfo prev, IEntryPageInfo current);
        void initEntryState();
        /**
         * Pairs with restoreBackgroundImageFromBundle across activity recreation.
         */
        void saveBackgroundImageToBundle(Bundle bundle);
        void restoreBackgroundImageFromBundle(Bundle savedInstanceState);
    }

    interface View extends IBaseView<Presenter> {
        boolean isBackgroundImageReady();
        void setBackgroundImage(Bitmap bitmap);
        Bitmap getBackgroundImage();
        void showBackgroundImageOnView();
        void setGradientTransitionForeground(int id);
        void reverseGradientTransition();
        void initVideoViewAndStartPlayingVideo();
        void pauseVideoViewAndSetBackgroundView();
        void releaseVideoView();
        void releaseBackgroundImage();
        void disableBackButton();
        void enableBackButton();
    }
}
