/*
 * Runs the profile screen: onCreate builds a ProfilePresenter and its collaborators by hand and
 * registers the activity as the presenter's view, and onResume asks it to reload storage usage and
 * the profile. The presenter answers through the ProfileView callbacks, which render the name,
 * email, plan labels, cache size, and either the profile picture or the initials. Several
 * callbacks also sync the user with Intercom. Uploading and removing the picture run as Rx chains
 * on the presenter's repository and schedulers, and each subscription goes into the presenter's
 * disposables, which onDestroy disposes after detaching the view.
 */
package com.brilario.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.Analytics
import androidx.compose.animation.o
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Completable
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.AnalyticsTargets
import com.brilario.core.api.ApiUrlResolver
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.isDisplayed
import com.brilario.core.extensions.loadImage
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showErrorSnackbar
import com.brilario.core.extensions.showIf
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.firebase.CrashReporter
import com.brilario.core.glide.DrawableTarget
import com.brilario.core.navigation.BaseBottomNavActivity
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.user.MissingUserSupplier
import com.brilario.data.user.UserAccessChecker
import com.brilario.data.user.UserDetailsMapper
import com.brilario.data.user.UserDetailsResponseExtractor
import com.brilario.data.user.UserModelCacher
import com.brilario.data.user.UserModelPersister
import com.brilario.domain.user.UserPlan
import com.brilario.domain.user.VerificationStatus
import com.brilario.profile.databinding.ActivityProfileBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.profile.model.ProfileViewModel
import com.brilario.profile.model.mapper.ProfileViewModelMapper
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import kotlin.math.min
import timber.log.Timber

class ProfileActivity : BaseBottomNavActivity(), ProfileView, HelpListener {

    companion object {
        const val DEFAULT_INDEX = 0
        private const val DOXIMITY_WEB_VIEW_REQUEST_ID = 1010
        private const val NAME_REQUEST = 1003
    }

    /**
     * The binding is built only on first access and with no locking, so it must only be touched
     * from the main thread; getActivityView returns its root.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityProfileBinding.inflate(layoutInflater) }
    override fun getActivityView(): View = binding.root
    override fun getCurrentItemId(): Int = R.id.bottom_navigation_action_profile
    lateinit var presenter: ProfilePresenter
    lateinit var doximityDecorator: VerificationStatusPresenter
    lateinit var cookieMonster: ApiUrlResolver
    lateinit var enterpriseUserPresenter: UserAccessChecker
    /**
     * Holds the raw number last passed to showTimestamp; the local of the same name inside that
     * method is only the label text.
     */
    var cacheSize: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val module = ActivityModule(this@ProfileActivity)
        val appComponent = androidx.compose.foundation.text.l0.appComponent(applicationContext)
        val component = ProfileDependencies(module, appComponent)
        // The presenter must exist before its view is set below and before any listener can call
        // it; the mapper is handed the localized "other profession" string.
        presenter = ProfilePresenter(
            component.provideUserRepository(),
            component.appComponent.getScheduler(),
            ProfileViewModelMapper(
                component.activityHolder.activity.resources.getString(
                    R.string.profile_page_other_profession
                )
            ),
            component.provideProfileFactory(),
            component.provideCoreApi(),
            androidx.coordinatorlayout.widget.a(
                component.provideAssetRepository(),
                component.appComponent.getLibraryDomain(),
                component.appComponent.getOfflineManager(),
                SchedulerProviderImpl()
            ),
            androidx.appcompat.widget.StorageUsageHelper(
                component.provideAssetRepository(),
                SchedulerProviderImpl()
            ),
            component.appComponent.getOauthClient(),
            component.appComponent.getUserDomain()
        )
        doximityDecorator = VerificationStatusPresenter()
        cookieMonster = component.appComponent.getApiClient()
        enterpriseUserPresenter =
            UserAccessChecker(component.provideUserRepository())
        presenter.view = this
        // The verification presenter needs the binding and listener before
        // updateVerificationStatus runs, which happens from showProfile and onActivityResult.
        doximityDecorator.run {
            binding = this@ProfileActivity.binding
            listener = ProfileDoximityListener(this@ProfileActivity)
        }
        binding.buildInfo.text = getString(R.string.app_name) + " 7.12.0"
        // Pulling to refresh resubscribes to the profile; the spinner it starts is cleared only by
        // onRetry.
        binding.profileSwipeRefresh.setOnRefreshListener {
            presenter.subscribeToUserProfile()
        }

