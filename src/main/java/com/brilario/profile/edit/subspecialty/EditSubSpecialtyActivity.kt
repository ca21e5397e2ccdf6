/*
 * Lets the user pick sub-specialties of a parent specialty passed in the launching intent,
 * pre-checking those whose uuids came in as current. onCreate inflates the binding, builds the
 * presenter, sets itself as the presenter's view and starts the load. The fetch runs on the
 * presenter's io scheduler, delivers on the main thread and sends errors to the presenter's
 * handleError. The confirm button mostly follows the selected count reported by the adapter, and
 * the presenter's disposables are disposed in onDestroy.
 */
package com.brilario.profile.edit.subspecialty

import androidx.viewbinding.ViewBindings

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.text.l0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.extensions.visible
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.profile.databinding.ProfileEditSubspecialtyBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.profile.edit.subspecialty.adapter.SubSpecialtyAdapter
import com.brilario.profile.edit.subspecialty.model.SubSpecialtyViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.reflect.KProperty
import kotlinx.coroutines.i0
import timber.log.Timber

class EditSubSpecialtyActivity : AppCompatActivity(), SubSpecialtyView {

    internal lateinit var presenter: SubSpecialtyPresenter

    /**
     * Each extra below is computed by its LazyProperty block from the intent. A missing extras
     * bundle or key yields null, while a value of another type throws ClassCastException instead
     * of being coerced.
     */
    private val extraSubSpecialtyLabel: String? by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("EXTRA_SUBSPECIALTY_LABEL")
        if (value != null && value !is String) {
            throw ClassCastException("Property for EXTRA_SUBSPECIALTY_LABEL has different class type")
        }
        value as String?
    }
    internal val extraProfessionStatusUuid: String? by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("EXTRA_PROFESSION_STATUS_UUID")
        if (value != null && value !is String) {
            throw ClassCastException("Property for EXTRA_PROFESSION_STATUS_UUID has different class type")
        }
        value as String?
    }
    internal val extraProfessionUuid: String? by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("EXTRA_PROFESSION_UUID")
        if (value != null && value !is String) {
            throw ClassCastException("Property for EXTRA_PROFESSION_UUID has different class type")
        }
        value as String?
    }
    /**
     * Generic types are erased at runtime, so only ArrayList itself can be checked; the element
     * type is cast to String unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private val extraCurrentSubSpecialties: ArrayList<String>? by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("EXTRA_CURRENT_SUBSPECIALTIES_UUIDS")
        if (value != null && value !is ArrayList<*>) {
            throw ClassCastException("Property for EXTRA_CURRENT_SUBSPECIALTIES_UUIDS has different class type")
        }
        value as ArrayList<String>?
    }
    internal val extraParentSpecialty: String? by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("EXTRA_PARENT_SPECIALTY_UUID")
        if (value != null && value !is String) {
            throw ClassCastException("Property for EXTRA_PARENT_SPECIALTY_UUID has different class type")
        }
        value as String?
    }

    // Inflates the layout and binds every required view, failing on the first missing one
    private val binding: ProfileEditSubspecialtyBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_profile_edit_subspecialty, null, false)
        // missingId is moved on just before each lookup, so when the code falls through it names
        // the view that was null. For example, if the toolbar is absent, missingId is
        // edit_subspecialty_toolbar when the throw is reached.
        var missingId = R.id.edit_profile_confirm_subspecialty_button
        val button = ViewBindings.findChildViewById(view, R.id.edit_profile_confirm_subspecialty_button) as Button?
        if (button != null) {
            missingId = R.id.edit_profile_subspecialty_recyclerview
            val recyclerView = ViewBindings.findChildViewById(view, R.id.edit_profile_subspecialty_recyclerview) as RecyclerView?
            if (recyclerView != null) {
                // The root is cast to ConstraintLayout once the button and list are found, and the
                // same layout is passed twice to the binding.
                val layout = view as ConstraintLayout
                missingId = R.id.edit_subspecialty_toolbar
                val toolbar = ViewBindings.findChildViewById(view, R.id.edit_subspecialty_toolbar) as Toolbar?
                if (toolbar != null) {
                    missingId = R.id.loading_animation
                    val progressBar = ViewBindings.findChildViewById(view, R.id.loading_animation) as ProgressBar?
                    if (progressBar != null) {
                        missingId = R.id.toolbar_title
                        val title = ViewBindings.findChildViewById(view, R.id.toolbar_title) as TextView?
                        if (title != null) {
                            return@lazy ProfileEditSubspecialtyBinding(button, progressBar, title, toolbar, layout, layout, recyclerView)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The lambda receives an Int, used as the selected count; any positive count enables the
     * confirm button. It reads binding, so it relies on the binding being inflated or inflatable
     * when called.
     */
    internal val adapter = SubSpecialtyAdapter {
        val selectedCount = it
        binding.actionButton.isEnabled = selectedCount > 0
    }

    private val screenViewEvent = AnalyticsEvents.ProfileEditSubSpecialty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here forces the lazy inflation, so the layout exists before any other
        // view access.
        setContentView(binding.rootView)

        // On back, a tap is tracked under this screen's name and the result is set to cancelled.
        addBackPressedCallback({
            Analytics.track(TapAnalyticsEvent.BackButton(screenViewEvent.screenName))
            setResult(Activity.RESULT_CANCELED)
        }, true)

        val dependencies = ProfileDependencies(ActivityModule(this), l0.appComponent(applicationContext))
        // A new presenter is built on every onCreate, so each activity instance starts with an
        // empty disposable set.
        presenter = SubSpecialtyPresenter(dependencies.appComponent.getUserRepository(), SchedulerProviderImpl(), dependencies.provideProfileFactory(), i0())

        binding.messageText.text = extraSubSpecialtyLabel
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.editProfileSubspecialtyRecyclerview.setAdapter(adapter)
        // The selected items go to the presenter together with the profession status and parent
        // specialty uuids, either of which may be null.
        binding.actionButton.setOnClickListener { presenter.confirmSubSpecialties(adapter.getSelectedItems(), extraProfessionStatusUuid, extraParentSpecialty) }

        // The view must be set before loading, because the load's callbacks reach the screen only
        // through presenter.view.
        presenter.view = this
        loadSubSpecialties()
    }

    override fun onDestroy() {
        // Disposing cancels any fetch still running, so its callbacks cannot reach a destroyed
        // activity.
        presenter.disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so returning to this screen records the view again.
        Analytics.track(screenViewEvent)
    }

    override fun showSubSpecialties(subSpecialties: ArrayList<SubSpecialtyViewModel>) {
        // Items are replaced wholesale and selectedCount is recomputed from the models pre-checked
        // during the load. The button state is then set directly. For example, if two of five
        // fetched items were in the current list, selectedCount becomes 2 and the button is
        // enabled.
        val newItems = subSpecialties.toMutableList()
        adapter.items.clear()
        adapter.items.addAll(newItems)
        adapter.selectedCount = adapter.getSelectedItems().size
        adapter.notifyDataSetChanged()
        binding.actionButton.isEnabled = adapter.getSelectedItems().isNotEmpty()
    }

    override fun showLoading() {
        binding.editProfileSubspecialtyRecyclerview.gone()
        binding.loadingAnimation.visible()
    }

    override fun hideLoading() {
        binding.loadingAnimation.gone()
        binding.editProfileSubspecialtyRecyclerview.visible()
    }

    override fun showEmptyState() {
        // Enables confirming even when nothing is selected.
        binding.actionButton.isEnabled = true
    }

    override fun clearErrors() {
        binding.actionButton.isEnabled = false
    }

    override fun showError(responseCode: ApiErrorCode, shouldRetry: Boolean) {
        Timber.Forest.d(responseCode.code.toString())
        // Only NO_INTERNET gets a specific message; every other code falls back to the
        // unknown-error text.
        val messageResId = when (responseCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }
        // With retry, an indefinite snackbar offers an action that reruns loadSubSpecialties;
        // otherwise a long snackbar appears with no action.
        if (shouldRetry) {
            binding.editSubspecialtyParentLayout.showSnackbar(messageResId, duration = Snackbar.LENGTH_INDEFINITE, actionId = (R.string.retry_action_click), action = { loadSubSpecialties() })
        } else {
            binding.editSubspecialtyParentLayout.showSnackbar(messageResId, duration = Snackbar.LENGTH_LONG)
        }
    }

    private fun loadSubSpecialties() {
        val parentSpecialty = extraParentSpecialty
        if (parentSpecialty != null) {
            // The current uuids are read once, before subscribing, and used to pre-check fetched
            // items.
            val currentSubSpecialties = extraCurrentSubSpecialties
            presenter.disposables.add(
                presenter.userRepository.fetchSubSpecialties(parentSpecialty)
                    .subscribeOn(presenter.schedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { presenter.view?.showLoading() }
                    .subscribe({ subSpecialties ->
                        val viewModels = ArrayList(subSpecialties.map {
                            // An item is pre-checked only when the current list exists and
                            // contains its uuid; == true turns a null list into false. For
                            // example, current [a] with fetched a and b gives a checked and b
                            // unchecked.
                            SubSpecialtyViewModel(it.uuid, it.name, currentSubSpecialties?.contains(it.uuid) == true)
                        })
                        // Loading is hidden first, so the list is made visible before its items
                        // are replaced.
                        presenter.view?.hideLoading()
                        presenter.view?.showSubSpecialties(viewModels)
                    }, {
                        // shouldRetry is true here, so the error snackbar offers a retry that
                        // reloads.
                        presenter.handleError(it, true)
                    })
            )
        } else {
            // Without a parent specialty there is nothing to fetch, so the screen closes.
            finish()
        }
    }
}
