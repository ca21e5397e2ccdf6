/*
 * Shows short on-screen notices, each described by a reusable Message that holds a string
 * resource, a duration and a repeat rule. post first decides from the message's mode and
 * last-shown time whether to show it at all, then hands a Runnable to the main thread. That
 * Runnable cancels whatever toast this class showed last and shows the new one. The last toast is
 * kept in one static field shared by every post, and only the main-thread Runnable touches it.
 */
package com.brilario.utils;

import android.widget.Toast;

import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.tsutils.thread.BackgroundTaskManager;

public class ToastManager
{
    /**
     * Most recent toast shown by post. It is read and replaced only inside the main-thread
     * Runnable, so the next post can cancel it.
     */
    private static Toast toastLast = null;
    /**
     * Settings for one kind of toast, plus the time it was last let through. The instances are
     * static, so that time is shared by every caller posting the same message.
     */
    public static class Message
    {
        public int stringId;
        public int duration;
        public int mode;
        /**
         * Minimum gap in seconds between two showings in REPEAT_AFTER_PERIOD mode. post multiplies
         * it by 1000 to compare with elapsed milliseconds.
         */
        public int period;
        /**
         * Elapsed-time stamp, from AppTime, of the last showing allowed in REPEAT_AFTER_PERIOD
         * mode. Zero means never shown, so the next post always passes the check.
         */
        private long lastMs;
        public final static int REPEAT_AFTER_PERIOD = 0;
        public final static int REPEAT_REQUIRES_RESET = 1;
        public Message(int _s, int _d, int _m, int _p)
        {
            stringId = _s;
            duration = _d;
            mode = _m;
            period = _p;
            lastMs = 0;
        }
        /**
         * Leaves period at 0. In REPEAT_AFTER_PERIOD mode that means any post lets the toast
         * through once the clock has reached lastMs.
         */
        public Message(int _s, int _d, int _m)
        {
            stringId = _s;
            duration = _d;
            mode = _m;
            period = 0;
            lastMs = 0;
        }
        /**
         * Clearing lastMs lets the next post of this message through at once, even inside its
         * period.
         */
        public void reset()
        {
            lastMs = 0;
        }
    }

    /**
     * Mode 0 is REPEAT_AFTER_PERIOD. With period 8, a second post of this message within 8 seconds
     * of the last shown one is dropped.
     */
    public static Message msgModuleDownloaded = new Message(R.string.downloaded, Toast.LENGTH_SHORT, 0, 8);
    public static Message msgVerifyEmailConfirm = new Message(R.string.profileVerificationRequestEmailConfirmation, Toast.LENGTH_SHORT, 0, 8);
    public static Message msgCouldNotConnect = new Message(R.string.pleaseConnectToTheInternet, Toast.LENGTH_SHORT, 0, 8);
    public static Message msgTimeoutConnect = new Message(R.string.toastTimeoutConnection, Toast.LENGTH_SHORT, 0, 8);
    /**
     * Mode 0 with no period: a repeat is not held back by time.
     */
    public static Message msgDeletedModule = new Message(R.string.libraryToastDeletedModule, Toast.LENGTH_SHORT, 0);
    public static Message msgNoEmailApp = new Message(R.string.toastNoEmailClients, Toast.LENGTH_SHORT, 0);
    /**
     * Uses the second mode, which post lets through without reading or updating lastMs.
     */
    public static Message msgAppUpdateFileCopying = new Message(R.string.toastAppUpdateFileCopying, Toast.LENGTH_LONG, Message.REPEAT_REQUIRES_RESET);
    public static Message msgAppUpdateFileCopyingComplete = new Message(R.string.toastAppUpdateFileCopyingComplete, Toast.LENGTH_LONG, Message.REPEAT_REQUIRES_RESET);
    public static Message msgOverviewNotDownloaded = new Message(R.string.overviewToastNotDownloaded, Toast.LENGTH_SHORT, 0, 8);
    public static Message msgSharedAssetsNotCopied = new Message(R.string.overviewToastSharedAssetsNotCopied, Toast.LENGTH_SHORT, 0, 5);
    public static Message msgBundleNotDownloaded = new Message(R.string.overviewToastBundleNotDownloaded, Toast.LENGTH_SHORT, 0, 3);
    public static Message msgContactFormSent = new Message(R.string.overviewToastContactSentEmail, Toast.LENGTH_SHORT, 0, 3);
    
