/*
 * Abstract base for app activities, built around lifecycle hooks. onCreate sends the user to
 * DemoActivity when setup is uninitialized, restarts downloads and registers a connectivity
 * receiver that onDestroy removes. onStart and onStop bracket a page-time event and a messaging
 * session, and keep a static count of started activities so app time pauses once none remain.
 * onResume and onPause attach and detach a local broadcast receiver that routes actions to the
 * ILocalBroadcastHandler methods. Subclasses must supply getActivityPageInfo, which names the page
 * for events, deep links and the rail menu.
 */
package com.brilario;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.appboy.Appboy;
import com.brilario.adjust.AdjustFragmentActivity;
import com.brilario.appsetup.ApplicationSetUp;
import com.brilario.demo.DemoActivity;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.languages.Language;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.users.UserManager;
import com.brilario.utils.AppTime;
import com.brilario.utils.ConnectionManager;
import com.brilario.utils.DeepLinkHandler;
import com.brilario.utils.EventUtils;
import com.brilario.utils.KeyboardUtils;
import com.brilario.utils.broadcastIntents.LocalBroadcastUtil;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONObject;

public abstract class TSFragmentActivity extends AdjustFragmentActivity implements IActivityPageInfo, ILocalBroadcastHandler {

    private static final String TAG = TSFragmentActivity.class.getSimpleName();

    /**
     * Shared by every instance: onPause stores the class name, and onResume compares it with its
     * own.
     */
    public static String lastPausedActivityName = null;
    private AlertDialog serverErrorDialog;
    private BroadcastReceiver activeBroadcastReceiver;
    private ConnectionManager.ConnectivityChangeReceiver receiver;
    /**
     * Public and mutable, so subclasses can add entries that go with the page start event.
     */
    public JSONObject pageEventDict = new JSONObject();
    /**
     * Elapsed app time at onStart, later passed to the page exit event in onStop.
     */
    public long pageTimestamp = 0;
    /**
     * Counts started activities across all instances, rising in onStart and falling in onStop.
     */
    static int sessionDepth = 0;

    @Override
    public long getPageTimeStamp() {
        return this.pageTimestamp;
    }

