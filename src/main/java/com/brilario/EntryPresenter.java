/*
 * Presenter for the entry screen that tells its view what to show as the lifecycle moves on. start
 * shows a background image if the view has one ready and otherwise starts the video, pause turns
 * the video into a background and frees it, and destroy frees both. The background bitmap survives
 * recreation by being saved into the state Bundle as PNG bytes and decoded back on restore.
 * initEntryState clears the current user's interests and the login repository, and sendPageEvent
 * reports page-to-page moves.
 */
package com.brilario;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.brilario.entry.IEntryContractor;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.entry.data.LoginUserRepositry;
import com.brilario.entry.util.PageEventUtils;
import com.brilario.users.UserManager;

import java.io.ByteArrayOutputStream;

public class EntryPresenter implements IEntryContractor.Presenter {

    @NonNull
    private IEntryContractor.View mEntryView;

    /**
     * The class-name prefix keeps this entry apart from other keys in the same Bundle.
     */
    private static final String BACKGROUND_IMAGE_KEY = EntryPresenter.class.getName() + ".backgroundImageKey";
    private static final int IMAGE_QUALITY = 50;

    public EntryPresenter(@NonNull IEntryContractor.View entryView) {
        mEntryView = Preconditions.checkNotNull(entryView);
    }

    @Override
    public void start() {
        // Video only starts when no image is ready, so a restored background skips playback.
        if (mEntryView.isBackgroundImageReady()) {
            mEntryView.showBackgroundImageOnView();
        } else {
            mEntryView.initVideoViewAndStartPlayingVideo();
        }
    }

    @Override
    public void pause() {
        // The view must set its background from the paused video before the video view is
        // released.
        mEntryView.pauseVideoViewAndSetBackgroundView();
        mEntryView.releaseVideoView();
    }

    @Override
    public void destroy() {
        mEntryView.releaseVideoView();
        mEntryView.releaseBackgroundImage();
    }

    @Override
    public void backPress(IEntryPageInfo.LoginPage pageInfo) {
        // Only the INTRO page reverses the gradient; every other page does nothing here.
        if (pageInfo == IEntryPageInfo.LoginPage.INTRO) {
            mEntryView.reverseGradientTransition();
        }
    }

    @Override
    public void initEntryState() {
        // Resetting both the current user's interests and the repository singleton lets a new
        // sign-up or login start empty.
        UserManager.currentUser.cleanInterests();
        LoginUserRepositry.getInstance().reset();
    }

    @Override
    public void sendPageEvent(IEntryPageInfo fromPage, IEntryPageInfo currentPage) {
        // Both pages are required; the event runs from the left page's activity info to the
        // current one, using the left page's start time.
        if (fromPage != null && currentPage != null)
            PageEventUtils.sendPageEventsFromTo(fromPage.getLoginInfo().getActivityInfo(),  currentPage.getLoginInfo().getActivityInfo(), fromPage.getStartTimeStamp());
    }

    @Override
    public void saveBackgroundImageToBundle(Bundle outState) {
        if (mEntryView.isBackgroundImageReady()) {
            // Compress the image to PNG so it can be stored in the Bundle.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The whole bitmap is encoded into memory, so the Bundle holds the full PNG byte
            // array.
            mEntryView.getBackgroundImage().compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, stream);
            outState.putByteArray(BACKGROUND_IMAGE_KEY, stream.toByteArray());
        } else {
            // Removing the key stops bytes from an earlier save from being restored once no image
            // is ready.
            outState.remove(BACKGROUND_IMAGE_KEY);
        }
    }

    @Override
    public void restoreBackgroundImageFromBundle(Bundle savedInstanceState) {
        // A null Bundle means a first creation, and a view that already has an image keeps it.
        if (savedInstanceState != null && !mEntryView.isBackgroundImageReady()) {
            byte[] array = savedInstanceState.getByteArray(BACKGROUND_IMAGE_KEY);
            if (array != null) {
                // This decodes the PNG bytes written by saveBackgroundImageToBundle.
                Bitmap bgImage = BitmapFactory.decodeByteArray(array, 0, array.length);
                mEntryView.setBackgroundImage(bgImage);
            }
        }
    }

}
