/*
 * Keeps the signed-in user in the Realm opened from the helper's userConfiguration, opening a
 * Realm instance per call and closing it before returning. Writes replace the whole contents of
 * that Realm, so the readers take the first User found as the current one. Reads return detached
 * copies so the objects stay usable after the Realm is closed. The reactive read subscribes on the
 * provider's ui scheduler and fails when it is not on the main looper, while the synchronous read
 * only logs that condition and goes on.
 */
package com.brilario.data.user.source.local;

import android.os.Build;
import android.os.Looper;

import com.brilario.core.OptionalKt;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.user.model.realm.User;
import com.brilario.utils.realm.RealmConfigurationsHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class UserRealmDataSource implements IUserDataSource {
    /**
     * Text prefixed to the error messages that getUserSingle builds.
     */
    private static final String className = "UserRealmDataSource";
    /**
     * Supplies the scheduler that getUserSingle subscribes on.
     */
    private final ISchedulerProvider schedulerProvider;

    public UserRealmDataSource(ISchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Returns the first stored user's access token, or null when there is no user or the token is
     * null, empty or whitespace only. The blank-token case logs the same "User is null" warning as
     * the missing-user case.
     */
    @Override
    public String getUserAccessToken() {
        final RealmConfiguration userConfiguration = RealmConfigurationsHelper.getInstance().userConfiguration;
        final Realm realm = Realm.getInstance(userConfiguration);
        String accessTokenResult = null;
        User entity;
        entity = realm.where(User.class).findFirst();
        if (entity != null && StringUtils.isNotBlank(entity.getAccessToken())) {
            accessTokenResult = entity.getAccessToken();
        } else {
            Timber.w("User is null");
        }
        // The token is read into a local String before closing, so the returned value does not
        // depend on the open Realm.
        realm.close();
        return accessTokenResult;
    }

    /**
     * Replaces everything in the user Realm with the given user inside one transaction. deleteAll
     * removes objects of every class in that Realm before the copy, so only this user's graph
     * remains for findFirst in the readers. If the transaction block throws, Realm cancels it and
     * the old contents stay.
     */
    @Override
    public void saveUser(User entity) {
        final RealmConfiguration userConfiguration = RealmConfigurationsHelper.getInstance().userConfiguration;
        Realm realm = Realm.getInstance(userConfiguration);
        realm.executeTransaction(realmTransac -> {
            realmTransac.deleteAll();
            realmTransac.copyToRealmOrUpdate(entity);
        });
        realm.close();
    }

    /**
     * Synchronous read that returns a detached copy of the stored user. It returns null when no
     * user is stored or when the Realm is already in a transaction.
     */
    @Override
    public User getUser() {
        final RealmConfiguration userConfiguration = RealmConfigurationsHelper.getInstance().userConfiguration;
        final Realm realm = Realm.getInstance(userConfiguration);
        User userRealm = null;
        if (realm == null) {
            Timber.e("%s : Realm is NULL ", "getUser()");
            return null;
        }
        if (realm.isInTransaction()) {
            Timber.e("%s : Realm is in transaction", "getUser()");
            realm.close();
            return null;
        }
        // Looper.isCurrentThread exists only from API 23 (M), so older versions compare myLooper
        // with the main looper. In both branches an off-main-thread call is only logged, and the
        // read still goes ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Looper.getMainLooper().isCurrentThread()) {
                Timber.e("%s: %s", "getUser()","Realm is not running on the main thread.");
            }
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            Timber.e("%s: %s", "getUser()","Realm is not running on the main thread.");
        }
            final User entity = realm.where(User.class).findFirst();
            if (entity != null) {
               // copyFromRealm detaches the object, so it stays readable after realm.close()
               // below.
               userRealm = realm.copyFromRealm(entity);
            }
        realm.close();
        return userRealm;
    }

    /**
     * Emits Value with a detached user, or Empty when none is stored. It emits an error when the
     * Realm is in a transaction or the code is not on the main looper.
     */
    @Override
    public Single<OptionalKt<User>> getUserSingle() {
       // subscribeOn makes this body run on the provider's ui scheduler, so the thread checks
       // below pass only when that scheduler runs on the main looper.
       return Single.create((SingleEmitter<OptionalKt<User>> emitter) -> {
            final RealmConfiguration userConfiguration = RealmConfigurationsHelper.getInstance().userConfiguration;
            final Realm realm = Realm.getInstance(userConfiguration);
            if (realm == null) {
                Timber.e(className, "getUserSingle()","Realm is in NULL");
                emitter.onError(new Throwable(className+"getUserSingle()"+"Realm is in NULL"));
                return;
            }
            if (realm.isInTransaction()) {
                Timber.e(className,"getUserSingle()","Realm is in transition");
                realm.close();
                emitter.onError(new Throwable(className+"getUserSingle()"+"Realm is in transition"));
                return;
            }
            // Unlike getUser, an off-main-thread call ends in onError here. Each failing branch
            // closes the Realm before it emits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Looper.getMainLooper().isCurrentThread()) {
                    Timber.e(className,"getUserSingle()","Realm is not running on the main thread.");
                    realm.close();
                    emitter.onError(new Throwable(className+"getUserSingle()"+"Realm is not running on the main thread."));
                    return;
                }
            } else if (Looper.myLooper() != Looper.getMainLooper()) {
                Timber.e(className,"getUserSingle()","Realm is not running on the main thread.");
                realm.close();
                emitter.onError(new Throwable(className + "getUserSingle()"+ "Realm is not running on the main thread."));
                return;
            }
            final User userRealm = realm.where(User.class).findFirst();
            if (userRealm == null) {
                realm.close();
                // A missing user is a success carrying Empty, not an error.
                emitter.onSuccess(new OptionalKt.Empty<>());
                return;
            }
            final User user = realm.copyFromRealm(userRealm);
            realm.close();
            emitter.onSuccess(new OptionalKt.Value<>(user));
        }).subscribeOn(schedulerProvider.ui());
    }

    /**
     * Clears every object in the user Realm in one transaction, so afterwards getUser returns null
     * and getUserSingle emits Empty.
     */
    @Override
    public void deleteUser() {
        final RealmConfiguration userConfiguration = RealmConfigurationsHelper.getInstance().userConfiguration;
        final Realm realm = Realm.getInstance(userConfiguration);
        realm.executeTransaction(realm1 -> realm1.deleteAll());
        realm.close();
    }
}
