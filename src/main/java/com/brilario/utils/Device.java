package com.brilario.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.brilario.G;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.languages.Language;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the installation information once the token is obtained
 */
public class Device {

    private static final String TAG = Device.class.getSimpleName();
    private static Boolean isTablet = null;
    private static Boolean isRealTablet = null;
    private static final String LOCALE_SEPARATOR = "_";

    /**
     * Creating a DeviceHTTPObject is enough, because its constructor queues the request.
     */
    public static void uploadInfo() {
        /* Send device info to the server. */

        //Do not send the device info if it is disabled in the config.
        if (!G.Config.networkSendDeviceInfo) {
            return;
        }

        // The device info can only be sent to the server, if user is logged in (otherwise, we can't know who is using the device)
        if (PersonDetails.hasAuthToken()) {
            new DeviceHTTPObject();
        }

    }

    /**
     * Returns the screen diagonal in inches, or 0 on failure
     *
     * @return screen diagonal in inches
     */
    private static double getDeviceArea() {
        // Returns the diagonal, not an area. Example: 1080 x 1920 px at 400 dpi is 2.7 x 4.8 in,
        // about 5.5 in. An exception gives 0, which the upload then reports as a phone.
        double area = 0;
        try {
            DisplayMetrics dm = MainApplication.getInstance().getResources().getDisplayMetrics();

            //device screen width measured in inches
            float widthIn = dm.widthPixels / dm.xdpi;
            //device screen height measured in inches
            float heightIn = dm.heightPixels / dm.ydpi;

            area = Math.sqrt(Math.pow(widthIn, 2) + Math.pow(heightIn, 2));
        } catch (Exception e) {
            tsLog.e(TAG, e.getMessage());
        }

        return area;
    }

    public static boolean isTablet(Context context) {
        // Cached from the first context's resources, so later configuration changes are not
        // reflected.
        if (isTablet == null) {
            isTablet = context.getResources().getBoolean(R.bool.isTablet);
        }
        return isTablet;
    }

    public static boolean isRealTablet(Context context) {
        if (isRealTablet == null) {
            isRealTablet = context.getResources().getBoolean(R.bool.isRealTablet);
        }
        return isRealTablet;
    }

    /**
     * Method to get locale as en_US
     */
    public static String getLocaleString() {

        String language = Locale.getDefault().getLanguage();  // ISO 639-1 two-letter code
        String country = Locale.getDefault().getCountry();  // ISO 3166 two-letter code

        String localeString = "";

        // "en" and "US" give "en_US". An empty language falls back to en_US. A language with no
        // country is sent alone, for example "fr".
        if (!language.isEmpty() && !country.isEmpty()) {
            localeString = language + LOCALE_SEPARATOR + country;
        } else if (language.isEmpty()) {
            // fallback to en_US when language is not found
            localeString = Language.ENGLISH_US.getLocaleStr();
        } else {
            localeString = language;
        }

        return localeString;
    }

    /**
     * Send information about current device to server
     */
    private static class DeviceHTTPObject extends HTTPObject {

        /**
         * Everything happens at construction: the POST parameters are built and the request is
         * queued at once.
         */
        private DeviceHTTPObject() {
            super();
            HTTPManager dm = HTTPManager.getInstance();

            // The response is handled on the thread that queued the request.
            setCallBackThread(HTTPManager.CallBackThread.ORIGINALTHREAD);
            setRequestType(HTTPManager.RequestType.POST);
            setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);

            PostParams params = this.getPostValues();

            //If it is a new device uuid does not exists
            String uuid = Installation.id(MainApplication.getInstance());
            //Only send uuid if it exists, in other case, server will storage null
            if (!uuid.isEmpty()) {
                params.put("uuid", uuid);
            }

            //Only send the push id if push is supported
            if (G.Config.supportPush) {
                String pushId = GcmManager.getRegistrationId(MainApplication.getInstance());
                if (!pushId.isEmpty()) {
                    params.put("push_notification_id", pushId);
                }
            }

            params.put("model", Build.MODEL);

            // The form is decided by a diagonal above 8 inches, independently of isTablet.
            if (getDeviceArea() > 8) {
                params.put("form", "tablet");
            } else {
                params.put("form", "phone");
            }

            params.put("platform", "android");

            String localeString = getLocaleString();
            if (!localeString.isEmpty()) {
                params.put("locale_code", localeString);
            }

            // Timezone format: '-0800'
            SimpleDateFormat timezoneFormat = new SimpleDateFormat("Z", Locale.US);
            // Locale.US keeps the offset format fixed whatever the device locale is.
            String timezone = timezoneFormat.format(new Date(System.currentTimeMillis()));
            params.put("timezone", timezone);

            tsLog.i(TAG, params.p.toString());

            // Send the information to the server
            setAuthToken(PersonDetails.getAuthToken());
            setURL(G.Urls.API_DEVICES);
            dm.addDownload(this);
        }

        @Override
        public void responseSuccess() {
            tsLog.i(TAG, "Device.onEvent: ORIGINALTHREADCALLBACK");
            String textString = this.getText();
            // An empty body or a literal "" leaves nothing to check.
            if (textString == null || textString.isEmpty() || textString.equals("\"\"")) {
                return;
            }

            try {
                JSONObject jsonObj = new JSONObject(textString);
                // Server errors are only logged, and the upload is not retried.
                if (jsonObj.has("errors")) {
                    tsLog.w(TAG, "Server returned error: " + jsonObj.toString());
                }
            } catch (JSONException e) {
                tsLog.e(TAG, e.getMessage());
                return;
            }
        }

    }
}
