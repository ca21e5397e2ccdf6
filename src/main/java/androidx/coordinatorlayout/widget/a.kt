package androidx.coordinatorlayout.widget

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.deeplink.DeepLinkStore
import com.brilario.data.offline.OfflineDownloader
import com.brilario.data.sharedpreferences.DownloadPreferences
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.domain.library.LibraryRepository
import com.google.firebase.crashlytics.internal.metadata.DispatchCallable
import io.reactivex.Completable

/**
 * The app's library use cases, told apart by the constructor used:
 * - the downloaded content (asset files, library, offline downloader), which
 *   DispatchCallable kind 2 wipes;
 * - [downloadLibrary], downloading the signed-in user's library;
 * - [startSession], starting a session: a different user than the last one first gets the
 *   previous user's content wiped and the cached data cleaned.
 */
class a private constructor(
    @JvmField val b: Any,
    @JvmField val c_3: Any,
    @JvmField val d: Any,
    @JvmField val e: Any,
) {

    constructor(
        assetFileProvider: AssetFileProvider,
        library: LibraryRepository,
        offlineDownloader: OfflineDownloader,
        schedulers: SchedulerProvider,
    ) : this(assetFileProvider as Any, library, offlineDownloader, schedulers)

    constructor(
        userRepository: UserRepositoryImpl,
        library: LibraryRepository,
        schedulers: SchedulerProvider,
        deepLinkStore: DeepLinkStore,
    ) : this(userRepository as Any, library, schedulers, deepLinkStore)

    constructor(
        schedulers: SchedulerProvider,
        content: a,
        cleanData: androidx.constraintlayout.core.CleanDataUseCase,
        downloadPreferences: DownloadPreferences,
    ) : this(schedulers as Any, content, cleanData, downloadPreferences)

    /**
     * Downloads the library of the cached user's distribution groups, on io, delivered on the
     * main thread. With no cached user there is nothing to download.
     */
    fun downloadLibrary(): Completable {
        val user = (b as UserRepositoryImpl).getCachedUser() ?: return Completable.complete()
        val schedulers = d as SchedulerProvider
        return (c_3 as LibraryRepository).observeDownload(user.getDistributionGroupNames())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
    }

    /**
     * Records [email] as the session's user. When another user had the session, that user's
     * downloaded content is wiped and the cached data cleaned first.
     */
    fun startSession(email: String): Completable {
        val downloadPreferences = e as DownloadPreferences
        return Completable.fromAction {
            if (downloadPreferences.isOtherUser(email)) {
                DispatchCallable(c_3, 2).call()
                (d as androidx.constraintlayout.core.CleanDataUseCase).execute()
            }
            downloadPreferences.updateSession(email)
        }.subscribeOn((b as SchedulerProvider).io())
    }
}
