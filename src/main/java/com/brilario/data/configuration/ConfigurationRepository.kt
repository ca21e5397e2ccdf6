/*
 * Records the installed version code, then, when online, fetches the remote configuration, stores
 * it in local preferences and pushes its buckets to analytics. The result passes through
 * ConfigurationResponseMapper, which turns failed calls into ResponseErrorException, and then
 * ConfigurationSettingsMapper, which builds the domain model. On error, previously stored buckets
 * go to analytics, and the error still reaches the subscriber.
 */
package com.brilario.data.configuration

import android.content.Context
import android.os.Build
import com.brilario.analytics.AnalyticsManager
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.extensions.getPackageInfo
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.configuration.local.LocalConfigurationStore
import io.reactivex.Completable
import timber.log.Timber

internal class ConfigurationRepository(
    val context: Context,
    private val scheduler: SchedulerProvider,
    private val connectivity: ConnectivityChecker,
    private val dependencies: ConfigurationDependencies,
    private val localStore: LocalConfigurationStore
) {
    /**
     * The version bookkeeping runs when this is called, before and regardless of subscription;
     * only the network part waits for a subscriber.
     */
    fun fetchConfiguration(userUuid: String): Completable {
        // longVersionCode exists from API 28; toInt() keeps its low 32 bits, which hold the plain
        // versionCode.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.getPackageInfo().longVersionCode.toInt()
        } else {
            context.getPackageInfo().versionCode
        }
        // Defaults to 0 on first launch, so any positive code counts as an upgrade; for example,
        // stored 41 and current 42 clears FORCED_UPGRADE even when offline.
        val previousVersion = localStore.preferences.getInt("APP_VERSION_CODE", 0)

        // if versionCode > appVersion, app is upgraded. It needs to persist that configuration is not forcedUpgrade
        if (previousVersion < versionCode) {
            localStore.preferences.edit()
                .putBoolean("FORCED_UPGRADE", false)
                .apply()
        }

        // Save current App version code.
        localStore.preferences.edit()
            .putInt("APP_VERSION_CODE", versionCode)
            .apply()

        // Offline, nothing is fetched and all previously stored configuration stays as it was.
        if (!connectivity.isOnline()) {
            return Completable.complete()
        }

        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        val versionName: String? = packageInfo?.versionName ?: ""
        val defaultOs = "0" // used when Build.VERSION.RELEASE is null
        val osVersion: String? = if (Build.VERSION.RELEASE == null) "$defaultOs" else Build.VERSION.RELEASE

        // Each Result emitted by the API is turned into the response body and then the domain
        // model before it is stored.
        return dependencies.api.fetchConfiguration(versionName.orEmpty(), osVersion.orEmpty(), userUuid)
            .subscribeOn(dependencies.scheduler.io())
            .observeOn(dependencies.scheduler.computation())
            .map(ConfigurationResponseMapper)
            .map(ConfigurationSettingsMapper(dependencies))
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.computation())
            .doOnNext { configuration ->
                Timber.d("Configuration Settings: $configuration")
                // Each key gets its own apply(), so these are separate asynchronous commits rather
                // than one atomic write.
                val preferences = localStore.preferences

                preferences.edit()
                    .putString(
                        "BUCKETS",
                        LocalConfigurationStore.gson.toJson(configuration.buckets)
                    )
                    .apply()

                // A null upgrade message leaves any earlier stored message in place.
                configuration.upgradeMessage?.let { upgradeMessage ->
                    preferences.edit()
                        .putString(
                            "UPGRADE_MESSAGE",
                            LocalConfigurationStore.gson.toJson(upgradeMessage)
                        )
                        .apply()
                }

                preferences.edit()
                    .putString("USER_UUID", configuration.userUuid)
                    .apply()

                // A missing flag is stored as false, which clears an earlier forced upgrade.
                val forcedUpgrade = configuration.forcedUpgrade ?: false
                preferences.edit()
                    .putBoolean("FORCED_UPGRADE", forcedUpgrade)
                    .apply()

                AnalyticsManager.updateBuckets(configuration.buckets)
            }
            .doOnError {
                // Falls back to buckets cached by an earlier successful fetch; doOnError does not
                // consume the error.
                val buckets = localStore.getBuckets()
                AnalyticsManager.updateBuckets(buckets)
            }
            .ignoreElements()
    }
}
