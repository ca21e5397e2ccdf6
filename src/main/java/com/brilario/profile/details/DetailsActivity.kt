/*
 * Shows the user's profile details screen and forwards taps to DetailsPresenter, which it builds
 * and wires up in onCreate. The presenter pushes state back through the DetailsView methods.
 * showLoading and hideLoading switch between the full-screen loader, the swipe-refresh spinner and
 * the data container. showProfile fills the name, profession, status, specialty and subspecialty
 * elements from a ProfileViewModel. A reload runs through subscribeToUserProfile on creation, on
 * pull-to-refresh and after an edit screen returns RESULT_OK. onDestroy detaches the view and
 * disposes the subscription, so presenter callbacks stop reaching this activity.
 */
package com.brilario.profile.details

import android.content.Intent
import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.makeInvisible
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.extensions.showSnackbarMessage
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.profile.databinding.ActivityDetailsProfileBinding
import com.brilario.profile.model.ProfileEditField
import com.brilario.profile.model.ProfileViewModel
import com.brilario.profile.model.mapper.ProfileViewModelMapper

class DetailsActivity : AppCompatActivity(), DetailsView {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; mode NONE skips
     * locking, so it must only be read from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDetailsProfileBinding.inflate(layoutInflater)
    }

    /**
     * Sent to Analytics on every onResume, and its screenId also tags the back-button event.
     */
    private val analyticsTracker = AnalyticsEvents.ScreenTracker()

    /**
     * Assigned in onCreate, and reading it before then throws; DetailsActionClickListener and the
     * element click handlers reach the presenter through this property.
     */
    lateinit var presenter: DetailsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs for system back and for the toolbar's navigation click, which dispatches a back
        // press through DetailsActionClickListener. Both paths therefore record the BackButton
        // event before the activity finishes.
        addBackPressedCallback(
            onBackPressed = {
                Analytics.track(TapAnalyticsEvent.BackButton(analyticsTracker.screenId))
            },
            finishActivity = true,
        )

        // The mapper's defaultName comes from the profile_page_other_profession string, read
        // through the activity held by ActivityModule.
        presenter = ProfileDependencies(
            ActivityModule(this),
            l0.appComponent(applicationContext),
        ).run {
            DetailsPresenter(
                userRepository = provideUserRepository(),
                schedulers = appComponent.getScheduler(),
                navigator = provideProfileFactory(),
                profileViewModelMapper = ProfileViewModelMapper(
                    defaultName = activityHolder.activity.resources.getString(R.string.profile_page_other_profession),
                ),
                apiClient = provideCoreApi(),
            )
        }.also {
            // The view must be set before subscribing, because doOnSubscribe calls
            // view?.showLoading() as soon as the subscription starts and would otherwise find
            // null.
            it.view = this
            it.subscribeToUserProfile()
        }

        binding.run {
            detailsProfileToolbar.setNavigationOnClickListener(DetailsActionClickListener(this@DetailsActivity, DEFAULT_INDEX))
            // Pull-to-refresh re-subscribes; the widget has already set isRefreshing, so
            // showLoading leaves the full-screen loader off and keeps the current profile visible.
            profileSwipeRefresh.setOnRefreshListener { presenter.subscribeToUserProfile() }
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.track(analyticsTracker)
    }

    /**
     * Uses the swipe-refresh spinner instead of the full-screen loader.
     */
    override fun showLoadingIndicator() {
        binding.loadingView.hide()
        binding.profileSwipeRefresh.isRefreshing = true
    }

    override fun showLoading() {
        with(binding) {
            // The full-screen loader and the invisible container are used only when no swipe
            // refresh is running.
            if (!profileSwipeRefresh.isRefreshing) {
                loadingView.show()
                binding.profileDataContainer.makeInvisible()
            }
        }
    }

    /**
     * Clears both indicators and shows the data container, whichever loading mode was active.
     */
    override fun hideLoading() {
        with(binding) {
            profileSwipeRefresh.isRefreshing = false
            loadingView.hide()
            profileDataContainer.show()
        }
    }

    override fun showProfile(profileViewModel: ProfileViewModel) {
        with(binding) {
            // Each helper shows or hides its own element based on the view model, so a field that
            // becomes empty on a later reload changes with it.
            setupName(profileViewModel)
            showProfessionName(profileViewModel)
            setupProfessionStatus(profileViewModel)
            setupSpecialty(profileViewModel)
            setupSubSpecialties(profileViewModel)
        }
    }

    override fun showNoInternetMessage() {
        binding.profileSnackbarLayout.showSnackbar(R.string.no_internet_connection)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled edit screen leaves the profile as it is; only RESULT_OK triggers a reload.
        if (resultCode != RESULT_OK) {
            return
        }

        presenter.subscribeToUserProfile()
        // Shows the swipe spinner for this reload; hideLoading clears it once the presenter gets
        // the user or a CoreException.
        binding.profileSwipeRefresh.isRefreshing = true

        // Only request codes 1003 and 1004 add a snackbar; any other code, including the 1007 used
        // for the profession edit, just reloads.
        when (requestCode) {
            1003 -> {
                binding.profileSnackbarLayout.showSnackbarMessage(R.string.profile_page_name_updated)
            }
            1004 -> {
                binding.profileSnackbarLayout.showSnackbarMessage(R.string.profile_page_hospital_updated)
            }
        }
    }

    override fun onDestroy() {
        // Nulling the view first means an emission that is already queued finds no view; disposing
        // then stops the user stream.
        presenter.view = null
        presenter.disposable?.dispose()
        super.onDestroy()
    }

    private fun setupName(profileViewModel: ProfileViewModel) {
        with(binding.nameElement) {
            show()

            val firstName = profileViewModel.firstName
            val lastName = profileViewModel.lastName

            // Highlighted when either part is blank: firstName "Ana" with lastName " " gives true
            // and shows the add-name prompt instead of a partial name.
            highlightContent = firstName.isBlank() || lastName.isBlank()

            val value = if (firstName.isNotBlank() && lastName.isNotBlank()) {
                "$firstName $lastName"
            } else {
                // If name isn't set, show CTA to set it
                getString(
                    R.string.onboarding_add_name,
                )
            }
            setContent(value)
            // The presenter first checks connectivity and the cached user, so a tap can end in the
            // no-internet message or do nothing.
            setOnClickListener {
                presenter.onEditRequested(ProfileEditField.EDIT_NAME)
            }
        }
    }

    private fun showProfessionName(profileViewModel: ProfileViewModel) {
        val professionName = profileViewModel.professionName

        // With an empty profession name this element is not touched, so its visibility and click
        // handler stay as they were.
        if (professionName.isNotEmpty()) {
            with(binding.professionElement) {
                setContent(professionName)
                show()
                setOnClickListener {
                    presenter.onEditRequested(ProfileEditField.EDIT_PROFESSION)
                    Analytics.track(
                        TapAnalyticsEvent.EditProfessionEvent(),
                    )
                }
            }
        }
    }

    private fun setupProfessionStatus(profileViewModel: ProfileViewModel) {
        val content = profileViewModel.professionStatus
        val label = profileViewModel.professionStatusLabel
        // Both the status text and its label must be non-empty; if either is empty, the element is
        // hidden and no label, content or listener is set.
        val show = content.isNotEmpty() && label.isNotEmpty()

        with(binding.professionStatusElement) {
            setVisible(show)

            if (show) {
                setLabel(label)
                setContent(content)
                setOnClickListener {
                    presenter.onEditRequested(ProfileEditField.EDIT_PROFESSION_STATUS)
                    Analytics.track(
                        TapAnalyticsEvent.EditProfessionStatusEvent(),
                    )
                }
            }
        }
    }

    private fun setupSpecialty(profileViewModel: ProfileViewModel) {
        val content = profileViewModel.specialty
        val label = profileViewModel.specialtyLabel

        // Follows the same rule as the status element: content and label must both be non-empty to
        // show it.
        val show = content.isNotEmpty() && label.isNotEmpty()

        with(binding.specialtyElement) {
            setVisible(show)

            if (show) {
                setLabel(label)
                setContent(content)
                setOnClickListener {
                    presenter.onEditRequested(ProfileEditField.EDIT_SPECIALTY)
                    Analytics.track(
                        TapAnalyticsEvent.EditProfessionSpecialtyEvent(),
                    )
                }
            }
        }
    }

    private fun setupSubSpecialties(profileViewModel: ProfileViewModel) {
        val content = profileViewModel.subSpecialties
        val label = profileViewModel.subSpecialtyLabel

        // content is a list here, so it must hold at least one subspecialty.
        val show = content.isNotEmpty() && label.isNotEmpty()

        with(binding.subspecialtiesElement) {
            setVisible(show)

            if (show) {
                setLabel(label)
                if (content.isNotEmpty()) {
                    // One subspecialty per line, written straight into the content text view
                    binding.secondaryText.text = content.joinToString("\n")
                    // Requests a redraw after the text view is changed directly; for ["Cardio",
                    // "Echo"] the text becomes "Cardio\nEcho".
                    invalidate()
                }

                setOnClickListener {
                    presenter.onEditRequested(ProfileEditField.EDIT_SUBSPECIALTIES)
                    Analytics.track(
                        TapAnalyticsEvent.EditProfessionSubspecialtiesEvent(),
                    )
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0 // Default index for DetailsActionClickListener
    }
}
