/*
 * Shows a list of profession statuses fetched for one profession and lets the user pick one, then
 * either saves it or moves on to a specialty step. onCreate inflates and checks the layout, wires
 * the toolbar, list and confirm button, builds the presenter from the dependency component,
 * attaches itself as the presenter's view and starts the load. The load runs on the presenter's io
 * scheduler, reports back on the main thread and drives this activity through the
 * ProfessionStatusView callbacks, which toggle the spinner, the list and the confirm button. Every
 * subscription joins the presenter's disposables, which onDestroy disposes. A RESULT_OK from a
 * screen launched from here is passed back and closes this one.
 */
package com.brilario.profile.edit.professionstatus

import androidx.viewbinding.ViewBindings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.Analytics
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.text.l0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.AnalyticsScreens
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.domain.user.UserProfessionStatusModel
import com.brilario.profile.databinding.ProfileRecyclerBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.profile.edit.professionstatus.adapter.ProfessionStatusAdapter
import com.brilario.profile.edit.professionstatus.model.EditProfessionStatusViewModel
import kotlin.reflect.KProperty
import kotlinx.coroutines.i0
import timber.log.Timber

class EditProfessionStatusActivity : AppCompatActivity(), ProfessionStatusView {

  /**
   * Assigned in onCreate; the load and the selection handler reach into its repositories,
   * schedulers, disposables and view, so nothing may use it before onCreate runs.
   */
  lateinit var presenter: ProfessionStatusPresenter

  /**
   * Read from the launching intent on first access; a value of any type other than String throws
   * ClassCastException, and each extra below follows the same pattern.
   */
  private val extraProfessionStatusLabel: String by LazyProperty { thisRef: Activity, property: KProperty<*> ->
    val value = thisRef.intent.extras?.get("EXTRA_PROFESSION_STATUS_LABEL")
    if (value != null && value !is String) {
      throw ClassCastException("Property for EXTRA_PROFESSION_STATUS_LABEL has different class type")
    }
    value as String
  }
  /**
   * When present, the loaded item with this uuid starts selected; the same key is checked in
   * onCreate and in the selection handler to choose between edit and choose behaviour.
   */
  private val extraCurrentStatusUuid: String? by LazyProperty { thisRef: Activity, property: KProperty<*> ->
    val value = thisRef.intent.extras?.get("EXTRA_CURRENT_PROFESSION_STATUS_UUID")
    if (value != null && value !is String) {
      throw ClassCastException("Property for EXTRA_CURRENT_PROFESSION_STATUS_UUID has different class type")
    }
    value as String?
  }
  /**
   * Internal so the selection handler can pass it on to the specialty step.
   */
  internal val extraSubSpecialtyLabel: String? by LazyProperty { thisRef: Activity, property: KProperty<*> ->
    val value = thisRef.intent.extras?.get("EXTRA_SUBSPECIALTY_LABEL")
    if (value != null && value !is String) {
      throw ClassCastException("Property for EXTRA_SUBSPECIALTY_LABEL has different class type")
    }
    value as String?
  }
  internal val extraSpecialtyLabel: String? by LazyProperty { thisRef: Activity, property: KProperty<*> ->
    val value = thisRef.intent.extras?.get("EXTRA_SPECIALTY_LABEL")
    if (value != null && value !is String) {
      throw ClassCastException("Property for EXTRA_SPECIALTY_LABEL has different class type")
    }
    value as String?
  }
  /**
   * Without it, loadProfessionStatuses finishes the activity and the confirm click is ignored.
   */
  internal val extraProfessionUuid: String? by LazyProperty { thisRef: Activity, property: KProperty<*> ->
    val value = thisRef.intent.extras?.get("EXTRA_PROFESSION_UUID")
    if (value != null && value !is String) {
      throw ClassCastException("Property for EXTRA_PROFESSION_UUID has different class type")
    }
    value as String?
  }

