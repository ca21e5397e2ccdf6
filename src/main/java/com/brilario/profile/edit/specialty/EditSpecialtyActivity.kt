/*
 * Screen for picking a specialty within the profession whose uuid arrives in the intent. onCreate
 * builds the SpecialtyPresenter, sets the title, attaches the adapter and the confirm listener,
 * and registers itself as the view before loading. loadSpecialties fetches off the main thread and
 * maps the results to EditSpecialtyViewModel items. It pre-selects the current uuid and hands the
 * items to this view on the main thread; failures go to the presenter's handleError. A RESULT_OK
 * returned from a screen started here is passed on, and this screen closes.
 */
package com.brilario.profile.edit.specialty

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.google.android.material.snackbar.Snackbar
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.profile.databinding.ActivityProfileEditSpecialtyBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.profile.edit.specialty.adapter.SpecialtyAdapter
import com.brilario.profile.edit.specialty.model.EditSpecialtyViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class EditSpecialtyActivity : AppCompatActivity(), SpecialtyView {

    lateinit var presenter: SpecialtyPresenter

    /**
     * NONE skips locking. The binding is first used in setContentView during onCreate, which runs
     * on the main thread.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        ActivityProfileEditSpecialtyBinding.inflate(layoutInflater)
    }

    private val binding: ActivityProfileEditSpecialtyBinding by bindingLazy

    internal val adapter = SpecialtyAdapter()

    /**
     * A single instance: its pageName tags back-button taps, and the whole event is tracked on
     * each resume.
     */
    private val screenEvent = AnalyticsEvents.AutomaticSharingEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Back press tracks the tap and sets RESULT_CANCELED as this screen's result.
        addBackPressedCallback({
            Analytics.track(TapAnalyticsEvent.BackButton(screenEvent.pageName))
            setResult(Activity.RESULT_CANCELED)
        }, true)

        // The presenter must be assigned here, before presenter.view is set and before
        // loadSpecialties reads it.
        with(ProfileDependencies(ActivityModule(this),
            l0.appComponent(applicationContext))) {
            presenter = SpecialtyPresenter(userRepository = appComponent.getUserRepository(),
                scheduler = SchedulerProviderImpl(),
                context = l0(),
                profileRepository = provideProfileFactory()
            )
        }

        binding.toolbarTitle.run {
            // The title variant depends on l0.hasExtra for EXTRA_CURRENT_SPECIALTY_UUID. Both variants
            // format EXTRA_SPECIALTY_LABEL.
            this.text = if(l0.hasExtra(intent, "EXTRA_CURRENT_SPECIALTY_UUID")) {
                getString(R.string.profile_page_edit, l0.stringExtra(intent, "EXTRA_SPECIALTY_LABEL"))
            } else {
                getString(R.string.profile_page_choose, l0.stringExtra(intent, "EXTRA_SPECIALTY_LABEL"))
            }
        }

        binding.editSpecialtyToolbar.setNavigationOnClickListener { finish() }

        binding.editProfileSpecialtyRecyclerview.adapter = adapter

        // Confirm saves the choice or goes on to the sub-specialties (m's action 27).
        binding.editProfileConfirmSpecialtyButton.setOnClickListener(com.google.android.exoplayer2.ui.m(this, 27))

        // Must come before loadSpecialties, because the doOnSubscribe step calls presenter.view as
        // soon as the subscription starts.
        presenter.view = this
        loadSpecialties()
    }

    override fun onResume() {
        super.onResume()
        if (!isFinishing) {
            Analytics.track(screenEvent)
        }
    }

    override fun onDestroy() {
        // Disposing cancels an in-flight fetch, so its callbacks cannot touch the views of a
        // destroyed activity.
        presenter.disposables.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is forwarded, for any request code; on any other result this screen stays
        // open for another pick.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode)
            finish()
        }
    }

    override fun showLoading() {
        binding.run {
            editProfileSpecialtyRecyclerview.hide()
            loadingAnimation.show()
        }
    }

    override fun hideLoading() {
        binding.run {
            loadingAnimation.hide()
            editProfileSpecialtyRecyclerview.show()
        }
    }

    override fun enableConfirmButton() {
        binding.editProfileConfirmSpecialtyButton.isEnabled = true
    }

    override fun disableConfirmButton() {
        binding.editProfileConfirmSpecialtyButton.isEnabled = false
    }

    /**
     * Only NO_INTERNET has its own text. With shouldShowSnackBar true, the snackbar stays until
     * dismissed and offers a retry that reloads the list. Otherwise it shows for LENGTH_LONG with
     * no action.
     */
    override fun showError(error: ApiErrorCode, shouldShowSnackBar: Boolean) {
        Timber.d("${error.code}")

        val errorTextId = when (error) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }
        if (shouldShowSnackBar) {
            binding.editSpecialtyParentLayout.showSnackbar(errorTextId,
                Snackbar.LENGTH_INDEFINITE,
                R.string.retry_action_click,
                { loadSpecialties() })
        } else {
            binding.editSpecialtyParentLayout.showSnackbar(errorTextId, Snackbar.LENGTH_LONG)
        }
    }

    /**
     * Replaces the adapter contents wholesale and redraws every row; the confirm state follows
     * whether any item is selected.
     */
    override fun showSpecialties(items: ArrayList<EditSpecialtyViewModel>) {
        val newItems = items.toMutableList()
        adapter.items.clear()
        adapter.items.addAll(newItems)
        adapter.notifyDataSetChanged()
        binding.editProfileConfirmSpecialtyButton.isEnabled = adapter.getSelectedItem() != null
    }

    private fun loadSpecialties() {
        // Without EXTRA_PROFESSION_UUID nothing is fetched and the screen finishes.
        intent.getStringExtra("EXTRA_PROFESSION_UUID")?.also {
            // Null when no specialty is set yet; then the list starts with nothing selected.
            val selectedUUID = intent.getStringExtra("EXTRA_CURRENT_SPECIALTY_UUID")

            // The fetch runs on the io scheduler and delivers on the main thread. doOnSubscribe
            // disables confirm and shows loading on the subscribing thread before the request
            // starts. Errors go to presenter.handleError with true.
            val disposable = presenter
                .userRepository
                .fetchSpecialties(it)
                .subscribeOn(presenter.scheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    presenter.view.disableConfirmButton()
                    presenter.view.showLoading()
                }
                .subscribe({ result ->
                    ArrayList<EditSpecialtyViewModel>(result.size).apply {
                        result.forEach { item ->
                            add(EditSpecialtyViewModel(item.uuid, item.name, item.hasSubSpecialties))
                        }
                    }.also { specialtyItems ->
                        if (selectedUUID != null) {
                            // Only the first item with that uuid is marked; if none matches, the
                            // list shows with nothing selected.
                            specialtyItems.find { item -> item.uuid == selectedUUID }?.selected = true
                        }
                        presenter.view.showSpecialties(specialtyItems)
                        presenter.view.enableConfirmButton()
                        presenter.view.hideLoading()
                    }
                }, { error ->
                    presenter.handleError(error, true)
                })
            // Added so that the dispose in onDestroy cancels it; each retry adds one more
            // subscription.
            presenter.disposables.add(disposable)
        } ?: finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