    // this toast has to be shown for a long time >>
	public static Message msgLoggingIn = new Message(R.string.loginLoggingInMessage, Toast.LENGTH_LONG, 0);

    //News
    public static Message msgNewsTutorialSwipe = new Message(R.string.streamToastSwipe,  Toast.LENGTH_LONG, Message.REPEAT_REQUIRES_RESET);
    public static Message msgNewsNoSavedItems = new Message(R.string.streamToastNoSavedItems,  Toast.LENGTH_LONG, Message.REPEAT_REQUIRES_RESET);

    //Profile Screen
    public static Message msgStageSaved = new Message(R.string.profileToastStageSaved, Toast.LENGTH_SHORT, 0);
    public static Message msgProfileSaved = new Message(R.string.profileToastProfileSaved, Toast.LENGTH_SHORT, 0);
    public static Message msgProfessionSaved = new Message(R.string.profileToastProSaved, Toast.LENGTH_SHORT, 0);
    public static Message msgHospitalSaved = new Message(R.string.profileToastHospitalSaved, Toast.LENGTH_SHORT, 0);
    public static Message msgCountrySaved = new Message(R.string.profileToastCountrySaved, Toast.LENGTH_SHORT, 0);
    public static Message msgMedSchoolSaved = new Message(R.string.profileToastMedSchoolSaved, Toast.LENGTH_SHORT, 0);
    public static Message msgPwdSaved = new Message(R.string.profileToastPasswordSaved, Toast.LENGTH_SHORT, 0);
    public static Message resetPwd = new Message(R.string.loginToastPasswordRequestSent, Toast.LENGTH_SHORT, 0);
    public static Message msgAvatarGalleryError = new Message(R.string.profileToastAvatarGalleryError, Toast.LENGTH_SHORT, 0);
    public static Message msgResendConfirmationEmail = new Message(R.string.profileVerificationRequestEmailConfirmation, Toast.LENGTH_SHORT, 0);
    
    // pull to refresh >>
    public static Message msgRefreshingPleaseWait =  new Message(R.string.refreshingPleaseWait,  Toast.LENGTH_SHORT, Message.REPEAT_REQUIRES_RESET);
    
    /**
     * Callers pass one of the static messages. Filtering happens on the calling thread, and
     * showing happens on the main thread.
     */
    public static void post(final Message msg)
    {
        // Without the application instance there is no context to build the toast from, so the
        // request is dropped quietly.
        if(MainApplication.getInstance() == null)
            return;

        long currMs = AppTime.getInstance().getElapsedMs();
        switch(msg.mode)
        {
            case Message.REPEAT_AFTER_PERIOD:
            {
                // Example: period 8 and lastMs 20000. A post at 25000 returns here. A post at
                // 28000 or later shows the toast and stamps a new lastMs.
                if(msg.lastMs == 0 || currMs >= msg.lastMs + msg.period*1000)
                    msg.lastMs = AppTime.getInstance().getElapsedMs();
                else
                    return;
            }
            break;

            // Any mode other than REPEAT_AFTER_PERIOD comes here. This branch neither checks nor
            // updates lastMs, so control goes on to show the toast.
            case Message.REPEAT_REQUIRES_RESET:
            default:
            {
                if(msg.lastMs == 0)
                {
                    // NOP here just to show how it works
                }
            }
        }
        // Cancelling first makes the new toast replace the one on screen instead of queueing
        // behind it.
        // The toast is created and shown on the main thread, so post may be called from any
        // thread.
        BackgroundTaskManager.getInstance().runOnMainThread(new Runnable()
        {
	        @Override
	        public void run()
	        {
		        if(toastLast != null)
		        {
			        toastLast.cancel();
		        }
		        // The application context is used, so a toast can be built without any Activity.
		        toastLast = Toast.makeText(MainApplication.getInstance(), msg.stringId, msg.duration);
		        toastLast.show();
	        }
        });
    }
}
