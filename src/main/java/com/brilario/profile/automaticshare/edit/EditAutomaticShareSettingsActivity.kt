/*
 * Shows and edits one user's automatic-share settings: who the share is with, a view or edit
 * permission, a fixed start date and an optional end date. onCreate builds the view binding, reads
 * the model extra, builds EditAutomaticSharePresenter from the sharing repository and scheduler,
 * fills the user row and wires the end-date picker through CalendarDateController, which holds the
 * binding until onDestroy. The presenter is given this activity as its view, and its callbacks
 * become the delegate, so saves go out through the delegate and results come back through the
 * EditAutomaticShareView overrides below. currentPermission is mutable state shared by the
 * dropdown popup, onResume and the save button.
 */
package com.brilario.profile.automaticshare.edit

import androidx.viewbinding.ViewBindings

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CalendarView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.text.l0
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.dialog.AlertDialog
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.initials
import com.brilario.core.extensions.loadImage
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showDialog
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.glide.DrawableTarget
import com.brilario.domain.sharing.Role
import com.brilario.domain.sharing.UserSharingSettingsModel
import com.brilario.profile.automaticshare.edit.collaborators.CalendarDateController
import com.brilario.profile.automaticshare.edit.collaborators.DateChangeListener
import com.brilario.profile.databinding.AnalyticsProcessingBinding
import com.brilario.profile.databinding.ProfileContentBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.video.databinding.VideoLayoutBinding
import com.brilario.video.sharing.PermissionPopup
import com.brilario.video.sharing.SharePermission
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.reflect.KProperty

class EditAutomaticShareSettingsActivity : AppCompatActivity(), EditAutomaticShareView {

    /**
     * Set by setDelegate at the end of onCreate; while it is null, the save button's delegate?.
     * call does nothing.
     */
    internal var delegate: EditAutomaticShareView.EditSettingsListener? = null

