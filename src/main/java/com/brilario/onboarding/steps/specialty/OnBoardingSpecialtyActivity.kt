/*
 * Shows the specialties of the profession passed in the launching intent and lets the user pick
 * one. onCreate builds the presenter from the onboarding component, sets itself as the presenter's
 * view and takes the presenter's delegate as its own. It then asks that delegate to load
 * specialties for the profession. The overridden SpecialtyContract methods update the screen:
 * loading state, the list, errors and selection reset. Adapter taps enable confirm, and confirm,
 * back and toolbar navigation all report to the delegate. onDestroy detaches the view and disposes
 * the presenter's subscriptions.
 */
package com.brilario.onboarding.steps.specialty

import android.app.Activity
import android.os.Bundle
import androidx.activity.Analytics
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.InteractionEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.IntentExtraDelegate
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.applyStyle
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.onboarding.databinding.OnboardingSpecialtyBinding
import com.brilario.onboarding.di.OnBoardingActivityModule
import com.brilario.onboarding.di.OnboardingComponent
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.specialty.adapter.SpecialtyAdapter
import com.brilario.onboarding.steps.specialty.model.OnBoardingSpecialtyViewModel
import kotlin.reflect.KProperty
import timber.log.Timber

internal class OnBoardingSpecialtyActivity : AppCompatActivity(), SpecialtyContract {

    /**
     * Created on first access, which is setContentView in onCreate; NONE skips locking, so it
     * relies on single-thread access.
     */
    private val binding: OnboardingSpecialtyBinding by lazy(LazyThreadSafetyMode.NONE) {
        OnboardingSpecialtyBinding.inflate(layoutInflater)
    }

    /**
     * A present extra of another type throws ClassCastException, and a missing extra fails at the
     * final non-null cast.
     */
    internal val profession: OnBoardingProfessionViewModel by IntentExtraDelegate { thisRef: Activity, _: KProperty<*> ->
        val extra = thisRef.intent?.extras?.get("EXTRA_PROFESSION")
        if (extra != null && extra !is OnBoardingProfessionViewModel) {
            throw ClassCastException("Property for EXTRA_PROFESSION has different class type")
        }
        extra as OnBoardingProfessionViewModel
    }

    private lateinit var presenter: SpecialtyPresenter
    /**
     * A tap enables confirm. The lambda runs at click time, so it works even though the adapter is
     * built before onCreate inflates the binding.
     */
    internal val specialtyAdapter = SpecialtyAdapter { enableConfirmButton() }
    private val screenEvent = AnalyticsEvents.ProfileSpecialty()

    /**
     * Every call through it is a safe call, so those calls do nothing until setDelegate runs in
     * onCreate.
     */
    internal var delegate: SpecialtyContract.SpecialtyDelegate? = null

    /**
     * The error snackbar on screen, if any; clearError dismisses it.
     */
    private var errorSnackbar: Snackbar? = null

    override fun showLoading() {
        binding.onboardingSpecialtyRecyclerview.hide()
        binding.loadingAnimation.show()
    }

    override fun showSpecialties(specialties: ArrayList<OnBoardingSpecialtyViewModel>) {
        val newItems = specialties.toMutableList()
        specialtyAdapter.items.clear()
        specialtyAdapter.items.addAll(newItems)
        // The whole list changes, so every row is rebound.
        specialtyAdapter.notifyDataSetChanged()

        // Confirm starts enabled only when the loaded list already has a selected item.
        binding.onboardingConfirmSpecialtyButton.isEnabled =
                specialtyAdapter.items.any { it.selected }
    }

    override fun hideLoading() {
        binding.loadingAnimation.hide()
        binding.onboardingSpecialtyRecyclerview.show()
    }

    private fun enableConfirmButton() {
        binding.onboardingConfirmSpecialtyButton.isEnabled = true
    }

    private fun disableConfirmButton() {
        binding.onboardingConfirmSpecialtyButton.isEnabled = false
    }

    override fun clearError() {
        errorSnackbar?.dismiss()
        errorSnackbar = null
    }

