package com.brilario.profile

import com.brilario.core.exception.CoreException
import com.brilario.core.firebase.EventLogger
import com.brilario.domain.user.UserModel
import androidx.compose.animation.core.ErrorReporter
import com.google.firebase.crashlytics.internal.metadata.DispatchCallable
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Every view call goes through a null-safe call, so results that arrive while no view is set are
 * dropped.
 */
class ProfilePresenter(
  val userRepository: com.brilario.data.user.UserRepositoryImpl,
  val schedulers: com.brilario.core.scheduler.SchedulerProvider,
  val mapper: com.brilario.profile.model.mapper.ProfileViewModelMapper,
  val navigator: com.brilario.profile.ProfileNavigator,
  val connectivity: com.brilario.core.api.ConnectivityChecker,
  val downloadedContent: androidx.coordinatorlayout.widget.a,
  val storageHelper: androidx.appcompat.widget.StorageUsageHelper,
  val authRepository: com.brilario.data.oauth.AuthSharedPrefsManager,
  val userProfileUseCase: com.brilario.domain.user.Action,
) {

  var view: com.brilario.profile.ProfileView? = null

  /**
   * All subscriptions are added here so they can be disposed together.
   */
  val disposables = CompositeDisposable()

  fun loadStorageUsage() {
    val storageUsage = Single.fromCallable {
      // The sizes in bytes of the cached asset files; a name whose file is gone by the time it is
      // read counts as 0.
      val provider = storageHelper.assetFileProvider as com.brilario.data.asset.provider.AssetFileProvider
      provider.cachedFileNames().sumOf { name -> provider.getCachedFile(name)?.length() ?: 0L }
    }.subscribeOn(storageHelper.schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    // Bytes become megabytes, rounded up using 1048576 = 1024 * 1024. For example, 1,500,000 bytes
    // is about 1.43 and shows as 2, while 0 bytes shows as 0.
    disposables.add(storageUsage.subscribe(com.brilario.profile.FunctionConsumer({ bytesUsed: Long -> view?.showTimestamp(kotlin.math.ceil(bytesUsed.toFloat() / 1048576f).toLong()) }, 2)))
  }

  /**
   * Wipes the downloaded content (the asset files, the library and the offline downloads, through
   * DispatchCallable kind 2 on downloadedContent) on io; completes on the main thread.
   */
  fun clearCache(): Completable =
    Completable.fromCallable(DispatchCallable(downloadedContent, 2)).subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())

  /**
   * Shows the cleared state and the storage usage left afterwards.
   */
  fun onCacheCleared() {
    view?.showEmptyState()
    loadStorageUsage()
  }

  /**
   * Intercom could not be set up or updated. The profile stays as loaded; only the refresh
   * indicator is stopped.
   */
  fun onIntercomError() {
    view?.onRetry()
  }

  /**
   * Runs the logout use case, which signs the user out and clears the stored session.
   */
  fun clearSession() = userProfileUseCase.invoke()

  fun openHelp() {
    // When offline, the help screen is not opened and only the loading indicator is hidden.
    if (connectivity.isOnline()) {
      navigator.activity.startActivity(android.content.Intent(navigator.activity, com.brilario.profile.help.HelpErrorActivity::class.java))
    } else {
      view?.hideLoading()
    }
  }

  fun subscribeToUserProfile() {
    val userObservable = userRepository.observeUser().toObservable().observeOn(schedulers.mainThread()).subscribeOn(schedulers.io())
    // This consumer receives the Disposable, so it runs at subscription time and shows loading
    // before any user arrives.
    val profileObservable = userObservable
      .doOnSubscribe(com.brilario.profile.FunctionConsumer<io.reactivex.disposables.Disposable>({ view?.showLoading() }, 0))
      .doOnTerminate(ProfileViewRunnable(this, 0)::invoke)
    val profileObserver = profileObservable.subscribe({ currentUser: UserModel ->
      view?.run {
        // A user with an empty userId is treated as no profile and shows the error state.
        if (currentUser.userId.isNotEmpty()) {
          val profileViewModel = mapper.toProfileViewModel(from = currentUser)
          showProfile(profile = profileViewModel)
        } else {
          showErrorState()
        }
        onRetry()
      }
    }, { error: Throwable ->
      when (error) {
        is CoreException -> navigator.navigateToWelcome()
        else -> {
          view?.showErrorState()
          view?.onRetry()
        }
      }
      // Every error is reported and logged, including CoreException.
      val crashlytics = EventLogger.crashlytics
      crashlytics?.recordException(error)
      ErrorReporter.report(error.message, ", Data: Exception at subscribeToUserProfile()", false)
      crashlytics?.log("Exception at subscribeToUserProfile()")
      EventLogger.recordMessage("Exception at subscribeToUserProfile()")
      Timber.e(error, "Exception at subscribeToUserProfile()")
    })
    disposables.add(profileObserver)
  }
}