    /**
     * Built on first read, which is setContentView in onCreate; NONE adds no locking, so reads
     * must come from one thread. Each step assigns the id it is about to look up before looking it
     * up, so a null result falls out of the nested ifs to a throw naming that id. For example, if
     * end_date_picker is absent, missingEndDateId holds end_date_picker, endDateLayout stays null,
     * and the check below reports that name through getResourceName.
     */
    private val binding: ProfileContentBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Inflated with no parent and not attached; setContentView attaches it later. The root is
        // cast to ConstraintLayout when the binding is built, so a layout with another root type
        // fails there with a ClassCastException.
        val rootView = layoutInflater.inflate(R.layout.activity_edit_automatic_share_settings, null, false)
        // Id of the first required view that could not be found, reported when binding fails
        var missingId = R.id.add_end_date_button
        val addEndDateButton = ViewBindings.findChildViewById(rootView, R.id.add_end_date_button) as TextView?
        if (addEndDateButton != null) {
            missingId = R.id.end_date_layout
            // end_date_layout is an included layout whose children are checked as their own group;
            // a failure inside it is reported through missingEndDateId, not missingId.
            val endDateRoot = ViewBindings.findChildViewById<View>(rootView, R.id.end_date_layout)
            if (endDateRoot != null) {
                var missingEndDateId = R.id.end_date_group
                var endDateLayout: AnalyticsProcessingBinding? = null
                val endDateGroup = ViewBindings.findChildViewById(endDateRoot, R.id.end_date_group) as Group?
                if (endDateGroup != null) {
                    missingEndDateId = R.id.end_date_picker
                    val endDatePicker = ViewBindings.findChildViewById(endDateRoot, R.id.end_date_picker) as CalendarView?
                    if (endDatePicker != null) {
                        missingEndDateId = R.id.end_date_subtitle
                        // The subtitle and title must exist but are not kept in
                        // AnalyticsProcessingBinding.
                        if ((ViewBindings.findChildViewById(endDateRoot, R.id.end_date_subtitle) as TextView?) != null) {
                            missingEndDateId = R.id.end_date_title
                            if ((ViewBindings.findChildViewById(endDateRoot, R.id.end_date_title) as TextView?) != null) {
                                missingEndDateId = R.id.remove_end_date_button
                                val removeEndDateButton = ViewBindings.findChildViewById(endDateRoot, R.id.remove_end_date_button) as TextView?
                                if (removeEndDateButton != null) {
                                    // Reached only when every end-date child was found; on any
                                    // earlier null, endDateLayout stays null and the check below
                                    // throws.
                                    endDateLayout = AnalyticsProcessingBinding(endDateGroup, endDatePicker, removeEndDateButton)
                                }
                            }
                        }
                    }
                }
                if (endDateLayout == null) {
                    // Names the missing child using endDateRoot's resources; past this point
                    // endDateLayout is known to be non-null, which the final ProfileContentBinding
                    // call relies on.
                    throw NullPointerException(
                            "Missing required view with ID: " + endDateRoot.resources.getResourceName(missingEndDateId))
                }
                missingId = R.id.loading_view
                val loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view) as ProgressBar?
                if (loadingView != null) {
                    missingId = R.id.save_settings_button
                    val saveSettingsButton = ViewBindings.findChildViewById(rootView, R.id.save_settings_button) as Button?
                    if (saveSettingsButton != null) {
                        missingId = R.id.scroll_view
                        val scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view) as ScrollView?
                        if (scrollView != null) {
                            missingId = R.id.start_date
                            val startDate = ViewBindings.findChildViewById(rootView, R.id.start_date) as TextView?
                            if (startDate != null) {
                                missingId = R.id.start_date_label
                                if ((ViewBindings.findChildViewById(rootView, R.id.start_date_label) as TextView?) != null) {
                                    missingId = R.id.start_date_subtitle
                                    if ((ViewBindings.findChildViewById(rootView, R.id.start_date_subtitle) as TextView?) != null) {
                                        missingId = R.id.toolbar
                                        val toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar) as Toolbar?
                                        if (toolbar != null) {
                                            missingId = R.id.user_layout
                                            // user_layout follows the same scheme with
                                            // missingUserLayoutId and is only looked at after the
                                            // end-date part and the top-level views before it
                                            // succeeded.
                                            val userLayoutRoot = ViewBindings.findChildViewById<View>(rootView, R.id.user_layout)
                                            if (userLayoutRoot != null) {
                                                var missingUserLayoutId = R.id.barrier
                                                // The barrier must exist but is not kept in
                                                // VideoLayoutBinding.
                                                if ((ViewBindings.findChildViewById(userLayoutRoot, R.id.barrier) as Barrier?) != null) {
                                                    missingUserLayoutId = R.id.email
                                                    val email = ViewBindings.findChildViewById(userLayoutRoot, R.id.email) as TextView?
                                                    if (email != null) {
                                                        missingUserLayoutId = R.id.initials
                                                        val initials = ViewBindings.findChildViewById(userLayoutRoot, R.id.initials) as TextView?
                                                        if (initials != null) {
                                                            missingUserLayoutId = R.id.loading
                                                            val loading = ViewBindings.findChildViewById(userLayoutRoot, R.id.loading) as ProgressBar?
                                                            if (loading != null) {
                                                                missingUserLayoutId = R.id.name
                                                                val name = ViewBindings.findChildViewById(userLayoutRoot, R.id.name) as TextView?
                                                                if (name != null) {
                                                                    missingUserLayoutId = R.id.owner
                                                                    val owner = ViewBindings.findChildViewById(userLayoutRoot, R.id.owner) as TextView?
                                                                    if (owner != null) {
                                                                        missingUserLayoutId = R.id.permissions_dropdown
                                                                        val permissionsDropdown = ViewBindings.findChildViewById(userLayoutRoot, R.id.permissions_dropdown) as TextView?
                                                                        if (permissionsDropdown != null) {
                                                                            missingUserLayoutId = R.id.picture
                                                                            val picture = ViewBindings.findChildViewById(userLayoutRoot, R.id.picture) as ImageView?
                                                                            if (picture != null) {
                                                                                val userLayout = VideoLayoutBinding(email, initials, loading,
                                                                                        name, owner, permissionsDropdown, picture)
                                                                                // The only successful exit; every other path ends in
                                                                                // one of the three throws.
                                                                                return@lazy ProfileContentBinding(rootView as ConstraintLayout,
                                                                                        addEndDateButton, endDateLayout, loadingView,
                                                                                        saveSettingsButton, scrollView, startDate, toolbar,
                                                                                        userLayout)
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Any null lookup inside user_layout falls through
                                                // to here, named from missingUserLayoutId.
                                                throw NullPointerException(
                                                        "Missing required view with ID: " + userLayoutRoot.resources.getResourceName(missingUserLayoutId))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a top-level view is missing; missingId holds the last id assigned, which is
        // the one whose lookup returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
    /**
     * One controller per activity: it receives the binding in onCreate and has it set back to null
     * in onDestroy, so the controller's binding reads here are all null-checked.
     */
    internal val collaboratorsController = CalendarDateController()

    /**
     * Read from the SHARE_SETTINGS_MODEL_EXTRA intent extra. A value of another type throws the
     * ClassCastException below; a missing extra is null, and casting null to this non-null type
     * throws too, so the extra is required.
     */
    internal val model: UserSharingSettingsModel by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val extra = thisRef.intent.extras?.get("SHARE_SETTINGS_MODEL_EXTRA")
        if (extra != null && extra !is UserSharingSettingsModel) {
            throw ClassCastException("Property for SHARE_SETTINGS_MODEL_EXTRA has different class type")
        }
        extra as UserSharingSettingsModel
    }
    /**
     * Same checks as model, for ACCOUNT_UUID_EXTRA, which must hold a String.
     */
    internal val accountUuid: String by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val extra = thisRef.intent.extras?.get("ACCOUNT_UUID_EXTRA")
        if (extra != null && extra !is String) {
            throw ClassCastException("Property for ACCOUNT_UUID_EXTRA has different class type")
        }
        extra as String
    }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: EditAutomaticSharePresenter

    /**
     * Inflated from popup_share_menu on the first dropdown tap and reused for every later tap.
     */
    private val sharePopup by lazy { PermissionPopup(binding.root.inflate(R.layout.popup_share_menu)) }
    /**
     * Starts as VIEW_ONLY and is overwritten from model.role in onCreate; the popup changes it and
     * the save button reads it.
     */
    internal var currentPermission = SharePermission.VIEW_ONLY

    /**
     * Built once, so the confirmation title keeps the name read at first use. Confirming removes
     * this share (SaveSettingsAction); cancel only logs (TrackViewEventAction).
     */
    private val removeUserDialog by lazy {
        // Uses the same name format as the user row filled in onCreate.
        var userName = getString(R.string.full_name_from_first_and_surname, model.user.firstName, model.user.lastName)
        AlertDialog.create(
                title = getString(R.string.automatic_sharing_remove_user_confirmation_title, userName),
                message = getString(R.string.automatic_sharing_remove_user_confirmation_message),
                negativeButton = getString(R.string.common_cancel),
                positiveButton = getString(R.string.automatic_sharing_remove_user_confirm),
                onNegativeClick = TrackViewEventAction,
                onPositiveClick = SaveSettingsAction(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Registers a back-press callback that logs CloseButtonEvent.
        addBackPressedCallback({ Analytics.track(TapAnalyticsEvent.CloseButtonEvent()) }, true)
        val activityModule = ActivityModule(this)

        val applicationComponent = l0.appComponent(applicationContext)
        val appComponent = ProfileDependencies(activityModule, applicationComponent).appComponent
        val repository = appComponent.getSharingRepository()
        // checkNotNullFromComponent throws NullPointerException when the component returns null,
        // so a missing repository or scheduler fails here, before the presenter is built.
        dagger.internal.Preconditions.checkNotNullFromComponent(repository)
        val scheduler = appComponent.getScheduler()
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler)
        presenter = EditAutomaticSharePresenter(
                sharingRepository = repository,
                scheduler = scheduler
        )
        // Runs on every onCreate, so it fires again each time the activity is recreated, for
        // example after rotation.
        Analytics.track(AnalyticsEvents.Builder())

        // The toolbar's navigation icon finishes directly, without going through the back-press
        // callback and its CloseButtonEvent.
        binding.toolbar.setNavigationOnClickListener { finish() }

        with(binding.videoBinding) {
            // Both names are trimmed before being passed to initials.
            initials.text = com.brilario.core.extensions.initials(model.user.firstName.trim(), model.user.lastName.trim())
            // The picture is loaded circle-cropped; DrawableTarget is handed one callback that
            // shows the initials text and one that hides it.
            picture.loadImage(model.user.profilePicture, RequestOptions.circleCropTransform(),
                    DrawableTarget({ initials.show() }, { initials.hide() }))
            name.text = getString(R.string.full_name_from_first_and_surname, model.user.firstName, model.user.lastName)
            email.text = model.user.email
            permissionsDropdown.apply {
                show()
                setOnClickListener { setupPermissionDropdown() }
            }
        }

        // Any role other than EDITOR shows as VIEW_ONLY; the save click maps EDIT back to EDITOR
        // and everything else to READ_ONLY, so a READ_ONLY share is saved unchanged.
        currentPermission = if (model.role == Role.EDITOR) SharePermission.EDIT else SharePermission.VIEW_ONLY
        l0.showPermission(binding.videoBinding.permissionsDropdown, currentPermission)

        val controller = collaboratorsController
        controller.binding = binding
        val startDate = model.startDateTime
        val endDate = model.endDateTime
        // The start date is only displayed, as a two-digit day, short month name and two-digit
        // year in the device time zone; nothing on this screen changes it.
        controller.binding?.subtitleText?.text = controller.dateParser.formatDate(startDate, "dd MMM yy", TimeZone.getDefault())

        // The end date can be no earlier than the day after the start date
        val minEndDate = Calendar.getInstance()
        minEndDate.time = startDate
        // Calendar.add carries overflow into the month, so a start on the 31st gives a minimum on
        // the 1st of the next month; the start's time of day is kept.
        minEndDate.add(Calendar.DAY_OF_MONTH, 1)
        // A null end date means the share has none; the picker then keeps its own date and the
        // end-date group is left as the layout set it.
        val selectedEndDate = if (endDate != null) {
            Calendar.getInstance().apply { time = endDate }
        } else {
            null
        }

        // The picker is reached through the controller's binding and cast to CalendarView so its
        // listener, minDate and date can be set.
        val endDatePicker = controller.binding?.processingBinding?.processingIcon as CalendarView?
        endDatePicker?.setOnDateChangeListener(DateChangeListener(controller.dateChangeHandler))
        // Clear any previous minimum before applying the new one
        endDatePicker?.minDate = 0L
        endDatePicker?.minDate = minEndDate.timeInMillis

        // With a stored end date the screen opens in the same state the add button's click
        // produces: group shown, add button hidden.
        if (selectedEndDate != null) {
            endDatePicker?.date = selectedEndDate.timeInMillis
            controller.binding?.processingBinding?.processingGroup?.show()
            controller.binding?.titleText?.hide()
        }

        // The add and remove buttons show and hide the end date; save sends it only while shown.
        controller.binding?.titleText?.setOnClickListener {
            controller.binding?.processingBinding?.processingGroup?.show()
            controller.binding?.titleText?.hide()
        }
        controller.binding?.processingBinding?.rootView?.setOnClickListener {
            controller.binding?.processingBinding?.processingGroup?.hide()
            controller.binding?.titleText?.show()
        }

        // Sends the calendar's end date (picker changes reach it through
        // controller.dateChangeHandler) with the chosen permission.
        binding.retryButton.setOnClickListener {
            // Only View.VISIBLE counts: once the remove button has hidden the group, the save
            // sends null as the end date. CalendarView.date is epoch milliseconds, wrapped in a
            // Date.
            val shownPicker = endDatePicker?.takeIf { binding.processingBinding.processingGroup.visibility == View.VISIBLE }
            // The role is mapped from currentPermission at the moment of the tap; after EDIT is
            // picked in the popup the call carries Role.EDITOR.
            delegate?.shareWithUser(model.uuid, shownPicker?.let { Date(it.date) }, if (currentPermission == SharePermission.EDIT) Role.EDITOR else Role.READ_ONLY)
        }
        // Wired last, once every view and listener is in place: the presenter gets this activity
        // as its view, and its callbacks become the delegate the save button calls.
        presenter.view = this
        setDelegate(presenter.callbacks)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the controller's reference so it no longer holds this activity's views once it is
        // destroyed.
        collaboratorsController.binding = null
    }

    //region Initialize

    override fun onResume() {
        super.onResume()
        // Repeats onCreate's showPermission call with currentPermission on each resume.
        l0.showPermission(binding.videoBinding.permissionsDropdown, currentPermission)
    }

    fun setupPermissionDropdown() {
        // The selection callback is reassigned on every tap before the popup opens, and every
        // choice is tracked before it is acted on.
        sharePopup.onPermissionSelected = {
            when (it) {
                SharePermission.VIEW_ONLY -> Analytics.track(TapAnalyticsEvent.ViewButtonEvent())
                SharePermission.EDIT -> Analytics.track(TapAnalyticsEvent.EditButtonEvent())
                SharePermission.REMOVE -> Analytics.track(TapAnalyticsEvent.EditRemoveUserButton())
            }
            if (it == SharePermission.REMOVE) {
                // REMOVE never becomes currentPermission: it only opens the confirmation, so
                // cancelling leaves the earlier permission in place.
                showRemoveConfirmation()
            } else {
                currentPermission = it
                l0.showPermission(binding.videoBinding.permissionsDropdown, it)
            }
        }
        // showRemove = true adds the REMOVE choice; the popup is anchored to the dropdown and
        // given currentPermission as the current choice.
        sharePopup.showAt(binding.videoBinding.permissionsDropdown, currentPermission, showRemove = true)
    }

    //endregion

    //region Implementation

    fun setDelegate(delegate: EditAutomaticShareView.EditSettingsListener) {
        this.delegate = delegate
    }

    fun showContent() {
        binding.scrollView.show()
        binding.retryButton.show()
    }

    override fun showError(apiResponseCode: ApiErrorCode) {
        // Only NO_INTERNET gets its own message; every other code falls to unknown_error.
        val message = when (apiResponseCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }
        binding.root.showSnackbar(message)
    }

    fun showRemoveConfirmation() {
        // removeUserDialog is one lazily built instance, so a tap while it already reports
        // isResumed does not show it again.
        if (!removeUserDialog.isResumed) {
            showDialog(removeUserDialog)
        }
    }

    override fun showLoading() {
        // Hides the content and save button during loading; hideLoading only hides the progress
        // bar, so the content returns only through showContent.
        binding.scrollView.hide()
        binding.retryButton.hide()
        binding.progressBar.show()
    }

    override fun hideLoading() {
        binding.progressBar.hide()
    }

    fun hideContent() {
        // Same as showLoading without showing the progress bar.
        binding.scrollView.hide()
        binding.retryButton.hide()
    }

    fun close() {
        finish()
    }

    override fun showShareSuccess() {
        binding.root.showSnackbar(R.string.automatic_sharing_settings_saved)
    }

    override fun showRemoveSuccess() {
        binding.root.showSnackbar(R.string.automatic_sharing_user_removed)
    }

    /**
     * Save and the permissions dropdown take input again, after a failed request.
     */
    override fun enableActions() {
        binding.retryButton.isEnabled = true
        binding.videoBinding.permissionsDropdown.isEnabled = true
    }

    override fun disableActions() {
        // Turns off both save and the permissions dropdown; enableActions turns both back on.
        binding.retryButton.isEnabled = false
        binding.videoBinding.permissionsDropdown.isEnabled = false
    }

    /**
     * A saved or removed share is done with, so the screen closes.
     */
    override fun onSaveSuccess() {
        close()
    }

    //endregion
}
