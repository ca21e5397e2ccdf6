/*
 * Runs the app's one-time start-up work behind the splash screen and sends the user to their first
 * screen. performSetup is called on the main thread and uses the shared static setupState as a
 * guard. The first call marks setup as started, sets the content locale and queues
 * performSetUpInBackground as a critical-priority background task. Calls made while that task runs
 * do nothing, and calls after it completes only navigate. The background pass runs a fixed
 * sequence in which early steps fill globals in G, UserManager and PersonDetails that later steps
 * read, and it marks the state completed only after its last step.
 */
package com.brilario.appsetup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;

import com.brilario.BuildConfig;
import com.brilario.G;
import com.brilario.MainActivitySetUp;
import com.brilario.TSActivityPageInfo;
import com.brilario.adjust.AdjustManager;
import com.brilario.brain.Brain;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.library.LibraryManager;
import com.brilario.messaging.ABTokensHTTP;
import com.brilario.profile.httpobjects.GetProfileHTTP;
import com.brilario.simulation.JNIHandler;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.tsdata.BundledDataInitializer;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsutils.Preconditions;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.CriticalPriorityTask;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.tsutils.thread.ThreadChecker;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;
import com.brilario.utils.AppServerStrings;
import com.brilario.utils.AppTime;
import com.brilario.utils.DeepLinkHandler;
import com.brilario.utils.Device;
import com.brilario.utils.FileManager;
import com.brilario.utils.GcmManager;
import com.brilario.utils.Installation;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.Utils;
import com.brilario.utils.VersionChecker;
import com.brilario.utils.thread.network.ModuleVersionUpdateNetworkTask;
import com.brilario.utils.tsLog;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application set-up stuff that's prepared while the splash screen is shown.
 */
public final class ApplicationSetUp {
    /**
     * The state only moves forward: performSetup sets SETUP_STARTED, the background pass sets
     * SETUP_COMPLETED, and nothing here resets it.
     */
    public enum SetupState {
        SETUP_UNINITIALIZED,
        SETUP_STARTED,
        SETUP_COMPLETED
    }

    // Keep track of whether or not we've finished the heavy lifting
    public static SetupState setupState = SetupState.SETUP_UNINITIALIZED;

    private static final String LOG_TAG = ApplicationSetUp.class.getSimpleName();

    /**
     * Carry out any set-up that's required before the app leaves the splash screen.
     * This method should only be called on the main thread.
     */
    public static void performSetup(@NonNull final BackgroundTaskManager backgroundTaskManager,
                                    @NonNull final Context context, @NonNull final Activity activity) {

        Preconditions.checkNotNull(backgroundTaskManager, "backgroundTaskManager!");
        Preconditions.checkNotNull(activity, "activity!");
        // context is not checked here; the thread check throws IllegalStateException when this is
        // called from any thread other than the main one.
        Preconditions.checkCondition(ThreadChecker.checkOnMainThread(), IllegalStateException.class, "is on main thread!");

        // Both the check and the SETUP_STARTED assignment run on the main thread, so a second
        // main-thread call cannot queue the background work again.
        if (setupState == SetupState.SETUP_STARTED) {
            // Return with no effect as already started
            return;
        } else if (setupState == SetupState.SETUP_COMPLETED) {
            // With an auth token, a pending deep link is tried first and its callback finishes the
            // splash activity once the link is ready; the user goes to the stream screen only when
            // launchDeepLink returns false.
            if (PersonDetails.hasAuthToken() && !DeepLinkHandler.getInstance().launchDeepLink(TSActivityPageInfo.SPLASH, activity, new DeepLinkHandler.DeepLinkHandlerCallback() {
                @Override
                public void onDeeplinkReady() {
                    activity.finish();
                }
            })) {
                Intent intent = new Intent (activity, TSActivityPageInfo.STREAM.getActivityClass());
                activity.startActivity(intent);
                activity.finish();
            } else if (!PersonDetails.hasAuthToken()){
                Intent intent = new Intent(activity, TSActivityPageInfo.SIGNUPORLOGIN.getActivityClass());
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // Set the set-up state to initializing
            setupState = SetupState.SETUP_STARTED;

            // Get the default locale to use for localization in the app
            ContentDataSource.getContentDataSource().setLocale(Locale.getDefault());

            // Start the heavy lifting on the critical priority background thread.
            backgroundTaskManager.addTask(new CriticalPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>() {
                @Override
                public Void handleProcessInBackgroundThread(TaskState taskState, Void request) {
                    // The setup work runs only when the task reports RUNNING; in any other state
                    // the listener just returns null.
                    if (TaskState.RUNNING == taskState) {
                        performSetUpInBackground(context, activity);
                    }
                    return null;
                }

                // Nothing is done on the UI thread afterwards, because the background steps start
                // navigation themselves.
                @Override
                public void handleProcessInUiThread(TaskState taskState) {
                }
            }));
        }
    }

