/*
 * Builds the screen for picking accounts to share with automatically, a start date, an optional
 * end date and a permission level, and hands them to a delegate on save. onCreate gets its
 * repositories and scheduler from the dependency graph, builds the presenter, wires the date
 * pickers through CalendarController and connects the presenter to this activity. The list of
 * chosen accounts lives in the delegate, and the chips only mirror it. That list is written to the
 * saved state and turned back into chips on re-creation. onDestroy detaches the view and disposes
 * the presenter's subscriptions.
 */
package com.brilario.profile.automaticshare.add

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.google.android.material.chip.Chip
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsButtonEvents
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.getViewFromLayout
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.toInitial
import com.brilario.core.extensions.toastError
import com.brilario.domain.sharing.Role
import com.brilario.domain.sharing.usecase.SharingUseCaseDependencies
import com.brilario.domain.user.UserAccountModel
import com.brilario.domain.video.model.AccountMember
import com.brilario.profile.automaticshare.add.collaborators.CalendarController
import com.brilario.profile.automaticshare.add.collaborators.NextDayDateChangeListener
import com.brilario.profile.automaticshare.add.collaborators.SelectedDateChangeListener
import com.brilario.profile.databinding.EditProfileBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.video.sharing.PermissionPopup
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.add.adapter.MemberAdapter
import java.util.Calendar
import java.util.Date
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KProperty

class AutomaticSharingAddUserActivity : AppCompatActivity(), AutomaticSharingAddView {

