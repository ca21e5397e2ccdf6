package com.brilario.profile

import com.brilario.core.exception.CoreException
import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.domain.user.UserModel
import androidx.compose.animation.core.t1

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
  val layoutHelper: androidx.coordinatorlayout.widget.a,
  val toolbarHelper: androidx.appcompat.widget.k,
  val authRepository: com.brilario.data.oauth.AuthSharedPrefsManager,
  val userProfileUseCase: com.brilario.domain.user.Action,
) {

  var view: com.brilario.profile.ProfileView? = null

  /**
   * All subscriptions are added here so they can be disposed together.
   */
  val disposables = io.reactivex.disposables.a()

  fun loadStorageUsage() {
    val storageUsage = io.reactivex.internal.operators.single.l(com.airbnb.lottie.h(toolbarHelper, 2)).k((toolbarHelper.c as SchedulerProviderImpl).background()).g(io.reactivex.android.schedulers.a.a())
    // Bytes become megabytes, rounded up using 1048576 = 1024 * 1024. For example, 1,500,000 bytes
    // is about 1.43 and shows as 2, while 0 bytes shows as 0.
    val storageObserver = io.reactivex.internal.observers.g(com.brilario.profile.FunctionConsumer({ bytesUsed: Long -> view?.showTimestamp(kotlin.math.ceil(bytesUsed.toFloat() / 1048576f).toLong()) }, 2), io.reactivex.internal.functions.a.e)
    storageUsage.a(storageObserver)
    disposables.b(storageObserver)
  }

  fun openHelp() {
    // When offline, the help screen is not opened and only the loading indicator is hidden.
    if (connectivity.isOnline()) {
      navigator.activity.startActivity(android.content.Intent(navigator.activity, com.brilario.profile.help.HelpErrorActivity::class.java))
    } else {
      view?.hideLoading()
    }
  }

  fun subscribeToUserProfile() {
    val userObservable = userRepository.observeCurrentUser().l(schedulers.mainThread()).q(schedulers.background())
    // This consumer receives the Disposable, so it runs at subscription time and shows loading
    // before any user arrives.
    val subscribedObservable = io.reactivex.internal.operators.observable.i(userObservable, com.brilario.profile.FunctionConsumer<io.reactivex.disposables.b>({ view?.showLoading() }, 0))
    val profileObservable = io.reactivex.internal.operators.observable.h(subscribedObservable, io.reactivex.internal.functions.a.d, com.brilario.profile.ProfileViewRunnable(this, 0))
    val profileObserver = io.reactivex.internal.observers.k(com.brilario.procedure.overview.FunctionConsumer({ currentUser: UserModel ->
      view?.run {
        // A user with an empty userId is treated as no profile and shows the error state.
        if (currentUser.userId.isNotEmpty()) {
          val profileViewModel = mapper.toProfileViewModel(model = currentUser)
          showProfile(userProfileViewModel = profileViewModel)
        } else {
          showErrorState()
        }
        onRetry()
      }
      view?.showLoading()
    }, 4), com.brilario.profile.FunctionConsumer({ error: Throwable ->
      when (error) {
        is CoreException -> navigator.navigateToWelcome()
        else -> {
          view?.showErrorState()
          view?.onRetry()
        }
      }
      // Every error is reported and logged, including CoreException.
      val crashlytics = EventLogger.crashlytics
      crashlytics?.c(error)
      t1.j(error.message, ", Data: Exception at subscribeToUserProfile()", false)
      crashlytics?.b("Exception at subscribeToUserProfile()")
      EventLogger.recordMessage("Exception at subscribeToUserProfile()")
      timber.log.a.a.e(error, "Exception at subscribeToUserProfile()")
    }, 1), io.reactivex.internal.functions.a.c)
    profileObservable.c(profileObserver)
    disposables.b(profileObserver)
  }
}