    /**
     * Any set-up that should take place in the background so the app can start up quickly.
     */
    private static void performSetUpInBackground(Context context, Activity activity) {
        // The order of these steps matters. storeInstallationIdAndVersionUpdated sets
        // G.versionUpdated, which prepareAssets and initializeBundledContentData read.
        // prepareAssets copies files before setUpApproach hands the files directory to native
        // code. initialiseUserManager creates UserManager.currentUser before processUserDetails
        // and syncContent call methods on it.
        tsLog.v(LOG_TAG, "performSetUpInBackground(): Enter");

        storeInstallationIdAndVersionUpdated(context);

        configureLogging();

        // Starts Adjust and loads its event tokens once, before any screen tracks an event.
        AdjustManager.environmentSetup(context.getApplicationContext(), BuildConfig.DEBUG, G.Config.eventsBuffering);

        prepareAssets();

        setUpApproach();

        Brain.sendGlobalConfig();
        initializeBundledContentData(context);
        initialiseUserManager();

        loadServerStrings(context);

        processUserDetails();

        // Upload log file from last run
        tsLog.uploadAndClearLogFile();

        // Runs after processUserDetails, which calls PersonDetails.load() before the auth token is
        // checked inside this method.
        initialiseFirstView(activity);

        MainActivitySetUp.beginFileCopying();

        configureGooglePlayServices();

        storeDisplayMatrics(activity);

        // Must be after storeDisplayMatrics(), as the screen dimensions must be sent to core through this method
        sendDisplayMetricsToCore(context);

        notifyRetrievingAllLibrary();

        // Sync user data and content with the server
        syncContent();

        configureTutorials();

        // Set the set-up state to completed
        ApplicationSetUp.setupState = SetupState.SETUP_COMPLETED;

        tsLog.v(LOG_TAG, "performSetUpInBackground(): Exit");
    } //performSetUpInBackground

    private static void storeInstallationIdAndVersionUpdated(Context context) {
        tsLog.v(LOG_TAG, "storeInstallationIdAndVersionUpdated(): Enter");
        // Get unique UUID for this install of the app.
        G.id = Installation.id(context);
        // Set to true when VersionChecker reports the installed version as not current; this flag
        // gates the asset copy and the bundled-data import below.
        G.versionUpdated = !VersionChecker.isAppVersionCurrent(context);
        tsLog.v(LOG_TAG, "storeInstallationIdAndVersionUpdated(): Exit");
    } //storeInstallationIdAndVersionUpdated

    private static void configureLogging() {
        tsLog.v(LOG_TAG, "configureLogging(): Enter");
        // Set debug status
        if (G.Config.debugEnableLog) {
            tsLog.enable();
        }
        else {
            tsLog.disable();
        }
        tsLog.v(LOG_TAG, "configureLogging(): Exit");
    } //configureLogging

    private static void prepareAssets() {
        tsLog.v(LOG_TAG, "prepareAssets(): Enter");
        // Copy the assets from the app bundle to the app's local files directory
        if (G.versionUpdated) {
            // These copies run only when G.versionUpdated is true; otherwise the files copied on
            // an earlier run are used as they are.
            Utils.copyFolderToLocal("assets/library", "library");
            Utils.copyFolderToLocal("assets/strings", "strings");
            Utils.copyFolderToLocal("assets/values", "values");
        }
        tsLog.v(LOG_TAG, "prepareAssets(): Exit");
    } //prepareAssets

    private static void setUpApproach() {
        tsLog.v(LOG_TAG, "setUpApproach(): Enter");
        tsLog.d(LOG_TAG, "Calling JNI_brilaRioSetUp");

        // The path ends with a slash, so native code receives the root files directory ready for
        // file names to be appended.
        final String localAssetsFilesDirPath = new StringBuilder(FileManager.getRootFilesDir().getAbsolutePath()).append("/").toString();

        // The cast keeps only the low 32 bits of the elapsed milliseconds, so the seed wraps to a
        // negative value once the elapsed time passes 2147483647 ms, about 24.8 days.
        final int uniqueSessionSeed = (int)AppTime.getInstance().getElapsedMs();

        JNIHandler.JNI_brilaRioSetUp(localAssetsFilesDirPath, uniqueSessionSeed);

        tsLog.v(LOG_TAG, "setUpApproach(): Exit");
    } //setUpApproach

