/*
 * Hosts the onboarding step where the user picks a status for a profession passed in the intent,
 * and renders whatever the presenter tells it to. onCreate builds the presenter and sets itself as
 * the presenter's view. It then takes the presenter's delegate and asks that delegate to load the
 * statuses. User actions (item selection, confirm, back) go out through the delegate, and results
 * come back through the ProfessionStatusView methods. onDestroy detaches the view and disposes the
 * presenter's pending requests.
 */
package com.brilario.onboarding.steps.professionstatus

import android.app.Activity
import android.os.Bundle

import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0

import com.google.android.material.snackbar.Snackbar
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.analytics.generated.instances.ButtonEvent
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.removeJumpingPoint
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.onboarding.databinding.ActivityOnboardingProfessionStatusBinding
import com.brilario.onboarding.di.OnBoardingActivityModule
import com.brilario.onboarding.di.OnboardingComponent
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.professionstatus.adapter.OptionsAdapter
import com.brilario.onboarding.steps.professionstatus.model.ProfessionStatusItem

import kotlin.reflect.KProperty

import timber.log.Timber

class OnBoardingProfessionStatusActivity : AppCompatActivity(), ProfessionStatusView {

    /**
     * Created on first use in onCreate, without lazy synchronization.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOnboardingProfessionStatusBinding.inflate(layoutInflater)
    }

    // Reads the profession passed in the intent extras
    internal val profession: OnBoardingProfessionViewModel by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("EXTRA_PROFESSION")
        // A missing extra passes this check, but any non-null value of another type fails here
        // with an explicit message instead of at the cast below.
        if (value != null && value !is OnBoardingProfessionViewModel) {
            throw ClassCastException("Property for EXTRA_PROFESSION has different class type")
        }
        value as OnBoardingProfessionViewModel
    }

    /**
     * Assigned in onCreate; onDestroy relies on that having happened.
     */
    private lateinit var presenter: OnBoardingProfessionStatusPresenter

    /**
     * Stays null until setDelegate runs in onCreate, so any delegate?. call before that does
     * nothing.
     */
    internal var delegate: ProfessionStatusView.Delegate? = null
    private val analytics = AnalyticsEvent.OnboardingProfessionStatus()

    /**
     * Each item selection calls onItemSelected, which ends up enabling the confirm button.
     */
    internal val adapter = OptionsAdapter(::onItemSelected)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A system back press is tracked as a button event before going to the delegate; the
        // toolbar navigation below goes to the delegate without tracking.
        addBackPressedCallback({
            Analytics.track(ButtonEvent.BackButton(analytics.screenName))
            delegate?.onBackPressed()
        }, true)

        // The component pairs an activity module with the application-wide component; its
        // dependencies give the repository and scheduler, and build() gives the navigator passed
        // to the presenter.
        val moduleComponent = OnboardingComponent(
            OnBoardingActivityModule(activity = this),
            l0.appComponent(applicationContext)
        )
        val dataComponent = moduleComponent.dependencies
        presenter = OnBoardingProfessionStatusPresenter(
            dataComponent.getUserRepository(),
            dataComponent.getScheduler(),
            moduleComponent.build()
        )

        // A profession that already has a status uuid gets the edit title, otherwise the choose
        // title; both are formatted with the status label.
        binding.onboardingProfessionStatusToolbarText.text = profession.professionStatusUuid?.let {
            getString(R.string.profile_page_edit, profession.professionStatusLabel)
        } ?: getString(R.string.profile_page_choose, profession.professionStatusLabel)
        binding.onboardingProfessionStatusToolbar.setNavigationOnClickListener {
            delegate?.onBackPressed()
        }

        // Init RecyclerView
        binding.onboardingProfessionStatusRecyclerview.adapter = adapter

        // Confirm button setup
        binding.onboardingProfessionStatusConfirmButton.setOnClickListener {
            // Nothing happens with no selection; only the first selected item is sent.
            adapter.items.firstOrNull { it.selected }?.let {
                delegate?.onProfessionStatusConfirmed(it, profession)
            }
        }

        binding.onboardingProgress.removeJumpingPoint(48)

        // The view and delegate must be set before the load call, or the request would not be sent
        // and its results would reach no screen.
        presenter.view = this
        setDelegate(presenter.delegate)
        delegate?.onProfessionSelected(profession)
    }

    override fun onDestroy() {
        // Clearing the view first means any callback still in flight finds null and touches no
        // destroyed views; disposing then cancels the pending requests.
        presenter.view = null
        presenter.disposables.dispose()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Skips the screen event when the activity is already closing.
        if (!isFinishing) Analytics.track(analytics)
    }

    /**
     * Replaces the adapter contents wholesale and redraws every row.
     */
    override fun showProfessions(dataSource: ArrayList<ProfessionStatusItem>) {
        with(dataSource.toMutableList()) {
            adapter.items.clear()
            adapter.items.addAll(this)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        binding.onboardingProfessionStatusRecyclerview.hide()
        binding.loadingAnimation.show()
    }

    override fun showProfessionList() {
        binding.loadingAnimation.hide()
        binding.onboardingProfessionStatusRecyclerview.show()
    }

    override fun enableConfirmButton() {
        binding.onboardingProfessionStatusConfirmButton.isEnabled = true
    }

    override fun disableConfirmButton() {
        binding.onboardingProfessionStatusConfirmButton.isEnabled = false
    }

    override fun showError(responseErrorCode: ApiErrorCode, showRetry: Boolean) {
        Timber.d(responseErrorCode.code.toString())
        // Only NO_INTERNET has its own message; every other code shows the generic one.
        val errorMessage = when (responseErrorCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }
        // A failed load offers an indefinite snackbar whose retry reloads the statuses; a failed
        // confirmation shows a long snackbar without retry.
        if (showRetry) {
            binding.editProfessionStatusConstraintLayout.showSnackbar(
                errorMessage,
                Snackbar.LENGTH_INDEFINITE,
                R.string.retry_action_click,
                { delegate?.onProfessionSelected(profession) }
            )
        } else {
            binding.editProfessionStatusConstraintLayout.showSnackbar(errorMessage, Snackbar.LENGTH_LONG)
        }
    }

    fun setDelegate(delegate: ProfessionStatusView.Delegate) {
        this.delegate = delegate
    }

    /**
     * Selection only enables the confirm button, through the delegate's onRetry; which item is
     * selected is read from the adapter when confirm is tapped.
     */
    private fun onItemSelected() {
        delegate?.onRetry()
    }
}
