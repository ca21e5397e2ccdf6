package com.brilario;

import java.util.Random;

/**
 * The legacy generation's globals: the server URLs (read from the app's current environment),
 * the configuration and debug flags, and the screen and install facts set at start-up.
 */
public final class G {
    /** Screen size in pixels and density in dpi; ApplicationSetUp measures them at start-up. */
    public static int screenWidth;
    public static int screenHeight;
    public static int screenDensity = 160;
    /** Set at start-up when the installed version differs from the one saved last run. */
    public static boolean versionUpdated;
    /** This installation's id (Installation.id). */
    public static String id;
    public static com.brilario.utils.AppServerStrings appServerStrings;
    public static final Random randGen = new Random();

    private G() {
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * The legacy server paths under the app's current environment (EnvironmentPreferences), e.g.
     * http://localhost:8080/ gives API_USER http://localhost:8080/api/v2/user. Templates hold
     * &lt;user_id&gt; for the caller to replace.
     */
    public static final class Urls {
        public static String BASE_lINK;
        public static String API_BASE;
        public static String API_USER;
        public static String API_USER_LOGIN;
        public static String API_USER_EMAIL;
        public static String API_USER_PASSWORD_CHANGE;
        public static String API_USER_ATTEMPTS_SYNC;
        public static String API_PASSWORD_RESET;
        public static String API_LOGIN_REQUIRED;
        public static String API_VERIF_MESSAGE;
        public static String API_DEVICES;
        public static String DISTRIBUTION_GROUP;
        public static String AB_TOKEN;
        public static String NEWSFEED;
        public static String NEW_LIBRARY;
        public static String EVENT_LOG;

        static {
            load();
        }

        private Urls() {
        }

        /** Rebuilds every URL from the environment the app is set to now (MainApplication calls it at start). */
        public static void load() {
            String base;
            try {
                base = MainApplication.getInstance().getAppComponent().getPreferencesManager().getCurrentEnvironment();
            } catch (RuntimeException e) {
                base = "";
            }
            setBase(base);
        }

        public static void setBase(String base) {
            if (!base.isEmpty() && !base.endsWith("/")) {
                base += "/";
            }
            BASE_lINK = base;
            API_BASE = base + "api/";
            API_USER = API_BASE + "v2/user";
            API_USER_LOGIN = API_USER + "/login";
            API_USER_EMAIL = API_USER + "/email";
            API_USER_PASSWORD_CHANGE = API_USER + "/<user_id>/password";
            API_USER_ATTEMPTS_SYNC = API_USER + "/attempts";
            API_PASSWORD_RESET = API_USER + "/password/reset";
            API_LOGIN_REQUIRED = API_USER + "/<user_id>/login_required";
            API_VERIF_MESSAGE = API_USER + "/<user_id>/verification/message";
            API_DEVICES = API_BASE + "v2/devices";
            DISTRIBUTION_GROUP = API_BASE + "v2/distribution_groups/";
            AB_TOKEN = API_BASE + "v2/ab_tokens/";
            NEWSFEED = API_BASE + "v2/newsfeed";
            NEW_LIBRARY = API_BASE + "v2/library?platform=android";
            EVENT_LOG = API_BASE + "v2/events";
        }
    }

    /** Feature switches and debug flags; every debug flag is off in a normal build. */
    public static final class Config {
        public enum CrashReporter { NONE, CRASHLYTICS }

        public static CrashReporter crashReporter = CrashReporter.CRASHLYTICS;
        public static boolean disableAppsee = false;
        public static boolean supportPush = true;
        public static boolean networkSendEvents = true;
        public static boolean networkSendDeviceInfo = true;
        /** Events are kept and sent in batches rather than one by one. */
        public static boolean eventsBuffering = true;

        public static boolean debugEnableLog = false;
        /** A folder whose lua/ files replace the bundled ones; null when unused. */
        public static String debugLuaFixedPath = null;
        public static boolean debugStepTitles = false;
        public static boolean debugShowCorrectChoice = false;
        public static boolean debugLibraryNoDownloads = false;
        public static boolean debugLibraryNoPendingThumbnailDownloads = false;
        public static boolean debugLibraryForceDisplayShares = false;
        public static boolean debugTestMigrationOfOldModules = false;
        public static boolean debugSimulateLowMemory = false;
        public static boolean debugNoImmediateGetLibrary = false;
        public static boolean debugNoBundleCopying = false;
        public static boolean debugForceVersionCheckFail = false;

        private Config() {
        }

        public static void setDebugLuaFixedPath(String path) {
            debugLuaFixedPath = path;
        }
    }
}
