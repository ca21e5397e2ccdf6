/*
 * Hosts the interests onboarding step. onCreate inflates the binding, builds InterestsPresenter
 * from the onboarding component, wires the confirm, skip, toolbar and back handlers, then attaches
 * itself as the presenter's view and starts the first load. Each user action goes through
 * delegate, which holds the presenter's listener once bindDelegate runs; before that, actions are
 * ignored. The view side of the contract toggles between the list and the spinner, enables or
 * disables confirm, and shows snackbars. The order matters: view and delegate must be set before
 * loadInterests is called, or the load never runs.
 */
package com.brilario.onboarding.steps.interests

import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.google.android.material.snackbar.Snackbar
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.doOnBackPressed
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.extensions.updateProgress
import com.brilario.core.extensions.visible
import com.brilario.onboarding.databinding.OnboardingToolbarBinding
import com.brilario.onboarding.di.OnBoardingActivityModule
import com.brilario.onboarding.di.OnboardingComponent
import com.brilario.onboarding.steps.interests.InterestsView.InterestsEvents
import com.brilario.onboarding.steps.interests.adapter.InterestAdapter
import com.brilario.onboarding.steps.interests.model.UserInterestViewModel
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import timber.log.Timber

class OnBoardingInterestsActivity : AppCompatActivity(), InterestsView {

    lateinit var presenter: InterestsPresenter

    /**
     * NONE skips synchronization; the binding is used only from the main thread and is inflated on
     * its first access in setContentView.
     */
    private val binding: OnboardingToolbarBinding by lazy(LazyThreadSafetyMode.NONE, BindingInflater(this))

    /**
     * Only bindDelegate can assign it.
     */
    var delegate: InterestsEvents? = null
        private set

    /**
     * Reads the profession from the intent extra through ProfessionExtraReader; it fails on access
     * if the extra is missing or has the wrong type.
     */
    internal val profession: OnBoardingProfessionViewModel by LazyProperty(ProfessionExtraReader())

    /**
     * The adapter reports each toggled item together with the current checked count.
     */
    internal val adapter = InterestAdapter(::onItemSelected)

    /**
     * The same instance is tracked in onResume, and its screenName tags the back event.
     */
    private val screenView = AnalyticsEvents.InterestsScreenView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back tracks the event, then returns to specialty or sub-specialty selection through the
        // presenter.
        doOnBackPressed({
            Analytics.track(TapAnalyticsEvent.InterestsBack(screenView.screenName))
            delegate?.onProfessionSelected(profession)
        }, true)

        setContentView(binding.root)

        // Builds the presenter's dependencies from the onboarding component.
        val onBoardingModule = OnBoardingActivityModule(this)
        val appComponent = l0.appComponent(applicationContext)
        val onboardingComponent = OnboardingComponent(onBoardingModule, appComponent)
        val dependencies = onboardingComponent.dependencies
        val userRepository = dependencies.getUserRepository()
        // Throws if the component supplied null.
        dagger.internal.Preconditions.checkNotNullFromComponent(userRepository)
        val schedulerProvider = dependencies.getScheduler()
        dagger.internal.Preconditions.checkNotNullFromComponent(schedulerProvider)
        val navigator = onboardingComponent.build()
        presenter = InterestsPresenter(userRepository, schedulerProvider, navigator)

        binding.run {
            interestsRecyclerView.adapter = adapter
            onboardingProgress.updateProgress(96)

            confirmButton.setOnClickListener {
                // Passes the adapter's live list, so the selected flags match the current checks.
                delegate?.onInterestsConfirmed(
                    adapter.items,
                    profession
                )
            }

            skipButton.setOnClickListener {
                delegate?.onContinue(profession)
            }

            interestsToolbar.setNavigationOnClickListener {
                delegate?.onProfessionSelected(profession)
            }
        }

        presenter.view = this
        bindDelegate(presenter.listener)
        // The only automatic load; later loads come only from the retry action.
        delegate?.loadInterests()
    }

    override fun onResume() {
        super.onResume()
        // Skips the screen-view event when the activity is already finishing.
        if (!isFinishing) {
            Analytics.track(screenView)
        }
    }

    fun bindDelegate(delegate: InterestsEvents) {
        this.delegate = delegate
    }

    private fun onItemSelected(item: UserInterestViewModel, count: Int) {
        delegate?.onInterestToggled(item, count)
    }

    /**
     * Fills the adapter's own list in place instead of replacing it, then redraws every row.
     */
    override fun setInterests(items: ArrayList<UserInterestViewModel>) {
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    override fun enableConfirm() {
        binding.confirmButton.isEnabled = true
    }

    override fun disableConfirm() {
        binding.confirmButton.isEnabled = false
    }

    /**
     * Loading and content states are mutually exclusive: exactly one of list and spinner is
     * visible.
     */
    override fun showLoading() {
        binding.interestsRecyclerView.gone()
        binding.loadingAnimation.visible()
    }

    override fun showContent() {
        binding.loadingAnimation.gone()
        binding.interestsRecyclerView.visible()
    }

    override fun showError(responseCode: ApiErrorCode, withRetry: Boolean) {
        Timber.d(responseCode.code.toString())

        // Only NO_INTERNET has its own message; every other code shows the unknown-error text.
        val errorMessageRes = when (responseCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection

            else ->
                R.string.unknown_error
        }

        // A retryable error stays on screen until the user acts; a non-retryable one shows a long
        // snackbar with no action.
        if (withRetry) {
            binding.interestsRoot.showSnackbar(
                errorMessageRes, Snackbar.LENGTH_INDEFINITE,
                R.string.retry_action_click, {
                    delegate?.loadInterests()
                }
            )
        } else {
            binding.interestsRoot.showSnackbar(errorMessageRes, Snackbar.LENGTH_LONG)
        }
    }
}
