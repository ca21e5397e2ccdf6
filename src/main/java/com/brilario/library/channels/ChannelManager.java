/*
 * Decides whether a channel's EULA has to be accepted before going on, and if so shows it as a
 * dialog. It returns true only when the channel requires a EULA, the context is a FragmentActivity
 * and the current user is not subscribed to the channel. The choice made in the dialog is reported
 * later through the passed listener, not through the return value.
 */
package com.brilario.library.channels;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.brilario.users.UserManager;
import com.brilario.utils.tsLog;

public final class ChannelManager {

    private static final String LOG_TAG = ChannelManager.class.getSimpleName();

    /**
     * Instantiation is forbidden
     */
    private ChannelManager() {

    }

    public static boolean needDisplayEula(Context context, final LibraryChannel channel, EulaDialog.EULA_FROM eulaFrom, EulaDialogListener eulaDialogListener) {
        tsLog.v(LOG_TAG, "needDisplayEula(" + context + "," + channel + "," + eulaFrom + "," + eulaDialogListener + "): Enter");
        // A null channel or one needing no EULA returns false here; a context that is not a
        // FragmentActivity, or a user who is already subscribed, falls through to the final false.
        if (channel != null && channel.isEulaRequired()) {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                if (UserManager.currentUser.isChannelSubscribed(channel) == false) {
                    EulaDialog eulaPopup = EulaDialog.newInstance(eulaDialogListener, channel.getCodename(), eulaFrom);
                    // The dialog is added to the activity's support fragment manager with an empty
                    // tag.
                    eulaPopup.show(activity.getSupportFragmentManager(), "");
                    tsLog.d(LOG_TAG, "needDisplayEula(_,_,_,_): EULA dialog displayed, Exit(true)");
                    return true;
                }
            }
        } else {
            tsLog.d(LOG_TAG, "needDisplayEula(_,_,_,_): channel is null or EULA is not required, Exit(false)");
            return false;
        }
        tsLog.v(LOG_TAG, "needDisplayEula(" + context + "," + channel + "," + eulaFrom + "," + eulaDialogListener + "): Exit(false)");
        return false;
    }
}