    /**
     * Unselects every item and disables confirm until the next tap.
     */
    override fun resetSelection() {
        for (index in specialtyAdapter.items.indices) {
            // Each item is swapped for its copy with selected set to false.
            specialtyAdapter.items[index] = specialtyAdapter.items[index].copyWithSelected(false)
        }
        specialtyAdapter.notifyDataSetChanged()
        disableConfirmButton()
    }

    override fun showError(responseCode: ApiErrorCode, retry: Boolean) {
        Timber.d("${responseCode.code}")

        // With retry, the snackbar stays until it is dismissed, and its action repeats the same
        // load request that onCreate makes.
        errorSnackbar = if (retry) {
            binding.editSpecialtyParentLayout.showSnackbar(getMessageOnError(responseCode),
                    Snackbar.LENGTH_INDEFINITE, R.string.retry_action_click, {
                delegate?.onProfessionUuidSelected(profession.professionUuid, profession.userSpecialtyUuid)
            })
        } else {
            binding.editSpecialtyParentLayout.showSnackbar(getMessageOnError(responseCode),
                    Snackbar.LENGTH_LONG)
        }
    }

    @StringRes
    private fun getMessageOnError(errorCode: ApiErrorCode): Int = when (errorCode) {
        ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
        else -> R.string.unknown_error
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A back press is tracked and then handed to the delegate with the current profession,
        // just as toolbar navigation is.
        addBackPressedCallback({
            Analytics.track(InteractionEvents.BackPressed(screenEvent.name))
            delegate?.onProfessionSelected(profession)
        }, true)

        val activityModule = OnBoardingActivityModule(this)
        val dataComponent = androidx.compose.foundation.text.l0.appComponent(applicationContext)
        val specialtiesComponent = OnboardingComponent(activityModule, dataComponent)
        val userRepository = specialtiesComponent.dependencies.getUserRepository()
        // Fails when the data component provides no user repository
        dagger.internal.Preconditions.checkNotNullFromComponent(userRepository)

        presenter = SpecialtyPresenter(
                userRepository,
                SchedulerProviderImpl(),
                specialtiesComponent.build()
        )

        // A profession that already has a specialty set gets the edit title, otherwise the choose
        // title; both are filled with its specialty label.
        val toolbarTitle = if (profession.userSpecialtyUuid != null) {
            getString(R.string.profile_page_edit,
                    profession.specialtyLabel)
        } else {
            getString(R.string.profile_page_choose,
                    profession.specialtyLabel)
        }

        binding.onboardingSpecialtyToolbarText.text = toolbarTitle
        binding.onboardingSpecialtyToolbar.setNavigationOnClickListener {
            delegate?.onProfessionSelected(profession)
        }

        binding.onboardingSpecialtyRecyclerview.adapter = specialtyAdapter
        binding.onboardingProgress.applyStyle(64)

        // Does nothing when no item is selected; the profession goes on with the chosen specialty.
        binding.onboardingConfirmSpecialtyButton.setOnClickListener {
            // The first selected item wins: the profession is copied with that item's uuid, and
            // its hasSubSpecialties flag is passed along.
            specialtyAdapter.items.find { it.selected }?.let {
                delegate?.onSpecialtyConfirmed(profession.copy(userSpecialtyUuid = it.uuid), it.hasSubSpecialties)
            }
        }

        // The delegate must be set before loading, otherwise the safe call below skips
        // the load.
        presenter.view = this
        setDelegate(presenter.delegate)
        // Loads the specialties for this profession, passing the current specialty uuid, which is
        // null when none is set yet.
        delegate?.onProfessionUuidSelected(profession.professionUuid, profession.userSpecialtyUuid)
    }

    override fun onResume() {
        super.onResume()
        // Skips the screen event when the activity is already closing.
        if (!isFinishing) {
            Analytics.track(screenEvent)
        }
    }

    override fun onDestroy() {
        // The view is cleared first so the presenter no longer refers to this activity, and then
        // its subscriptions are disposed.
        presenter.view = null
        presenter.disposables.dispose()
        super.onDestroy()
    }

    fun setDelegate(delegate: SpecialtyContract.SpecialtyDelegate) {
        this.delegate = delegate
    }
}
