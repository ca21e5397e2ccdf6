/*
 * Screen where the user picks sub-specialties for the profession passed in the launching intent
 * and then confirms them. onCreate builds the presenter, sets this activity as its view and takes
 * the presenter's listener as delegate. From then on, adapter selection changes, button clicks and
 * back presses go through delegate to the presenter, which calls back into the SubspecialtyView
 * methods here. The confirm button is switched on by showEmptyState, off by hideLoading, and set
 * from the preselected items by showSubspecialties. onDestroy detaches the view and disposes the
 * presenter's subscriptions.
 */
package com.brilario.onboarding.steps.subspecialty

import android.app.Activity
import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.google.android.material.snackbar.Snackbar
import com.brilario.R
import com.brilario.analytics.generated.instances.ActionEvents
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.setProgress
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.onboarding.databinding.ActivityOnboardingSubspecialtyBinding
import com.brilario.onboarding.di.OnBoardingActivityModule
import com.brilario.onboarding.di.OnboardingComponent
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.subspecialty.adapter.SubspecialtyAdapter
import com.brilario.onboarding.steps.subspecialty.model.SubspecialtyViewModel
import kotlin.reflect.KProperty
import timber.log.Timber

internal class OnBoardingSubSpecialtyActivity : AppCompatActivity(), SubspecialtyView {
    private val screenViewEvent =
        AnalyticsEvents.OnboardingSubSpecialtyScreen()

    /**
     * Inflated without synchronization on first use, which is setContentView on the main thread.
     */
    private val binding: ActivityOnboardingSubspecialtyBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOnboardingSubspecialtyBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until attachDelegate runs in onCreate; every use goes through ?. so earlier
     * events are dropped.
     */
    internal var delegate: SubspecialtyView.SubspecialtyListener? = null

    // Profession passed in the launching intent's extras.
    internal val profession: OnBoardingProfessionViewModel by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val extra = thisRef.intent.extras?.get("EXTRA_PROFESSION")
        // A wrongly typed extra fails here with a clear message, while a missing extra makes the
        // cast below fail instead of yielding null.
        if (extra != null && extra !is OnBoardingProfessionViewModel) {
            throw ClassCastException("Property for EXTRA_PROFESSION has different class type")
        }
        extra as OnBoardingProfessionViewModel
    }

    /**
     * Each selection change reports the new count, and the presenter enables the confirm button
     * for a count above zero and disables it at zero.
     */
    internal val adapter = SubspecialtyAdapter {
        delegate?.onSelectionCountChanged(it)
    }

    private lateinit var presenter: OnBoardingSubSpecialtyPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The system back press and the toolbar's navigation icon (below) both track the back
        // event and return to the specialty step with the unchanged profession.
        addBackPressedCallback({
            Analytics.track(ActionEvents.BackButton(screenViewEvent.screenName))
            delegate?.onProfessionSelected(profession)
        }, true)
        val component = OnboardingComponent(OnBoardingActivityModule(this), l0.appComponent(applicationContext))
        presenter = OnBoardingSubSpecialtyPresenter(
            repository = component.dependencies.getUserRepository(),
            scheduler = SchedulerProviderImpl(),
            professionSaver = component.build()
        )
        binding.onboardingSubspecialtyToolbarText.text = profession.subSpecialtiesLabel
        binding.onboardingSubspecialtyToolbar.setNavigationOnClickListener {
            Analytics.track(ActionEvents.BackButton(screenViewEvent.screenName))
            delegate?.onProfessionSelected(profession)
        }
        binding.onboardingSubspecialtyRecyclerview.adapter = adapter
        setProgress(binding.onboardingProgress, 80)
        // The profession goes on with the uuids of the sub-specialties selected now.
        binding.onboardingConfirmSubspecialtyButton.setOnClickListener {
            // Selected rows are turned into uuids by SubSpecialtyNameMapper; with nothing selected
            // the list sent is empty.
            delegate?.onProfessionConfirmed(
                profession.copy(userSubSpecialties = adapter.getSelectedItems().map(SubSpecialtyNameMapper))
            )
        }
        // The view and delegate must be set before requestSubSpecialties, or the fetch call lands
        // on a null delegate and nothing loads.
        presenter.view = this
        attachDelegate(presenter.listener)
        requestSubSpecialties()
    }

    override fun onDestroy() {
        // Clearing the view first means a result already on its way finds no view, and dispose
        // then cancels the requests still running.
        presenter.view = null
        presenter.disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Skips the screen-view event while the activity is closing.
        if (isFinishing.not()) {
            Analytics.track(screenViewEvent)
        }
    }

    /**
     * Items are replaced in place, and selectedCount is recounted from the rows the presenter
     * preselected. For example, two saved uuids among five fetched rows give a count of 2 and an
     * enabled button.
     */
    override fun showSubspecialties(subspecialties: ArrayList<SubspecialtyViewModel>) {
        adapter.apply {
            items.apply {
                clear()
                addAll(subspecialties)
            }
            selectedCount = getSelectedItems().size
            notifyDataSetChanged()
        }
        binding.onboardingConfirmSubspecialtyButton.isEnabled = adapter.getSelectedItems().isNotEmpty()
    }

    /**
     * Only enables the confirm button; the presenter calls it when the selection count is above
     * zero or when the profession carried a saved sub-specialty list.
     */
    override fun showEmptyState() {
        binding.onboardingConfirmSubspecialtyButton.isEnabled = true
    }

    /**
     * Hides the list behind the loading animation; showContent does the reverse.
     */
    override fun showLoading() {
        binding.onboardingSubspecialtyRecyclerview.hide()
        binding.loadingAnimation.show()
    }

    override fun hideLoading() {
        // Only disables the confirm button; the presenter calls it before each request starts and
        // when the selection drops to zero.
        binding.onboardingConfirmSubspecialtyButton.isEnabled = false
    }

    private fun requestSubSpecialties() {
        // Without a specialty uuid there is nothing to fetch, so the screen closes. Otherwise the
        // saved sub-specialty uuids are passed on so matching rows come back preselected.
        profession.userSpecialtyUuid?.let { specialtyUuid ->
            delegate?.onNext(specialtyUuid, profession.userSubSpecialties)
        } ?: finish()
    }

    fun attachDelegate(delegate: SubspecialtyView.SubspecialtyListener) {
        this.delegate = delegate
    }

    override fun showContent() {
        binding.loadingAnimation.hide()
        binding.onboardingSubspecialtyRecyclerview.show()
    }

    /**
     * NO_INTERNET is the only code with its own message. With showRetry the snackbar stays until
     * acted on, and its action repeats the fetch; the presenter asks for retry only on fetch
     * failures, not on save failures.
     */
    override fun showError(responseCode: ApiErrorCode, showRetry: Boolean) {
        Timber.d(responseCode.code.toString())
        val errorMessage = when (responseCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }

        val snackbarView = binding.editSubspecialtyParentLayout
        if (showRetry) {
            snackbarView.showSnackbar(errorMessage, Snackbar.LENGTH_INDEFINITE, R.string.retry_action_click, {
                requestSubSpecialties()
            })
        } else {
            snackbarView.showSnackbar(errorMessage, Snackbar.LENGTH_LONG)
        }
    }
}