    private static void initializeBundledContentData(Context context) {
        tsLog.v(LOG_TAG, "initializeBundledContentData(): versionUpdated? " + G.versionUpdated);
        // Each start calls exactly one of perform or ignore on the initializer, and versionUpdated
        // decides which.
        if (G.versionUpdated) {
            BundledDataInitializer.getBundledDataInitializer().perform(context);
        } else {
            BundledDataInitializer.getBundledDataInitializer().ignore();
        }
        tsLog.v(LOG_TAG, "initializeBundledContentData(): Exit");
    } //initializeBundledContentData

    private static void initialiseUserManager() {
        tsLog.v(LOG_TAG, "initialiseUserManager(): Enter");
        // A fresh UserProfile replaces any earlier currentUser before the community boards are set
        // up.
        UserManager.currentUser = new UserProfile ();
        UserManager.setupCommunityBoards();
        tsLog.v(LOG_TAG, "initialiseUserManager(): Exit");
    } //initialiseUserManager

    private static void loadServerStrings(Context context) {
        tsLog.v(LOG_TAG, "loadServerStrings(): Enter");
        // Load in server strings
        G.appServerStrings = new AppServerStrings();
        G.appServerStrings.loadServerStrings(context);
        tsLog.v(LOG_TAG, "loadServerStrings(): Exit");
    } //loadServerStrings

    private static void processUserDetails() {
        tsLog.v(LOG_TAG, "processUserDetails(): Enter");
        // Load the user's details
        PersonDetails.load();

        // passes data when it already exists - on start up
        UserManager.currentUser.passUserInfoToBrain(true, null);
        UserManager.currentUser.getInformationUser();

        tsLog.v(LOG_TAG, "processUserDetails(): Exit");
    } //processUserDetails

