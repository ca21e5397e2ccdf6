/*
 * Runs the onboarding step where the user picks a profession from a two-column grid, acting as the
 * passive view for ProfessionPresenter. onCreate builds the presenter, sets itself as its view,
 * takes its delegate and starts the load. The presenter then calls showLoading, setProfessions,
 * enableConfirm and showContent, while taps, back and retry go back only through the delegate.
 */
package com.brilario.onboarding.steps.profession

import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.addOnBackPressedCallback
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.setIndicatorSize
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.onboarding.databinding.ActivityOnboardingProfessionBinding
import com.brilario.onboarding.di.OnBoardingActivityModule
import com.brilario.onboarding.di.OnboardingComponent
import com.brilario.onboarding.steps.profession.adapter.ProfessionAdapter
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import java.util.Locale
import timber.log.Timber
import kotlin.LazyThreadSafetyMode.NONE

class OnBoardingProfessionActivity : AppCompatActivity(), ProfessionView {

    /**
     * Inflated on first access without synchronisation, since it is only touched from lifecycle
     * and UI callbacks on the main thread.
     */
    private val binding: ActivityOnboardingProfessionBinding by lazy(NONE) {
        ActivityOnboardingProfessionBinding.inflate(layoutInflater)
    }

    lateinit var presenter: ProfessionPresenter
    internal var delegate: ProfessionView.Delegate? = null

    /**
     * Reads delegate when the adapter calls this lambda, so nothing happens until setDelegate has
     * run; the presenter responds by enabling confirm.
     */
    internal val adapter = ProfessionAdapter {
        delegate?.onItemSelected()
    }

    private val layoutManager: GridLayoutManager =
        GridLayoutManager(this, 2)

    private val screenEvent =
        AnalyticsEvents.OnboardingProfessionScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back records a back-tap with this screen's page name, then lets the delegate navigate to
        // the name step.
        addOnBackPressedCallback({
            Analytics.track(TapAnalyticsEvent.BackButton(screenEvent.pageName))
            delegate?.onBackPressed()
        }, true)
        // The profession label is lowercased with the device locale and inserted into the
        // edit-title format string.
        val lowerCase = getString(R.string.profile_page_profession).lowercase(Locale.getDefault())
        binding.onboardingProfessionToolbarText.text = getString(R.string.profile_page_edit, lowerCase)
        binding.onboardingProfessionToolbar.setNavigationOnClickListener { onBackPressed() }

        presenter = OnBoardingActivityModule(this)
            .let { module -> OnboardingComponent(module, l0.appComponent(applicationContext)) }
            .let { component ->
                ProfessionPresenter(
                    component.dependencies.getUserRepository(),
                    component.dependencies.getScheduler(),
                    component.build()
                )
            }
        binding.onboardingProgress.setIndicatorSize(32)
        // The view must be set before loadProfessions, because the load's results reach this
        // activity only through presenter.view.
        presenter.view = this
        setDelegate(presenter.delegate)
        delegate?.loadProfessions()
    }

    override fun onDestroy() {
        // Clearing the view first means a request still in flight finds a null view rather than a
        // destroyed activity; disposing then cancels it.
        presenter.view = null
        presenter.disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the confirm state is recomputed from whatever user is cached at
        // that moment.
        delegate?.onReady()
        if (!isFinishing) {
            Analytics.track(screenEvent)
        }
    }

    override fun showProfessions(selectedProfession: String) {
        layoutManager.spanSizeLookup = adapter.spanSizeLookup
        // Confirm starts enabled only when the user already has a saved profession uuid; otherwise
        // it waits for an item tap or for the load to find the user's profession.
        val isEnableButton = selectedProfession.isNotEmpty()

        with(binding) {
            onboardingProfessionRecyclerview.run {
                layoutManager = this@OnBoardingProfessionActivity.layoutManager
                adapter = this@OnBoardingProfessionActivity.adapter
            }

            onboardingConfirmProfessionButton.apply {
                isEnabled = isEnableButton
                setOnClickListener {
                    // Taps before the list has loaded do nothing; otherwise the adapter's current
                    // selection is handed on.
                    if (adapter.items.isNotEmpty()) delegate?.onProfessionChanged(adapter.selectedItem)
                }
            }
        }
    }

    override fun showLoading() {
        with(binding) {
            onboardingProfessionRecyclerview.hide()
            loadingAnimation.show()
        }
    }

    override fun showContent() {
        with(binding) {
            loadingAnimation.hide()
            onboardingProfessionRecyclerview.show()
        }
    }

    override fun enableConfirm() {
        binding.onboardingConfirmProfessionButton.isEnabled = true
    }

    override fun disableConfirm() {
        binding.onboardingConfirmProfessionButton.isEnabled = false
    }

    override fun showError(responseCode: ApiErrorCode) {
        Timber.d(responseCode.code.toString())
        val errorMessageResId =
            when (responseCode) {
                ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
                else -> R.string.unknown_error
            }

        // The snackbar stays until dismissed, and its retry action reruns loadProfessions.
        binding.editProfessionParentLayout.showSnackbar(errorMessageResId, Snackbar.LENGTH_INDEFINITE,
                R.string.retry_action_click, { delegate?.loadProfessions() })
    }

    fun setDelegate(delegate: ProfessionView.Delegate) {
        this.delegate = delegate
    }

    /**
     * Replaces the whole list in place and asks the adapter to redraw every row.
     */
    override fun setProfessions(professions: ArrayList<OnBoardingProfessionViewModel>) =
        adapter.run {
            items.clear()
            items.addAll(professions)
            notifyDataSetChanged()
        }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