  /**
   * Its items list is replaced by showItems and scanned by the confirm click for the selected
   * entry.
   */
  internal val professionStatusAdapter = ProfessionStatusAdapter()
  /**
   * Inflates the layout without a parent and looks up each required view in turn; the first one
   * not found aborts with its resource name. The root layout is passed for two constructor
   * parameters.
   */
  private val binding: ProfileRecyclerBinding by lazy(LazyThreadSafetyMode.NONE) {
    val view = layoutInflater.inflate(R.layout.activity_profile_edit_profession_status, null, false)
    val rootLayout = view as ConstraintLayout
    // Tracks the id of the view being looked up, so a missing one can be reported
    var missingId = R.id.edit_profession_status_recyclerview
    val recyclerView = ViewBindings.findChildViewById(view, R.id.edit_profession_status_recyclerview) as RecyclerView?
    if (recyclerView != null) {
      missingId = R.id.edit_profession_status_toolbar
      val toolbar = ViewBindings.findChildViewById(view, R.id.edit_profession_status_toolbar) as Toolbar?
      if (toolbar != null) {
        missingId = R.id.edit_profile_profession_status_confirm_button
        val confirmButton = ViewBindings.findChildViewById(view, R.id.edit_profile_profession_status_confirm_button) as Button?
        if (confirmButton != null) {
          missingId = R.id.loading_animation
          val loadingAnimation = ViewBindings.findChildViewById(view, R.id.loading_animation) as ProgressBar?
          if (loadingAnimation != null) {
            missingId = R.id.toolbar_title
            // toolbar_title is only required to exist; it is not handed to the binding.
            if (ViewBindings.findChildViewById(view, R.id.toolbar_title) as TextView? != null) {
              return@lazy ProfileRecyclerBinding(
                confirmButton,
                loadingAnimation,
                toolbar,
                rootLayout,
                rootLayout,
                recyclerView
              )
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
  /**
   * Kept in a field so the resume event and the back-button event share one page name.
   */
  private val resumeAnalyticsEvent: AnalyticsScreens.EditProfessionStatusScreen = AnalyticsScreens.EditProfessionStatusScreen()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // binding is lazy, so this first access inflates the layout and throws if a required view is
    // missing.
    setContentView(binding.root)
    // Back press records the page's back event and sets RESULT_CANCELED.
    addBackPressedCallback({
      Analytics.track(AnalyticsEvents.BackButton(resumeAnalyticsEvent.pageName))
      setResult(Activity.RESULT_CANCELED)
    }, true)
    val activityModule = ActivityModule(this)
    val appComponent = l0.appComponent(applicationContext)
    val component = ProfileDependencies(activityModule, appComponent)
    val dependencies = component.appComponent
    val userRepository = dependencies.getUserRepository()
    dagger.internal.Preconditions.checkNotNullFromComponent(userRepository)
    val schedulers = dependencies.getScheduler()
    dagger.internal.Preconditions.checkNotNullFromComponent(schedulers)
    // userRepository and schedulers are checked for null before being handed to the presenter.
    presenter = ProfessionStatusPresenter(userRepository, schedulers, component.provideProfileFactory(), i0())
    binding.toolbar.also {
      // The check on the current-status key picks the title: the edit string when a status is
      // already set, the choose string otherwise, both formatted with the status label.
      val hasPreselectedStatus = l0.hasExtra(intent, "EXTRA_CURRENT_PROFESSION_STATUS_UUID")
      val parseResult = if (hasPreselectedStatus) {
        getString(R.string.profile_page_edit, extraProfessionStatusLabel)
      } else {
        getString(R.string.profile_page_choose, extraProfessionStatusLabel)
      }
      it.title = parseResult
      // Toolbar navigation closes without calling setResult, unlike the back-press callback.
      it.setNavigationOnClickListener {
        finish()
      }
    }
    binding.recyclerView.adapter = professionStatusAdapter
    binding.actionButton.setOnClickListener {
      val professionUuid = extraProfessionUuid
      // Only the first item flagged selected is used; with no selection or no profession UUID the
      // click does nothing.
      val selectedItem = professionStatusAdapter.items.firstOrNull { it.selected }
      if (professionUuid != null && selectedItem != null) {
        ProfessionStatusSelectionHandler(this).invoke(professionUuid, selectedItem)
      }
    }
    // Must be set before the load starts, since its callbacks reach this activity only through
    // presenter.view and are skipped while it is null.
    presenter.view = this
    loadProfessionStatuses()
  }

  override fun onDestroy() {
    // Disposing stops any running load or save so its callbacks no longer reach this activity's
    // views.
    presenter.disposables.dispose()
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // No screen event is recorded while the activity is finishing.
    if (isFinishing.not()) {
      Analytics.track(resumeAnalyticsEvent)
    }
  }

  override fun showItems(items: ArrayList<EditProfessionStatusViewModel>) {
    // Copied before clearing, so even if the adapter's own list were passed in, its contents would
    // survive the clear.
    val newItems = items.toMutableList()
    professionStatusAdapter.items.clear()
    professionStatusAdapter.items.addAll(newItems)
    professionStatusAdapter.notifyDataSetChanged()
  }

  override fun showLoading() {
    binding.recyclerView.hide()
    binding.progressBar.show()
  }

  override fun hideLoading() {
    binding.progressBar.hide()
    binding.recyclerView.show()
  }

  override fun enableConfirm() {
    binding.actionButton.isEnabled = true
  }

  override fun disableConfirm() {
    binding.actionButton.isEnabled = false
  }

  override fun showError(
    responseCode: ApiErrorCode,
    retry: Boolean
  ) {
    Timber.d(responseCode.code.toString())
    @StringRes
    val message: Int = when (responseCode) {
      ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
      else -> R.string.unknown_error
    }
    // With retry, the snackbar stays until dismissed and its action reruns the load; without it,
    // the snackbar shows for the long duration with no action.
    if (retry) {
      binding.contentLayout.showSnackbar(
        messageId = message,
        duration = BaseTransientBottomBar.LENGTH_INDEFINITE,
        actionId = R.string.retry_action_click,
        action = { loadProfessionStatuses() }
      )
    } else {
      binding.contentLayout.showSnackbar(
        messageId = message,
        duration = BaseTransientBottomBar.LENGTH_LONG
      )
    }
  }

  /**
   * Fetches the statuses for the profession and maps each one's name, id and uuid into a list
   * item.
   */
  private fun loadProfessionStatuses() {
    val professionUuid = extraProfessionUuid
    if (professionUuid != null) {
      val currentStatusUuid = extraCurrentStatusUuid
      val schedulers = presenter.schedulers
      presenter.disposables.add(
        presenter.userRepository.fetchProfessionStatuses(professionUuid)
          .subscribeOn(schedulers.io())
          .observeOn(schedulers.mainThread())
          .doOnSubscribe {
            // Disables confirm and shows the spinner as soon as the subscription starts, so the
            // user cannot confirm while the list is loading.
            presenter.view?.let { view ->
              view.disableConfirm()
              view.showLoading()
            }
          }
          .subscribe({ professionStatusList: List<UserProfessionStatusModel> ->
            val items = professionStatusList.mapTo(ArrayList()) { status ->
              EditProfessionStatusViewModel(status.name, status.id, status.uuid)
            }
            // Marks the item whose uuid matches the current status; for example, a current uuid
            // not in the list leaves every item unselected.
            if (currentStatusUuid != null) {
              items.firstOrNull { it.uuid == currentStatusUuid }?.selected = true
            }
            presenter.view?.let { view ->
              view.showItems(items)
              view.enableConfirm()
              view.hideLoading()
            }
          }, {
            // Passes true for retry, so the error snackbar offers to rerun this load.
            ProfessionStatusPresenter.handleError(presenter, it, true)
          })
      )
    } else {
      // With no profession UUID there is nothing to fetch, so the screen closes.
      finish()
    }
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only RESULT_OK is passed back; any other result leaves this screen open for another choice.
    if (resultCode == Activity.RESULT_OK) {
      setResult(resultCode)
      finish()
    }
  }
}