        // The same three listener classes are reused with different index arguments, so a view's
        // action is set by the class and index together.
        binding.detailsView.setOnClickListener(ProfileOptionClickListener(this, 0))

        binding.sendFeedbackView.setOnClickListener(ProfileFeedbackClickListener(this, 0))

        binding.notificationsView.setOnClickListener(ProfileNotificationsClickListener(this, 0))

        binding.automaticSharingView.setOnClickListener(ProfileOptionClickListener(this, 1))

        binding.privacyView.setOnClickListener(ProfileFeedbackClickListener(this, 1))

        binding.logoutView.setOnClickListener(ProfileNotificationsClickListener(this, 1))

        // Clearing asks for confirmation first, in the dialog ProfileOptionClickListener shows.
        binding.cacheView.setOnClickListener(ProfileOptionClickListener(this, 2))

        // The photo and the initials circle both open the same action sheet, so whichever is
        // showing can be tapped.
        binding.profileHeaderImage.setOnClickListener {
            showPictureActions()
        }

        binding.profileInitialsBackground.setOnClickListener {
            showPictureActions()
        }

        setupNavigation()

        // Leaving the screen finishes the activity with no transition animation, since both
        // animation resources passed are 0.
        addBackPressedCallback({
            finish()
            overridePendingTransition(0, 0)
        }, false)
    }

    fun showPictureActions() {
        Analytics.track(
            AnalyticsTargets.ProfilePhotoUpdateTarget(
                getString(R.string.profile_photo_update_image)
            )
        )
        // The remove option is offered only when the photo is on screen; showDialog makes the
        // photo invisible, so with initials showing the sheet gets false.
        val removePictureAvailable = binding.profileHeaderImage.isDisplayed()
        val dialogFragment = ProfilePictureActionsFragment()
        dialogFragment.arguments = Bundle().apply {
            putBoolean("REMOVE_PICTURE_ACTION_AVAILABLE_ARG", removePictureAvailable)
        }
        dialogFragment.show(supportFragmentManager, "ProfilePictureActionsFragment")
    }

    /**
     * Only tracks which choice was made; true records the confirm target, false the cancel target.
     */
    fun showLogoutConfirmation(logout: Boolean) {
        if (logout) {
            Analytics.track(AnalyticsTargets.ProfileLogoutConfirmTarget(getString(R.string.profile_logout)))
        } else {
            Analytics.track(AnalyticsTargets.ProfileLogoutCancelTarget(getString(R.string.common_cancel)))
        }
    }

    /**
     * Clearing the view first turns later presenter.view?. calls into no-ops; a disposed
     * CompositeDisposable also disposes anything added to it afterwards.
     */
    override fun onDestroy() {
        presenter.view = null
        presenter.disposables.dispose()
        super.onDestroy()
    }

    /**
     * Every return to the screen records a view event and reloads both the storage figure and the
     * profile.
     */
    override fun onResume() {
        super.onResume()
        Analytics.track(
            AnalyticsEvents.ProfileScreenViewed()
        )
        presenter.loadStorageUsage()
        presenter.subscribeToUserProfile()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes, and a name result other than RESULT_OK, are ignored.
        when {
            // name successfully updated
            requestCode == NAME_REQUEST ->
                if (resultCode == Activity.RESULT_OK) {
                    binding.profileSnackbarLayout.showSnackbar(
                        R.string.profile_page_name_updated
                    )
                }

            // Doximity verified
            requestCode == DOXIMITY_WEB_VIEW_REQUEST_ID ->
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Success marks the user verified locally without reloading the profile.
                        doximityDecorator.updateVerificationStatus(VerificationStatus.VERIFIED)
                        binding.profileSnackbarLayout.showSnackbar(
                            R.string.doximity_verification_success
                        )
                    }

                    // A cancel shows the error only when it carries result data; a cancel with
                    // null data shows nothing.
                    Activity.RESULT_CANCELED ->
                        data?.let {
                            binding.profileSnackbarLayout.showErrorSnackbar(
                                R.string.doximity_verification_error
                            )
                        }
                }
        }
    }

    /**
     * Loads the profile picture from url, sending what the resolver returns for that URL as the
     * Cookie header; userId takes no part here.
     */
    override fun showMessage(url: String, userId: String) {
        val userResourceURL = cookieMonster.resolveUrl(url.toUri())
        val profileImage = binding.profileHeaderImage

        // On success the picture replaces the initials and the spinner. On failure the initials
        // are rebuilt from the current user, with empty names when there is no user, and the
        // failure is reported without crashing.
        // The picture is requested with the session cookie the resolver gives for its URL.
        val model = GlideUrl(url, LazyHeaders.Builder().addHeader("Cookie", userResourceURL).build())
        Glide.with(profileImage).load(model).apply(RequestOptions().circleCrop()).listener(
            DrawableTarget(
                {
                    // Fall back to the initials when the picture can't be loaded
                    val user = presenter.userRepository.getCachedUser()
                    // Goes through presenter.view, so nothing is redrawn once onDestroy has
                    // cleared it.
                    presenter.view?.showDialog(user?.firstName ?: "", user?.lastName ?: "")
                    val message = "Couldn't load user profile picture ${user?.userId ?: ""}"
                    CrashReporter.crashlytics?.let { o.recordException(message, it) }
                    CrashReporter.report(message, false)
                    Timber.e(message)
                },
                { _ ->
                    binding.profileHeaderImage.show()
                    binding.profileInitialsBackground.hide()
                    binding.profileInitialsText.hide()
                    binding.profileImageLoading.gone()
                }
            )
        ).into(profileImage)
        // Swaps the badge to the edit icon, while showDialog sets the add icon, so the badge shows
        // whether a picture is present.
        binding.profilePictureEditIcon.setImageResource(
            R.drawable.ic_edit_teal
        )
    }

    /**
     * Shows the swipe spinner; hideLoading does not clear it, onRetry does.
     */
    override fun showLoading() {
        binding.profileSwipeRefresh.isRefreshing = true
    }

    /**
     * Despite the name, this only shows the no-connection error snackbar; the offline branches of
     * the picture upload and removal use it that way.
     */
    override fun hideLoading() {
        binding.profileLayout.showErrorSnackbar(
            R.string.no_internet_connection
        )
    }

    override fun showProfile(viewModel: ProfileViewModel) {
        // PRO shows the label with whatever text it already has, ENTERPRISE first sets the
        // enterprise text, and any other plan removes the label.
        when (viewModel.userSubscription) {
            UserPlan.PRO -> binding.tsProfessionalLabel.show()
            UserPlan.ENTERPRISE -> {
                binding.tsProfessionalLabel.setText(
                    getString(R.string.profile_ts_enterprise)
                )
                binding.tsProfessionalLabel.show()
            }
            else -> binding.tsProfessionalLabel.gone()
        }

        val profilePictureUrl: String? = viewModel.profilePictureUrl
        // Only null or empty counts as no picture; a blank URL such as " " still goes to
        // showMessage.
        val isValidProfilePictureUrl = !profilePictureUrl.isNullOrEmpty()
        val firstName: String = viewModel.firstName
        val lastName: String = viewModel.lastName

        if (isValidProfilePictureUrl) {
            profilePictureUrl?.let { showMessage(it, viewModel.id) }
        } else {
            showDialog(firstName = firstName, lastName = lastName)
        }

        // Either name blank gives the add-name prompt, e.g. first "Alex" and last "" shows the
        // prompt rather than "Alex ".
        binding.profileName.text =
            if (firstName.isBlank() || lastName.isBlank()) {
                getString(R.string.onboarding_add_name)
            } else {
                "$firstName $lastName"
            }
        binding.profileEmail.text =
            viewModel.email
        binding.profileName.setOnClickListener(ProfileNotificationsClickListener(this, 3))

        doximityDecorator.updateVerificationStatus(viewModel.verificationStatus)
        // Automatic sharing and help are shown only for ENTERPRISE plans.
        binding.automaticSharingView.showIf(viewModel.userSubscription == UserPlan.ENTERPRISE)
        binding.helpView.showIf(viewModel.userSubscription == UserPlan.ENTERPRISE)

        binding.helpView.setOnClickListener {
            // The plan is checked again at tap time against the view model captured by this call.
            if (viewModel.userSubscription == UserPlan.ENTERPRISE)
                presenter.openHelp()
        }
    }

    /**
     * Logs out any current Intercom user, then sets the user hash before logging in with the
     * profile id, so the hash is in place for that login. Success opens the messenger; failure is
     * reported, Intercom is hidden, and the presenter is told.
     */
    override fun showSavedProfile(viewModel: ProfileViewModel) {
        Intercom.client().logout()
        Intercom.client().setUserHash(viewModel.intercomUserHash)
        val registration = Registration.create()
            .withUserId(viewModel.id)
        Intercom.client().loginIdentifiedUser(
            registration,
            object :
                IntercomStatusCallback {
                override fun onSuccess() {
                    Timber.d("User registered with Intercom")
                    Intercom.client().present()
                }

                override fun onFailure(intercomError: IntercomError) {
                    Timber.d("Failure from intercom setup")
                    val message = "Failure from intercom setup: $intercomError"
                    CrashReporter.crashlytics?.let { o.recordException(message, it) }
                    CrashReporter.report(message, false)
                    Timber.e(message)
                    Intercom.client().hideIntercom()
                    presenter.onIntercomError()
                }
            }
        )
    }

    /**
     * Pushes the name, email, profession and abilities to Intercom; abilities ["a", "b"] become
     * "a, b".
     */
    override fun showUpdatedProfile(viewModel: ProfileViewModel) {
        Intercom.client().updateUser(
            UserAttributes.Builder()
                .withName(
                    viewModel.firstName + " " + viewModel.lastName
                )
                .withEmail(
                    viewModel.email
                )
                .withCustomAttribute(
                    "user_profession",
                    viewModel.professionName
                )
                .withCustomAttribute(
                    "user_subscription",
                    viewModel.abilities.joinToString(
                        separator = ", "
                    )
                )
                .apply {
                    // Each accountId index also indexes the name, status, region and type lists,
                    // so those lists must be at least as long; index 0 produces the "_1"
                    // attributes.
                    viewModel.accountId.forEachIndexed { index, _ ->
                        withCustomAttribute("account_name_${index + 1}", viewModel.accountName[index])
                        withCustomAttribute("account_id_${index + 1}", viewModel.accountId[index])
                        withCustomAttribute("account_status_${index + 1}", viewModel.accountStatus[index])
                        withCustomAttribute("account_region_${index + 1}", viewModel.accountRegion[index])
                        withCustomAttribute("account_type_${index + 1}", viewModel.accountType[index])
                    }
                }
                .build(),
            object :
                IntercomStatusCallback {
                override fun onSuccess() {
                    Timber.d("User updated with Intercom")
                }

                // Failure is reported and passed to the presenter; success only logs.
                override fun onFailure(intercomError: IntercomError) {
                    Timber.d("User not updated with Intercom")
                    val message = "User not updated with Intercom $intercomError"
                    CrashReporter.crashlytics?.let { o.recordException(message, it) }
                    CrashReporter.report(message, false)
                    Timber.e(message)
                    presenter.onIntercomError()
                }
            }
        )
    }

    /**
     * Reached after the cache is cleared; it shows the cache-cleared snackbar.
     */
    override fun showEmptyState() {
        binding.profileLayout.showSnackbar(
            R.string.profile_page_cache_cleared
        )
    }

    override fun showErrorState() {
        binding.profileSnackbarLayout.showErrorSnackbar(
            R.string.no_internet_connection
        )
    }

    /**
     * Only stops the swipe spinner.
     */
    override fun onRetry() {
        binding.profileSwipeRefresh.isRefreshing = false
    }

    /**
     * Shows up to two initials from the non-empty names, e.g. "Alex" and "Kim" give "AK", "Alex"
     * and "" give "A", both empty give "". The photo is made invisible, not gone, and the badge
     * shows the add icon.
     */
    override fun showDialog(firstName: String, lastName: String) {
        val initials = arrayOf(firstName, lastName)
            .filter { it.isNotEmpty() }
            .map { it.first() }
            .let { it.subList(0, min(2, it.size)) }
            .joinToString(separator = "")
        binding.run {
            profileHeaderImage.visibility = View.INVISIBLE
            profileInitialsBackground.show()
            profileInitialsText.text = initials
            profileInitialsText.show()
            profileImageLoading.gone()
            profilePictureEditIcon.setImageResource(R.drawable.ic_add_teal)
        }
    }

    /**
     * Shows ts as megabytes beside the clear-cache text, e.g. 42 gives "<clear cache text> (42
     * MB)".
     */
    override fun showTimestamp(ts: Long) {
        cacheSize = ts
        val cacheText = resources.getString(R.string.profile_page_clear_cache)
        val cacheSize = "($ts MB)"
        val finalCacheSize = "$cacheText $cacheSize"
        binding.cacheView.setText(finalCacheSize)
    }

    /**
     * The picture sheet's "remove" choice; HelpListener carries it under this name.
     */
    override fun onContactSupport() {
        // Offline, only the no-connection snackbar appears. Online, a missing cached user becomes
        // an error Completable so it reaches the same error handler as a failed call.
        if (presenter.connectivity.isOnline()) {
            val repository = presenter.userRepository
            val storedUser = repository.getCachedUser()
            val source: Completable = if (storedUser == null) {
                Completable.error(MissingUserSupplier(1))
            } else {
                // singleOrError needs exactly one response; a null from the extractor or mapper
                // throws at !!, which Rx turns into an error for the handler. The mapped user goes
                // to UserModelCacher before the chain completes.
                repository.apiService.deleteProfilePicture(storedUser.userId).singleOrError()
                    .map { response -> UserDetailsResponseExtractor(response)!! }
                    .map { details -> UserDetailsMapper(repository, storedUser.userId)(details)!! }
                    .doOnSuccess { user -> UserModelCacher(repository)(user) }
                    .ignoreElement()
            }
            val schedulers = presenter.schedulers
            val errorHandler = ProfileErrorHandler(presenter)
            // Work runs on the io scheduler and results return on the main thread; success reloads
            // the profile to redraw the header.
            val disposable = source.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())
                .subscribe({ presenter.subscribeToUserProfile() }, { error -> errorHandler(error) })
            // Added to the presenter's disposables so onDestroy can cancel it.
            presenter.disposables.add(disposable)
        } else {
            presenter.view?.hideLoading()
        }
    }

    override fun onLinkClick(url: String?) {
        // The loading state goes up only after the null check, so the header is left as it was
        // when there is no URL to upload.
        if (url == null) {
            return
        }
        binding.run {
            profileHeaderImage.visibility = View.INVISIBLE
            profileInitialsText.visibility = View.INVISIBLE
            profileInitialsBackground.show()
            profileImageLoading.show()
        }
        // Offline, the spinner and hidden header set just above stay as they are, and only the
        // error snackbar appears.
        if (presenter.connectivity.isOnline()) {
            val repository = presenter.userRepository
            val storedUser = repository.getCachedUser()
            val source: Completable = if (storedUser == null) {
                Completable.error(MissingUserSupplier(0))
            } else {
                // Same chain as removal, except the mapped user goes to UserModelPersister, the
                // missing-user error carries 0, and errors go to ProfileLoadErrorHandler.
                repository.apiService.uploadProfilePicture(storedUser.userId, url).singleOrError()
                    .map { response -> UserDetailsResponseExtractor(response)!! }
                    .map { details -> UserDetailsMapper(repository, storedUser.userId)(details)!! }
                    .doOnSuccess { user -> UserModelPersister(repository)(user) }
                    .ignoreElement()
            }
            val schedulers = presenter.schedulers
            val errorHandler = ProfileLoadErrorHandler(presenter)
            val disposable = source.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())
                .subscribe({ presenter.subscribeToUserProfile() }, { error -> errorHandler(error) })
            presenter.disposables.add(disposable)
        } else {
            presenter.view?.hideLoading()
        }
    }

    /**
     * Returns the checker built in onCreate, so it must not be called before onCreate.
     */
    override fun getUserAccess(): UserAccessChecker = enterpriseUserPresenter
}
