// Stand-in for the Lingver library (com.yariksoffice.lingver.Lingver), which no registry serves here.
// Like the library it keeps the chosen locale (or "follow the system locale") in shared preferences,
// sets it as the default locale and writes it into the resources configuration of the application
// and of each activity as it is created.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

public final class Lingver {

    private static final String PREFERENCES = "lingver_preference";
    private static final String KEY_LANGUAGE = "language_key";
    private static final String KEY_FOLLOW_SYSTEM = "follow_system_locale_key";

    private static Lingver instance;

    private final Application application;
    private final SharedPreferences preferences;
    /** The system locale as it was when init ran, which following the system locale restores. */
    private final Locale systemLocale;

    private Lingver(Application application, Locale defaultLocale) {
        this.application = application;
        preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        if (!preferences.contains(KEY_LANGUAGE)) {
            persist(defaultLocale, false);
        }
    }

    public static synchronized Lingver init(Application application, Locale defaultLocale) {
        // Once per application, as in the library (a test host may create a new one per test).
        if (instance != null && instance.application == application) {
            throw new IllegalStateException("Already initialized");
        }
        Lingver lingver = new Lingver(application, defaultLocale);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity, lingver.getLocale());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        apply(application, lingver.getLocale());
        instance = lingver;
        return lingver;
    }

    public static synchronized Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver should be initialized first");
        }
        return instance;
    }

    public void setLocale(Context context, Locale locale) {
        persist(locale, false);
        apply(context, locale);
    }

    public void setFollowSystemLocale(Context context) {
        persist(systemLocale, true);
        apply(context, systemLocale);
    }

    private Locale getLocale() {
        if (preferences.getBoolean(KEY_FOLLOW_SYSTEM, false)) {
            return systemLocale;
        }
        return Locale.forLanguageTag(preferences.getString(KEY_LANGUAGE, systemLocale.toLanguageTag()));
    }

    private void persist(Locale locale, boolean followSystem) {
        preferences.edit()
                .putString(KEY_LANGUAGE, locale.toLanguageTag())
                .putBoolean(KEY_FOLLOW_SYSTEM, followSystem)
                .apply();
    }

    /** Makes the locale the default and writes it into the context's (and its application's) resources. */
    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null && applicationContext != context) {
            update(applicationContext.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