    private static void initialiseFirstView(@NonNull final Activity activity) {
        tsLog.v(LOG_TAG, "initialiseFirstView(): Enter");
        Preconditions.checkNotNull(activity, "activity is null!");

        // Check if we're going to launch the stream or signup.
        if(PersonDetails.hasAuthToken()) {
            // Device info is uploaded on every start that has an auth token, before the
            // connectivity check; syncContent uploads it again later when the device is online.
            Device.uploadInfo();

            // The profile is fetched only when the device is online; offline, the navigation below
            // goes ahead without it.
            if (HTTPManager.isConnected()) {
                // On success the same callback is passed on to setupCommunityBoards, while onError
                // sends the user to sign-up.
                UserManager.OnDataLoadCallback onDataLoadCallback = new UserManager.OnDataLoadCallback() {
                    @Override
                    public void onFinishUserLoaded() {
                        // Now that we've got the user, we can proceed.
                        UserManager.setupCommunityBoards(this);
                    }

                    @Override
                    public void onFinishBoardLoaded() {}

                    @Override
                    public void onError() {
                        Intent intent = new Intent(activity, TSActivityPageInfo.SIGNUPORLOGIN.getActivityClass());
                        // These flags start a new task and clear the existing one, so sign-up
                        // becomes the only screen in the task and Back cannot return to earlier
                        // screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }
                };

                new GetProfileHTTP(onDataLoadCallback);
            }

            // Navigation does not wait for the profile request above: the deep link or the stream
            // screen is launched straight away.
            if (!DeepLinkHandler.getInstance().launchDeepLink(TSActivityPageInfo.SPLASH, activity, new DeepLinkHandler.DeepLinkHandlerCallback() {
                @Override
                public void onDeeplinkReady() {
                    activity.finish();
                }
            })) {
                Intent intent = new Intent (activity, TSActivityPageInfo.STREAM.getActivityClass());
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // The user doesn't have an auth token so send them to signup.
            Intent intent = new Intent(activity, TSActivityPageInfo.SIGNUPORLOGIN.getActivityClass());
            activity.startActivity(intent);
            activity.finish();
        }

        tsLog.v(LOG_TAG, "initialiseFirstView(): Exit");
    } //initialiseFirstView

    private static void configureGooglePlayServices() {
        tsLog.v(LOG_TAG, "configureGooglePlayServices(): Enter");

        // Registration is attempted only when push is enabled in config and the Play Services
        // check passes; otherwise an error is logged and start-up continues.
        if (G.Config.supportPush) {
            if (GcmManager.checkPlayServices()) {
                // Register this device with Google Cloud Messaging.
                GcmManager.registerDevice();
            }
            else {
                tsLog.e(LOG_TAG, "No valid Google Play Services APK found.");
            }
        }

        tsLog.v(LOG_TAG, "configureGooglePlayServices(): Exit");
    } //configureGooglePlayServices

    private static void storeDisplayMatrics(Activity activity) {
        tsLog.v(LOG_TAG, "storeDisplayMatrics(): Enter");

        // The stored size is the content view's size in pixels, and a view that has not been laid
        // out yet reports 0 for both width and height.
        View rootView = activity.findViewById(android.R.id.content);
        Preconditions.checkCondition(rootView != null, NullPointerException.class,"no root view found!");

        G.screenWidth = rootView.getWidth();
        G.screenHeight = rootView.getHeight();

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // densityDpi is dots per inch, for example 480, and is the divisor that
        // sendDisplayMetricsToCore uses to convert pixels to points.
        G.screenDensity = displayMetrics.densityDpi;

        tsLog.v(LOG_TAG, "storeDisplayMatrics(): Exit");
    } //storeDisplayMatrics

    private static void sendDisplayMetricsToCore(Context context) {
        tsLog.v(LOG_TAG, "sendDisplayMetricsToCore(): Enter");

        JSONObject registerDeviceJSON = new JSONObject();
        try {
            registerDeviceJSON.put("target", "device");
            registerDeviceJSON.put("screenWidth", G.screenWidth);
            registerDeviceJSON.put("screenHeight", G.screenHeight);
            registerDeviceJSON.put("screenDensity", G.screenDensity);
            // Points are pixels * 160 / dpi: a 1080 px wide screen at 480 dpi gives 360.0 points,
            // and screenScale below is 480 / 160 = 3.0.
            registerDeviceJSON.put("screenWidthPts", G.screenWidth*160.0/G.screenDensity);
            registerDeviceJSON.put("screenHeightPts", G.screenHeight*160.0/G.screenDensity);
            registerDeviceJSON.put("screenScale", G.screenDensity/160.0f);
            registerDeviceJSON.put("buildDevice", Build.DEVICE);
            registerDeviceJSON.put("buildHardware", Build.HARDWARE);
            registerDeviceJSON.put("buildModel", Build.MODEL);
            registerDeviceJSON.put("buildProduct", Build.PRODUCT);
            registerDeviceJSON.put("uuid", Installation.id(context));
            // The version code is sent as a string, not as a number.
            registerDeviceJSON.put("app_version", Integer.toString(G.getVersionCode()));
        }
        catch (JSONException e) {
            // put throws for a non-finite number, such as when screenDensity is 0; the exception
            // is only logged, so any keys added before the failure are still sent below.
            tsLog.d(LOG_TAG, "sendDisplayMetricsToCore(): error creating JSON:" + e);
        }
        tsLog.d(LOG_TAG, "Send device info:" + registerDeviceJSON.toString());
        // Core receives exactly the JSON text that was logged on the line above.
        Brain.processMessageRespond(registerDeviceJSON.toString());
        tsLog.v(LOG_TAG, "sendDisplayMetricsToCore(): Exit");
    } //sendDisplayMetricsToCore

    /**
     * The request is a fixed JSON string and is not built from any app state.
     */
    private static void notifyRetrievingAllLibrary() {
        // Request all module data from core
        Brain.processMessageRespond("{\"target\":\"library\",\"getLibrary\":{\"filterType\":\"all\"}}");
    } //notifyRetrievingAllLibrary

    private static void syncContent() {
        tsLog.v(LOG_TAG, "syncContent(): Enter");

        // This flag is cleared before the connectivity check, so it is false after start-up
        // whether or not the device is online.
        PersonDetails.uploadFirstTime = false;

        if (HTTPManager.isConnected()) {
            tsLog.d(LOG_TAG, "G.device.uploadInfo()");
            Device.uploadInfo();

            // A null or empty token skips all account syncing, so an online start without a token
            // only uploads device info.
            if(PersonDetails.getAuthToken() != null && !"".equals(PersonDetails.getAuthToken())) {
                UserManager.currentUser.getInformationUser();

                // Get the latest stream news
                StreamDataSource.getInstance().loadNews(false);

                // Get the settings for modules and playlists (like ordering, etc.)
                LibraryManager.getLocalSettings();

                //Update module versions
                BackgroundTaskManager.getInstance().addTask(new ModuleVersionUpdateNetworkTask(PersonDetails.getAuthToken()));
                ABTokensHTTP.loadTokensFromCpp();
                new ABTokensHTTP();

                tsLog.d(LOG_TAG, "syncContent(): syncAttempts - before");
                // Attempt syncing is sent to core as a message rather than made as an HTTP call
                // here.
                Brain.processMessageRespond("{\"target\":\"attempts\",\"action\":\"syncAttempts\"}");
                tsLog.d(LOG_TAG, "syncContent(): syncAttempts - after");
            }
        }
        else {
            // Offline, user information is still requested, but without the news, settings,
            // version updates and token loading done in the online branch.
            UserManager.currentUser.getInformationUser();
        }
        tsLog.v(LOG_TAG, "syncContent(): Exit");
    } //syncContent

    private static void configureTutorials() {
        tsLog.v(LOG_TAG, "configureTutorials(): Enter");
        tsLog.v(LOG_TAG, "configureTutorials(): Exit");
    } //configureTutorials

} //ApplicationSetUp
