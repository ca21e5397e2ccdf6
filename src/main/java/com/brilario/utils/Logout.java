/*
 * Ends the session by logging "LogOut" before any state is reset. It then clears menu, user,
 * library and HTTP state, saves PersonDetails and restarts at EntryActivity.
 */
package com.brilario.utils;

import android.content.Intent;

import com.brilario.MainApplication;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.entry.EntryActivity;
import com.brilario.events.EventManager;
import com.brilario.events.LogList;
import com.brilario.library.LibraryManager;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.users.UserManager;

public class Logout {

    public static final String TAG = Logout.class.getSimpleName();

    public static void logout() {
        EventManager.getInstance().logEvent("LogOut");
        RailMenuManager.clearBoardItems();
        UserManager.currentUser.resetData();
        PersonDetails.save();
        LibraryManager.clearLibrary();
        HTTPManager.getInstance().clear();
        LogList.getInstance().setSendSize(1);

        Intent intent = new Intent(MainApplication.getInstance(), EntryActivity.class);
        // CLEAR_TASK with NEW_TASK finishes every activity in the existing task, so Back cannot
        // return to signed-in screens. NEW_TASK is also required when starting from the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MainApplication.getInstance().startActivity(intent);
    }
}