    // Replaces any previous receiver with a fresh one that forwards local broadcasts
    // to this activity through a weak reference.
    private void attachBroadcastReceiver() {
        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(this);
        // destroy prior receiver if exists:
        if (activeBroadcastReceiver != null) {
            // Unregistering first means repeated calls never leave two receivers taking the same
            // broadcasts.
            mgr.unregisterReceiver(activeBroadcastReceiver);
        }
        // now setup fresh receiver:
        activeBroadcastReceiver = new TSLocalBroadcastReceiver(new WeakReference<>((ILocalBroadcastHandler)this));
        IntentFilter filter = LocalBroadcastUtil.getAllIntentsFilter();
        LocalBroadcastManager.getInstance(this).registerReceiver(activeBroadcastReceiver, filter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // setLocale and applyOverrideConfiguration need API 17, so older devices keep the system
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // This is skipped when there is no user or the user's locale string is empty.
            if (UserManager.currentUser != null && !UserManager.currentUser.getLocaleApp().isEmpty()) {
                String lang = UserManager.currentUser.getLocaleApp();
                Configuration override = new Configuration(newBase.getResources().getConfiguration());
                Locale locale = Language.getLocale(lang);
                // Also setting the JVM default makes default-locale formatting match the
                // resources.
                Locale.setDefault(locale);
                override.setLocale(locale);
                applyOverrideConfiguration(override);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // DemoActivity is started in a new cleared task, but the rest of onCreate still runs for
        // this activity.
        if (ApplicationSetUp.setupState == ApplicationSetUp.SetupState.SETUP_UNINITIALIZED) {
            Intent i = new Intent(this, DemoActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

        // Resume any downloads that were in progress.
        HTTPManager.getInstance().runDownload();
        super.onCreate(savedInstanceState);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        receiver = new ConnectionManager.ConnectivityChangeReceiver();
        // Pairs with the unregister in onDestroy.
        ConnectionManager.registerReceiver(this, receiver);
    }

    @Override
    protected void onStart() {
        // Any pending deep link for this page is launched before super.onStart.
        DeepLinkHandler.getInstance().launchDeepLink(getActivityPageInfo(), this, new DeepLinkHandler.DeepLinkHandlerCallback() {
            @Override
            public void onDeeplinkReady() {

            }
        });

        super.onStart();

        // The count rises before the session opens and pairs with the decrement in onStop.
        sessionDepth++;
        Appboy.getInstance(this).openSession(this);

        // Handle a deep link passed in the intent
        Uri deepLink = getIntent().getData();
        // Intent data, if present, is handed to DeepLinkHandler.
        if (deepLink != null) {
            deepLink = getIntent().getData();
            DeepLinkHandler.getInstance().handleDeepLink(deepLink);
        }

        // start page time event
        pageTimestamp = AppTime.getInstance().getElapsedMs();
        EventUtils.sendPageStartEvent(getActivityPageInfo(), pageEventDict);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Handle a deep link passed in the intent
        Uri deepLink = getIntent().getData();
        if (deepLink != null) {
            deepLink = getIntent().getData();
            tsLog.i(TAG, "Deep Found something! " + deepLink.toString());
            DeepLinkHandler.getInstance().handleDeepLink(deepLink);
        }

        // Pick up all available messages which can be broadcasted:
        attachBroadcastReceiver();

        // Example: A pauses, so the stored name is "A"; when A resumes the names match, and app
        // time and downloads restart. If B paused last, resuming A restarts neither.
        if (lastPausedActivityName != null && lastPausedActivityName.equals(getLocalClassName())) {
            AppTime.getInstance().resume();
            HTTPManager.getInstance().runDownload();
        }
        // The rail menu is rebuilt for this page each time the activity resumes.
        RailMenuManager.refreshRailMenuArray(getActivityPageInfo());
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (activeBroadcastReceiver != null) {
            // Broadcasts stop reaching this activity while it is paused, pairing with
            // attachBroadcastReceiver in onResume.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(activeBroadcastReceiver);
        }

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Read in the next onResume to tell whether the same activity class is coming back.
        lastPausedActivityName = getLocalClassName();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The dialog is dismissed at stop and the field cleared, so the next error builds a fresh
        // dialog.
        if (serverErrorDialog != null) {
            if (serverErrorDialog.isShowing()) {
                serverErrorDialog.dismiss();
            }
            serverErrorDialog = null;
        }

        // The guard keeps the count from going negative.
        if (sessionDepth > 0) {
            sessionDepth--;
        }

        // Pause app time once no activity is started anymore
        if (sessionDepth == 0) {
            AppTime.getInstance().pause();
        }
        Appboy.getInstance(this).closeSession(this);
        // The exit event carries the start time recorded in onStart.
        EventUtils.sendPageExitEvent(getActivityPageInfo(), getPageTimeStamp());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ConnectionManager.unregisterReceiver(this, receiver);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        // Network changes are only logged here.
        tsLog.d(TAG, "Network has change");
    }

    @Override
    public void generalServerError() {
        showServerErrorDialog(this);
    }

    @Override
    public void refeshSlidingMenu() {
        RailMenuManager.refresh(this);
    }


    private void showServerErrorDialog(Context ctx) {
        tsLog.w(TAG, "showServerErrorDialog()");
        // Only one error dialog is shown at a time; repeat errors are logged instead.
        if (serverErrorDialog != null && serverErrorDialog.isShowing()) {
            tsLog.w(TAG, "> already showing");
        } else {
            serverErrorDialog = new AlertDialog.Builder(ctx)
                    .setTitle(R.string.weAreSorry)
                    .setMessage(R.string.errorSomethingIsNotWorking)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }
}
