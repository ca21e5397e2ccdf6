package com.brilario.utils.realm;

import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

public class RealmConfigurationsHelper {

    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile RealmConfigurationsHelper instance;
    private final RealmConfiguration userResumeConfiguration;
    /**
     * All three configs share one rule: on a schema mismatch Realm deletes the file instead of
     * migrating, so its stored data is lost. Their stores are written from the main thread too, which
     * Realm 10 allows only when asked.
     */
    public final RealmConfiguration libraryConfiguration = new RealmConfiguration.Builder()
            .name("librarydb.realm")
            .schemaVersion(1)
            .deleteRealmIfMigrationNeeded()
            .allowWritesOnUiThread(true)
            .build();
    public final RealmConfiguration userConfiguration = new RealmConfiguration.Builder()
            .name("userdb.realm")
            .schemaVersion(1)
            .deleteRealmIfMigrationNeeded()
            .allowWritesOnUiThread(true)
            .build();
    public final RealmConfiguration cacheConfiguration = new RealmConfiguration.Builder()
            .name("cachedb.realm")
            .schemaVersion(1)
            .deleteRealmIfMigrationNeeded()
            .allowWritesOnUiThread(true)
            .build();

    public static RealmConfigurationsHelper getInstance() {
        if (null == instance) {
            synchronized (RealmConfigurationsHelper.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (null == instance) {
                    instance = new RealmConfigurationsHelper();
                }
            }
        }
        return instance;
    }

    private RealmConfigurationsHelper() {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
                .name("userresumedb.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true);
        UserResumeModule module = new UserResumeModule();
        // The user resume realm is restricted to the UserResumeModule schema only
        // Throws if UserResumeModule lacks @RealmModule, so the constructor and getInstance fail
        // rather than yield a config with no modules.
        if (module.getClass().isAnnotationPresent(RealmModule.class)) {
            builder.modules(module);
            userResumeConfiguration = builder.build();
        } else {
            throw new IllegalArgumentException(module.getClass().getCanonicalName() + " is not a RealmModule. " +
                    "Add @RealmModule to the class definition.");
        }
    }

    public final RealmConfiguration getUserResumeConfiguration() {
        return userResumeConfiguration;
    }

}