    /**
     * Uses NONE thread-safety, so it must only be touched from the main thread; the first access
     * in onCreate, through setContentView, inflates it.
     */
    private val bindingLazy: EditProfileBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditProfileBinding.inflate(layoutInflater)
    }

    internal val binding get() = bindingLazy

    internal lateinit var presenter: AutomaticSharingAddPresenter
    /**
     * Reads the "ExtraAccountModel" intent extra; an extra of another type throws
     * ClassCastException, and a missing extra also fails at the cast, so this screen needs that
     * extra.
     */
    internal val accountModel: UserAccountModel by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("ExtraAccountModel")
        if (value != null && value !is UserAccountModel) {
            throw ClassCastException("Property for ExtraAccountModel has different class type")
        }
        value as UserAccountModel
    }

    internal val collaboratorsController  = CalendarController()
    /**
     * Built on the first permission tap by inflating popup_share_menu into the root, then reused
     * on every later opening.
     */
    private val popupLazy by lazy {
        PermissionPopup(getViewFromLayout(binding.root, R.layout.popup_share_menu))
    }
    private val analyticsFactory = AnalyticsEvents.Factory()

    /**
     * Starts as VIEW_ONLY and changes only through the popup callback; save turns EDIT into
     * Role.EDITOR and any other value into READ_ONLY.
     */
    internal var permissionLevel: SharePermission = SharePermission.VIEW_ONLY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        addBackPressedCallback({
            Analytics.track(AnalyticsButtonEvents.BackButton(analyticsFactory.screenName))
        }, true)
        val activityModule = ActivityModule(this)
        val appComponent =
            ProfileDependencies(activityModule, l0.appComponent(applicationContext)).appComponent

        presenter = AutomaticSharingAddPresenter(
            SharingUseCaseDependencies(
                appComponent.getSharingRepository(),
                appComponent.getUserRepository()
            ),
            appComponent.getSharingRepository(),
            appComponent.getScheduler(),
            appComponent.getUserRepository()
        )

        Analytics.track(analyticsFactory)
        binding.toolbar.setNavigationOnClickListener { finish() }

        //Date Picker
        collaboratorsController.binding = binding
        val todayCalendar = Calendar.getInstance()
        // Calendar rolls the month and year over, so 31 January becomes 1 February and 31 December
        // becomes 1 January.
        val tomorrowCalendar = Calendar.getInstance().also {
            it.add(Calendar.DAY_OF_MONTH, 1)
        }
        collaboratorsController.binding?.dateBinding?.let { datePicker ->
            datePicker.startCalendar.setOnDateChangeListener(
                NextDayDateChangeListener(collaboratorsController.nextDayListener)
            )
            datePicker.endCalendar.setOnDateChangeListener(
                SelectedDateChangeListener(collaboratorsController.selectedDayListener)
            )
        }
        val startDatePicker = collaboratorsController.binding?.dateBinding?.startCalendar
        // The minimum is reset before today's date is applied
        startDatePicker?.minDate = 0L
        // Stops the start calendar from going back before the current moment.
        startDatePicker?.minDate = todayCalendar.timeInMillis
        // Passes tomorrow's calendar to the controller.
        collaboratorsController.setMinDate(tomorrowCalendar)
        collaboratorsController.binding?.dateBinding?.let { datePicker ->
            datePicker.rootView.setOnClickListener {
                datePicker.dateGroup.show()
            }
            datePicker.endDateText.setOnClickListener {
                datePicker.dateGroup.hide()
            }
        }

        val permissionString = getString(R.string.permissions_explanation_param1)
        val addButtonString = getString(R.string.permissions_explanation_param2)
        val infoString = getString(R.string.permissions_explanation, permissionString, addButtonString)

        // indexOf finds the first occurrence, so each phrase is bolded where it first appears; for
        // the text "Tap X then Y" with X and Y as the phrases, X covers 4 to 5 and Y covers 11 to
        // 12.
        val permissionStart = infoString.indexOf(permissionString)
        val permissionEnd = permissionStart + permissionString.length
        val addButtonStart = infoString.indexOf(addButtonString)
        val addButtonEnd = addButtonStart + addButtonString.length

        binding.infoView.setInfo(
            SpannableStringBuilder(infoString).apply {
                setSpan(StyleSpan(Typeface.BOLD), permissionStart, permissionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), addButtonStart, addButtonEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        )

        binding.nameText.setOnClickListener {
            showPermissionsDropDown()
        }

        // The start date is the calendar's millisecond value, and nothing is sent while delegate
        // is null.
        binding.saveButton.setOnClickListener {
            delegate?.saveShareSettings(
                accountModel,
                Date(binding.dateBinding.startCalendar.date),
                // The end date is optional: sent only while its calendar is shown.
                if (binding.dateBinding.dateGroup.visibility == android.view.View.VISIBLE) Date(binding.dateBinding.endCalendar.date) else null,
                if (permissionLevel == SharePermission.EDIT) Role.EDITOR else Role.READ_ONLY
            )
        }

        // Picking a suggestion adds it as a chip and clears the field for the next search.
        binding.emailInput.let { searchField ->
            searchField.setOnItemClickListener { adapterView, _, position, _ ->
                addUserChip(adapterView.getItemAtPosition(position) as AccountMember)
                searchField.setText("")
            }
        }

        // Runs before chips are restored below, because addUserChip reports each account to
        // delegate and does nothing there while it is null.
        presenter.apply {
            presenter.view = this@AutomaticSharingAddUserActivity
            attachDelegate(presenter.delegate)
        }

        // Rebuilds one chip for each saved account, which also selects each one again through the
        // delegate.
        if (savedInstanceState != null) {
            savedInstanceState.getParcelableArrayList<AccountMember>(SAVED_STATE_NEWLY_ADDED_MEMBERS)?.forEach {
                addUserChip(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the controller's hold on the binding so it does not outlive the activity.
        collaboratorsController.binding = null

        presenter.view = null
        // Stops pending work from calling back into a destroyed view.
        presenter.disposables.dispose()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume with the current permissionLevel.
        l0.showPermission(binding.nameText, permissionLevel)

        // The account extra is passed to the delegate again on each resume, not only on the first
        // start.
        delegate?.addUser(intent.extras?.getParcelableCompat("ExtraAccountModel", UserAccountModel::class.java))
        // Opens the suggestion list as soon as the field gains focus, using the adapter last set
        // by showUsers.
        binding.emailInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.emailInput.showDropDown()
            }
        }
    }

    /**
     * Null until attached, and every use goes through ?., so calls before attachment are skipped.
     */
    internal var delegate: AutomaticSharingAddView.AutomaticSharingAddListener? = null

    override fun onSaveInstanceState(outState: Bundle) {
        // filterIsInstanceTo keeps only AccountMember entries in the ArrayList that
        // putParcelableArrayList needs; with no delegate nothing is saved, and no chips come back.
        delegate?.getSelectedAccounts()?.let { selectedAccounts ->
            outState.putParcelableArrayList(SAVED_STATE_NEWLY_ADDED_MEMBERS, selectedAccounts.filterIsInstanceTo(ArrayList<AccountMember>()))
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * NO_INTERNET gets its own message and every other code falls back to the unknown error; the
     * retry button hands control back to the presenter.
     */
    override fun showErrorDialog(apiResponseCode: ApiErrorCode) {
        val errorMessage = when (apiResponseCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }

        binding.includedBinding.apply {
            message.setText(errorMessage)
            container.show()
            tryAgain.setOnClickListener {
                presenter.onTryAgainClicked()
            }
        }
    }

    /**
     * Shows the content that showLoading hid; the progress bar is hidden separately by
     * hideLoading.
     */
    override fun dismissDialog() {
        binding.scrollView.show()
        binding.saveButton.show()
    }

    override fun showEmptyState() {
        // An empty result closes the screen rather than showing an empty view.
        finish()
    }

    /**
     * The empty state closes the screen, so there is nothing to hide again.
     */
    override fun hideEmptyState() {
    }

    override fun showUsers(users: List<AccountMember>) {
        // Each call replaces the adapter, so the suggestions always match the latest list.
        binding.emailInput.setAdapter(
            MemberAdapter(
                this,
                users
            )
        )
    }

    override fun showErrorMessage(apiResponseCode: ApiErrorCode) {
        // Same mapping as showErrorDialog, but shown as a toast with no retry.
        val errorMessage = when (apiResponseCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }
        binding.root.toastError(
            text = getString(errorMessage)
        )
    }

    override fun showLoading() {
        // Also hides any error panel so a retry starts from a clean loading view.
        binding.includedBinding.container.hide()
        binding.scrollView.hide()
        binding.saveButton.hide()
        binding.progressBar.show()
    }

    override fun hideLoading() {
        binding.progressBar.hide()
    }

    fun showPermissionsDropDown() {
        popupLazy.also {
            // The callback is reassigned on each opening; it stores the choice, refreshes its
            // display and tracks only VIEW_ONLY and EDIT, with other values left untracked.
            it.onPermissionSelected = { permission ->
                permissionLevel = permission
                l0.showPermission(binding.nameText, permission)

                when (permission) {
                    SharePermission.VIEW_ONLY -> {
                        Analytics.track(AnalyticsButtonEvents.ViewButtonEvent())
                    }
                    SharePermission.EDIT -> {
                        Analytics.track(AnalyticsButtonEvents.EditButtonEvent())
                    }
                    else -> {
                        /*no-op*/
                    }
                }
            }
        }.showAt(
            anchor = binding.nameText,
            currentSelection = permissionLevel,
            showRemove = false
        )
    }

    private companion object {
        /**
         * Bundle key for the accounts chosen on this screen.
         */
        const val SAVED_STATE_NEWLY_ADDED_MEMBERS = "SAVED_STATE_NEWLY_ADDED_MEMBERS"
    }

    fun attachDelegate(delegate: AutomaticSharingAddView.AutomaticSharingAddListener) {
        this.delegate = delegate
    }

    fun updateSaveButtonState() {
        // Enabled only while the delegate holds at least one account, and disabled when there is
        // no delegate.
        binding.saveButton.isEnabled = delegate?.getSelectedAccounts()?.isNotEmpty() ?: false
    }

    @SuppressLint("SetTextI18n")
    fun addUserChip(user: AccountMember) {
        // Each chip's close icon removes both the view and the account from the delegate, so the
        // two stay in step.
        val chip = getViewFromLayout(binding.root, R.layout.custom_chip_entry) as Chip
        chip.setOnCloseIconClickListener {
            binding.chipGroup.removeView(chip)
            delegate?.removeAccount(user)
            updateSaveButtonState()
        }
        // firstName must not be empty, since first() throws on an empty string; the label is that
        // initial, a period and the last name.
        chip.text = "${toInitial(user.firstName.first())}. ${user.lastName}"

        binding.chipGroup.addView(chip)
        delegate?.selectAccount(user)

        updateSaveButtonState()
    }
}
