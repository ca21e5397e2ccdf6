package com.brilario.profile.automaticshare.add

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.activity.p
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
import com.brilario.domain.sharing.usecase.SharingUseCaseDependencies
import com.brilario.domain.user.UserAccountModel
import com.brilario.domain.video.model.AccountMember
import com.brilario.profile.automaticshare.add.collaborators.CalendarController
import com.brilario.profile.automaticshare.add.collaborators.EndDateChangeListener
import com.brilario.profile.automaticshare.add.collaborators.StartDateChangeListener
import com.brilario.profile.databinding.ActivityAutomaticShareAddUserBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.video.sharing.PermissionPopup
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.add.adapter.MemberAdapter
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KProperty

class AutomaticSharingAddUserActivity : AppCompatActivity(), AutomaticSharingAddView {

    /**
     * NONE skips locking, so this binding must be accessed from the main thread only. It is first
     * inflated by setContentView.
     */
    private val bindingLazy: ActivityAutomaticShareAddUserBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAutomaticShareAddUserBinding.inflate(layoutInflater)
    }

    private val binding get() = bindingLazy

    private lateinit var presenter: AutomaticSharingAddPresenter
    /**
     * A missing extra also fails, at the cast below, because null cannot become the non-null
     * UserAccountModel. A wrong type fails earlier with its own message.
     */
    internal val accountModel: UserAccountModel by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("ExtraAccountModel")
        if (value != null && value !is UserAccountModel) {
            throw ClassCastException("Property for ExtraAccountModel has different class type")
        }
        value as UserAccountModel
    }

    private val collaboratorsController  = CalendarController()
    /**
     * The popup view is inflated once, on the first dropdown click.
     */
    private val popupLazy by lazy {
        PermissionPopup(getViewFromLayout(binding.root, R.layout.popup_share_menu))
    }
    private val analyticsFactory = AnalyticsEvents.Factory()

    private var permissionLevel: SharePermission = SharePermission.VIEW_ONLY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        addBackPressedCallback({
            p.Y(AnalyticsButtonEvents.BackButton(analyticsFactory.screenName))
        }, true)
        val activityModule = ActivityModule(this)
        val appComponent =
            ProfileDependencies(activityModule, l0.s(applicationContext)).appComponent

        presenter = AutomaticSharingAddPresenter(
            SharingUseCaseDependencies(
                appComponent.sharingRepository,
                appComponent.userRepository
            ),
            appComponent.sharingRepository,
            appComponent.scheduler
        )

        p.Y(analyticsFactory)
        // Unlike the back-press callback, toolbar navigation finishes without logging a back
        // event.
        binding.toolbar.setNavigationOnClickListener { finish() }

        //Date Picker
        collaboratorsController.binding = binding
        val todayCalendar = Calendar.getInstance()
        // Tomorrow is today plus one calendar day. The start picker may begin today, and the
        // controller is given tomorrow as its minimum.
        val tomorrowCalendar = Calendar.getInstance().also {
            it.add(Calendar.DAY_OF_MONTH, 1)
        }
        collaboratorsController.binding?.datePickerLayout?.let { datePicker ->
            datePicker.startDatePicker?.setOnDateChangeListener(
                StartDateChangeListener(collaboratorsController.onStartDateChanged)
            )
            datePicker.endDatePicker?.setOnDateChangeListener(
                EndDateChangeListener(collaboratorsController.onEndDateChanged)
            )
        }
        val startDatePicker = collaboratorsController.binding?.datePickerLayout?.startDatePicker
        // The minimum is reset before today's date is applied
        startDatePicker?.minDate = 0L
        startDatePicker?.minDate = todayCalendar.timeInMillis
        collaboratorsController.setMinDate(tomorrowCalendar)
        collaboratorsController.binding?.datePickerLayout?.let { datePicker ->
            datePicker.addEndDateButton.setOnClickListener {
                // The end date is optional: its group is only shown after the add button is
                // pressed.
                datePicker.endDateGroup.show()
            }
            datePicker.removeEndDateButton.setOnClickListener {
                datePicker.endDateGroup.hide()
            }
        }

        val permissionString = getString(R.string.permissions_explanation_param1)
        val addButtonString = getString(R.string.permissions_explanation_param2)
        val infoString = getString(R.string.permissions_explanation, permissionString, addButtonString)

        // indexOf finds only the first occurrence of each parameter text. If the formatted string
        // lacks it, the -1 start makes setSpan throw.
        val permissionStart = infoString.indexOf(permissionString)
        val permissionEnd = permissionStart + permissionString.length
        val addButtonStart = infoString.indexOf(addButtonString)
        val addButtonEnd = addButtonStart + addButtonString.length

        binding.permissionsTooltip.setInfo(
            SpannableStringBuilder(infoString).apply {
                setSpan(StyleSpan(Typeface.BOLD), permissionStart, permissionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), addButtonStart, addButtonEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        )

        if (savedInstanceState != null) {
            savedInstanceState.getParcelableArrayList<AccountMember>(SAVED_STATE_NEWLY_ADDED_MEMBERS)?.forEach {
                addUserChip(it)
            }
        }

        binding.permissionsDropdown.setOnClickListener {
            showPermissionsDropDown()
        }

        binding.saveSettingsButton.setOnClickListener {
            delegate?.updateAutoSharingSettings(
                binding.datePickerLayout.startDatePicker.date,
                binding.datePickerLayout.endDatePicker.date
            )
        }

        binding.searchUsersField.let { searchField ->
            searchField.setOnItemClickListener { adapterView, _, position, _ ->
                addUserChip(adapterView.getItemAtPosition(position) as AccountMember)
                // The field is cleared after a pick so the next search starts empty.
                searchField.setText("")
            }
        }

        // Both links are needed: the presenter renders through this activity, and the activity
        // forwards user actions to presenter.delegate.
        presenter.apply {
            presenter.view = this@AutomaticSharingAddUserActivity
            attachDelegate(presenter.delegate)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping these references stops the controller and presenter from reaching the destroyed
        // activity's views; disposing also ends pending subscriptions.
        collaboratorsController.binding = null

        presenter.view = null
        presenter.disposables.dispose()
    }

    override fun onResume() {
        super.onResume()

        // The dropdown label is reapplied from permissionLevel each time the screen resumes.
        l0.H(binding.permissionsDropdown, permissionLevel)

        // The delegate gets the account model on every resume, or null if the extra is absent.
        delegate?.setAccountModel(intent.extras?.getParcelableCompat("ExtraAccountModel", UserAccountModel::class.java))
        binding.searchUsersField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.searchUsersField.showDropDown()
            }
        }
    }

    private var delegate: AutomaticSharingAddView.Delegate? = null

    override fun onSaveInstanceState(outState: Bundle) {
        // Selected members are written only when a delegate exists. onCreate reads them back under
        // the same key.
        delegate?.getSelectedAccounts()?.let { selectedAccounts ->
            outState.putParcelableArrayList(SAVED_STATE_NEWLY_ADDED_MEMBERS, selectedAccounts.toCollection(ArrayList()))
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Unlike showErrorMessage, this keeps a retry button that sends the request back to the
     * presenter.
     */
    override fun showErrorDialog(apiResponseCode: ApiErrorCode) {
        val errorMessage = when (apiResponseCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }

        binding.errorLayout.apply {
            noConnectionMessage.setText(errorMessage)
            noConnectionLayout.show()
            tryAgainButton.setOnClickListener {
                presenter.onTryAgainClicked()
            }
        }
    }

    override fun dismissDialog() {
        binding.scrollView.show()
        binding.saveSettingsButton.show()
    }

    /**
     * An empty state closes the screen instead of showing anything.
     */
    override fun showEmptyState() {
        finish()
    }

    override fun showUsers(users: List<AccountMember>) {
        binding.searchUsersField.setAdapter(
            MemberAdapter(
                this,
                users
            )
        )
    }

    override fun showErrorMessage(apiResponseCode: ApiErrorCode) {
        val errorMessage = when (apiResponseCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }
        binding.root.toastError(
            text = errorMessage
        )
    }

    /**
     * Hides the error and the content together; dismissDialog shows the content and save button
     * again.
     */
    override fun showLoading() {
        binding.errorLayout.noConnectionLayout.hide()
        binding.scrollView.hide()
        binding.saveSettingsButton.hide()
        binding.loadingView.show()
    }

    override fun hideLoading() {
        binding.loadingView.hide()
    }

    override fun showPermissionsDropDown() {
        popupLazy.also {
            // The popup is reused, so the listener is reassigned on every show and always writes
            // into the current permissionLevel.
            it.onPermissionSelected = { permission ->
                permissionLevel = permission
                l0.H(binding.permissionsDropdown, permission)

                when (permission) {
                    // Only VIEW_ONLY and EDIT selections are logged; other permissions just update
                    // the field and label.
                    SharePermission.VIEW_ONLY -> {
                        p.Y(AnalyticsButtonEvents.ViewButtonEvent())
                    }
                    SharePermission.EDIT -> {
                        p.Y(AnalyticsButtonEvents.EditButtonEvent())
                    }
                    else -> {
                        /*no-op*/
                    }
                }
            }
        }.showAt(
            anchor = binding.permissionsDropdown,
            permission = permissionLevel,
            isCollaboratorAction = false
        )
    }

    private companion object {
        const val SAVED_STATE_NEWLY_ADDED_MEMBERS = "SAVED_STATE_NEWLY_ADDED_MEMBERS"
    }

    fun attachDelegate(delegate: AutomaticSharingAddPresenter.Delegate) {
        this.delegate = delegate
    }

    fun updateSaveButtonState() {
        // Enabled only with at least one selected account. Without a delegate it stays disabled.
        binding.saveSettingsButton.isEnabled = delegate?.getSelectedAccounts()?.isNotEmpty() ?: false
    }

    @SuppressLint("SetTextI18n")
    fun addUserChip(user: AccountMember) {
        val chip = getViewFromLayout(binding.root, R.layout.custom_chip_entry) as Chip
        // Closing a chip removes it from the layout and removes the user from the delegate's
        // selection.
        chip.setOnCloseIconClickListener {
            binding.newlyAddedUsers.removeView(chip)
            delegate?.removeUser(user)
        }
        // Shows the initial form of the first name's first character, then ". " and the last name.
        // An empty first name makes first() throw NoSuchElementException.
        chip.text = "${toInitial(user.firstName.first())}. ${user.lastName}"

        binding.newlyAddedUsers.addView(chip)
        delegate?.addUser(user)

        updateSaveButtonState()
    }
}
