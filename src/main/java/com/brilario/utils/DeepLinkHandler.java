package com.brilario.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilario.TSActivityPageInfo;
import com.brilario.community.models.CommunityManager;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.events.EventManager;
import com.brilario.library.LibraryManager;
import com.brilario.library.Version;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.ThreadType;
import com.brilario.utils.thread.network.ModuleVersionUpdateNetworkTask;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for handling instances of Deep linking for this application.
 */
public class DeepLinkHandler {

    private static final String TAG = DeepLinkHandler.class.getSimpleName();

    /* Callback notified right before the deep link target is launched. */
    public interface DeepLinkHandlerCallback {
        void onDeeplinkReady();
    }

    private static final String EMPTY_STRING = "";
    private static final int EMPTY_ID = -1;
    private static final String KEY_OPERATIONS = "operations";

    private static final String KEY_URL = "url";

    private static final String KEY_SID = "sid";
    private static final String KEY_CID = "cid";

    /**
     * The single shared instance keeps the last accepted link from handleDeepLink until a later
     * launchDeepLink, for example one made after login.
     */
    private static DeepLinkHandler INSTANCE;

    public static DeepLinkHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DeepLinkHandler();
        }
        return INSTANCE;
    }

    private DeepLinkHandler() {

    }

    /* Attribute stored in deep link */
    private TSActivityPageInfo mActivityPageInfo = null;
    /**
     * An empty mDeepLinkMethods means no link is stored.
     */
    private String mDeepLinkMethods = EMPTY_STRING;
    private Uri mLink = null;
    private int mSid = EMPTY_ID;
    private int mCid = EMPTY_ID;

    private void setSid(Uri link) {
        // A missing sid leaves the previous value in place. A non-numeric sid resets it to -1.
        String sidStr = link.getQueryParameter(KEY_SID);
        if (sidStr != null) {
            try {
                mSid = Integer.parseInt(sidStr);
            } catch (NumberFormatException e) {
                tsLog.d(TAG, "NumberFormatException::sid:" + sidStr);
                //default
                mSid = EMPTY_ID;
            }
        }
    }

    private void setCid(Uri link) {
        String cidStr = link.getQueryParameter(KEY_CID);
        if (cidStr != null) {
            try {
                mCid = Integer.parseInt(cidStr);
            } catch (NumberFormatException e) {
                tsLog.d(TAG, "NumberFormatException::cid:" + cidStr);
                //default
                mCid = EMPTY_ID;
            }
        }
    }

    /**
     * If expected scheme is not found, attempt to correct the deeplink
     */
    private String calibrateDeepLink(@NonNull String deepLink) {
        if (!deepLink.contains("brilario://") && deepLink.contains("brilario:/")) {
            String deepLinkFixed = deepLink.replace("brilario:/", "brilario://");
            deepLinkFixed = deepLinkFixed.replace("&amp;", "&");
            return deepLinkFixed;
        }

        return deepLink;
    }

    private boolean isDeepLinkValid(@NonNull String deepLink) {
        // The second check alone would match both forms. Either prefix passes wherever it appears
        // in the string.
        return (deepLink.contains("brilario://") || deepLink.contains("brilario:/"));
    }

    /**
     * Send Receive Deep Link Event
     */
    private void sendDeepLinkEvent(@NonNull String deepLink) {
        // Logged for every accepted link, including links that are not stored afterwards. sid and
        // cid are added only when they parsed.
        JSONObject event = new JSONObject();
        try {
            event.put(KEY_URL, deepLink);

            if (mSid != EMPTY_ID) {
                event.put(KEY_SID, mSid);
            }
            if (mCid != EMPTY_ID) {
                event.put(KEY_CID, mCid);
            }
        } catch (JSONException e) {
            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
        }
        EventManager.getInstance().logEvent("ReceiveDeepLink", event);
    }

    /**
     * Determines whenever the deep link is correct and stored it.
     */
    public void handleDeepLink(Uri uri) {
        tsLog.d(TAG, "handleDeepLink URL: " + uri);

        String uriCalibrated = uri.toString();

        //don't cover any other deep link
        if (!isDeepLinkValid(uriCalibrated)) {
            tsLog.d(TAG, "deep link is invalid!");
            return;
        }

        uriCalibrated = calibrateDeepLink(uriCalibrated);
        Uri uriCalibratedToParse = Uri.parse(uriCalibrated);

        // Parsed before the event is sent so that the event can include them.
        setSid(uriCalibratedToParse);
        setCid(uriCalibratedToParse);

        sendDeepLinkEvent(uriCalibrated);

        /* Try to handle different types of urls, depending on their content */
        if (KEY_OPERATIONS.equals(uriCalibratedToParse.getHost())) {
            // The operations host is stored as it is, and mActivityPageInfo is left unchanged.
            mLink = uriCalibratedToParse;
            mDeepLinkMethods = uriCalibratedToParse.getHost();
        } else {
            String actualUrlString = uriCalibratedToParse.getHost();
            for (String path : uriCalibratedToParse.getPathSegments()) {
                actualUrlString += File.separator + path;
            }

            TSActivityPageInfo activityPageInfo = TSActivityPageInfo.getByValues(actualUrlString);

            // An unknown page leaves any previously stored link in place.
            if (activityPageInfo != null) {
                mLink = uriCalibratedToParse;
                mDeepLinkMethods = actualUrlString;
                mActivityPageInfo = activityPageInfo;
            }
        }
    }

    /**
     * Checks if there is a stored deep link to launch.
     */
    private boolean isDeepLinkStored() {
        return !mDeepLinkMethods.isEmpty();
    }

    /**
     * Launches the operation, module or survey defined in the stored Deep linking that requested the
     * procedures body.
     */
    public boolean launchDeepLink(@Nullable TSActivityPageInfo callingActivityId, @NonNull Context
            context, @NonNull DeepLinkHandlerCallback deepLinkHandlerCallback) {
        // Short-circuits. Without an auth token or a stored link nothing runs, and the link stays
        // stored for a later call.
        return PersonDetails.hasAuthToken()
                && isDeepLinkStored()
                && performDeepLinkLibrary(callingActivityId, context, deepLinkHandlerCallback);
    }

    /**
     * Launches the operation, module or survey defined in the stored Deep linking that was requested
     * by the operation archive activity.
     */
    private boolean performDeepLinkLibrary(@Nullable TSActivityPageInfo callingActivityId, @NonNull Context
            context, @NonNull DeepLinkHandlerCallback deepLinkHandlerCallback) {

        boolean launched = true;

        // An operations link needs a calling activity and is launched with the caller's id.
        if (callingActivityId != null && mDeepLinkMethods.equals(KEY_OPERATIONS)) {
            startProcedureActivity(callingActivityId, context, deepLinkHandlerCallback);
        } else if (mActivityPageInfo != null && callingActivityId != null) {
            switch (mActivityPageInfo) {
                case PROCEDURE:
                    // Procedure links are cleared inside startProcedureActivity, or stay stored
                    // while the library updates.
                    startProcedureActivity(mActivityPageInfo, context, deepLinkHandlerCallback);
                    break;
                default: {
                    /* To avoid infinite Intent creation. */
                    if (mActivityPageInfo != callingActivityId) {
                        startTSActivity(mActivityPageInfo, context, deepLinkHandlerCallback);
                    }
                    // Cleared even when the caller is already the target. The method still returns
                    // true in that case.
                    cleanParameters();
                }
            }
        } else {
            /* If there is no match we clean the deep link */
            cleanParameters();
            launched = false;
        }

        return launched;
    }

    private void startCommunityActivity(@NonNull Context context) {
        String codename = "";
        if (mLink.getQueryParameter("board") != null) {
            int curriculumId = Integer.parseInt(mLink.getQueryParameter("board"));
            codename = CommunityManager.getCurrentBoardCodename(curriculumId);
        }
        if (CommunityManager.changeCurrentBoard(codename)) {
            Intent intent = new Intent(context, TSActivityPageInfo.COMMUNITY.getActivityClass());
            intent.putExtra("codename", mLink.getQueryParameter("board"));

            context.startActivity(intent);
        }
    }

    private void startCommunityDetailPostActivity(@NonNull TSActivityPageInfo activityPageInfo, @NonNull Context context) {
        String codename = "";
        if (mLink.getQueryParameter("board") != null) {
            int curriculumId = Integer.parseInt(mLink.getQueryParameter("board"));
            codename = CommunityManager.getCurrentBoardCodename(curriculumId);
        }
        if (CommunityManager.changeCurrentBoard(codename)) {
            CommunityManager.changeBoardAndShowPostDetail(context, activityPageInfo, mLink.getQueryParameter("board"), mLink.getQueryParameter("post"));
        }
    }

    /**
     * Intent used to start an activity for the corresponding url page.
     *
     * @param activityPageInfo : activity id to launch
     * @param context          : App context
     */
    private void startTSActivity(@NonNull TSActivityPageInfo activityPageInfo, @NonNull Context
            context, @NonNull DeepLinkHandlerCallback deepLinkHandlerCallback) {

        // Every query parameter is passed on as a string extra.
        Bundle bundle = new Bundle();
        for (String key : mLink.getQueryParameterNames()) {
            bundle.putString(key, mLink.getQueryParameter(key));
        }
        Intent i = new Intent(context, activityPageInfo.getActivityClass());
        i.putExtras(bundle);

        // The callback runs before the activity starts.
        deepLinkHandlerCallback.onDeeplinkReady();
        context.startActivity(i);
    }

    /**
     * Starts the procedures activity if having the corresponding version and reloading the entire library
     * in request if the necessary
     *
     * @param activityId  : activity id to launch
     * @param context     : App context
     */
    private void startProcedureActivity(@NonNull final TSActivityPageInfo activityId,
                                        @NonNull final Context context,
                                        final @NonNull DeepLinkHandlerCallback deepLinkHandlerCallback) {

        // Looked up by the link's module_code parameter.
        final String moduleCode = mLink.getQueryParameter("module_code");
        Version version = LibraryManager.getVersionNamed(moduleCode);

        if (version != null) {
            deepLinkHandlerCallback.onDeeplinkReady();
            LibraryManager.pushOverviewActivity(context, version);
            cleanParameters();
        } else if (!HTTPManager.isConnected()) {
            cleanParameters();
        } else {

            // Refreshes module versions in the background, then reruns performDeepLinkLibrary with
            // the same caller, context and callback, or clears the link if the module is still unknown.
            BackgroundTaskManager.getInstance().addTask(
                    new ModuleVersionUpdateNetworkTask(PersonDetails.getAuthToken()).setFinalRunnable(new Runnable() {
                        @Override
                        public void run() {
                            LibraryManager.updateLibraryWithFilters();
                            if (LibraryManager.getVersionNamed(moduleCode) == null) {
                                cleanParameters();
                            } else {
                                performDeepLinkLibrary(activityId, context, deepLinkHandlerCallback);
                            }
                        }
                    },
                            ThreadType.BACKGROUND_THREAD)
            );
        }
    }

    /**
     * Cleans stored Deep linking parameters.
     */
    private void cleanParameters() {
        // Resets every field so that isDeepLinkStored returns false.
        mDeepLinkMethods = EMPTY_STRING;
        mLink = null;
        mActivityPageInfo = null;
        mSid = EMPTY_ID;
        mCid = EMPTY_ID;
    }
}
