/*
 * Screen where the user picks a reason from a radio group and requests account deletion. onCreate
 * inflates the layout, builds the presenter from the dependency graph, registers itself as the
 * presenter's view and wires the toolbar, warning text, radio listener and delete button. The
 * presenter answers through showConfirmationToast, showErrorMessage or showConflictDialog.
 * onDestroy detaches the view so that results arriving later go nowhere. The conflict dialog's
 * support button opens an email composer.
 */
package com.brilario.profile.deleteaccount

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.google.android.material.snackbar.Snackbar
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.dialog.AlertDialog
import com.brilario.core.extensions.showDialog
import com.brilario.core.extensions.showSnackbar
import com.brilario.profile.databinding.ActivitySettingsDeleteAccountBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class DeleteAccountActivity : AppCompatActivity(), DeleteAccountView {
    /**
     * Set in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: DeleteAccountPresenter

    /**
     * Built lazily on the first showConflictDialog call, after onCreate, so getString and
     * presenter are ready.
     */
    private val conflictDialog: AlertDialog by lazy {
        AlertDialog.create(
            title = "",
            message = getString(R.string.settings_delete_account_failure_message_409_error),
            positiveButton = getString(R.string.common_cancel),
            negativeButton = getString(R.string.generic_contact_support),
            onNegativeClick = {
                with(presenter) {
                    // With no cached user, userId and email are both null and the email body is
                    // left out.
                    val user = presenter.userRepository.getCachedUser()
                    val userId = user?.userId
                    val email = user?.email
                    // Strings and startActivity use the context from the presenter's
                    // profileRepository, not this activity directly.
                    val context = profileRepository.activity
                    val userIdString = context.getString(R.string.generic_user_id)
                    val emailString = context.getString(R.string.generic_email)

                    val supportIntent = Intent(Intent.ACTION_SENDTO).apply {
                        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps.
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf("help@support.example"))
                        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_delete_account_email_subject))

                        //Only passes USER_ID and EMAIL if the information is present.
                        if (userId != null && email != null) {
                            putExtra(Intent.EXTRA_TEXT, "$userIdString: $userId \n$emailString: $email")
                        }
                    }

                    // resolveActivity is null when no app can handle the intent; the click then
                    // does nothing instead of throwing ActivityNotFoundException.
                    if (supportIntent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(supportIntent)
                    }
                }
            }
        )
    }

    /**
     * NONE skips synchronization; binding is only read from onCreate and from UI listeners on the
     * main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySettingsDeleteAccountBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_settings_delete_account,
                null,
                false
            )
        )
    }

    override fun showConflictDialog() {
        showDialog(conflictDialog)
    }

    override fun showConfirmationToast() {
        val message = getString(R.string.settings_delete_account_confirmation_message)
        Toast.makeText(this@DeleteAccountActivity, message, Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstances: Bundle?) {
        super.onCreate(savedInstances)
        with(binding) {
            // The content view is set first so that views looked up later, such as the snackbar
            // anchor and radio buttons, exist.
            setContentView(root)

            val activityComponent = ActivityModule(this@DeleteAccountActivity)
            // The activity module and the application-level component together provide the
            // scheduler, user repository and navigator.
            presenter = ProfileDependencies(activityComponent, l0.appComponent(applicationContext)).run {
                DeleteAccountPresenter(
                    scheduler = appComponent.getScheduler(),
                    userRepository = appComponent.getUserRepository(),
                    profileRepository = provideProfileFactory()
                )
            }
            // Registered before any listener is attached, so no result can arrive without a view.
            presenter.view = this@DeleteAccountActivity

            deleteToolbar.setNavigationOnClickListener {
                onBackPressed()
            }

            //TextViews do not support format text by default
            warningText.apply {
                with (context) {
                    val textBold = getString(R.string.settings_delete_account_warning_bold)
                    val warningText = getString(R.string.settings_delete_account_warning_text)
                    val spannableString = SpannableStringBuilder(warningText)
                    // Example: warning "Deleting is permanent" with bold "permanent" gives index
                    // 12 and a span from 12 to 21. If the bold text is missing, indexOf gives -1
                    // and setSpan throws.
                    val indexWarningText = warningText.indexOf(textBold)
                    // INCLUSIVE_INCLUSIVE also bolds any text inserted at either edge of the span.
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        indexWarningText,
                        indexWarningText + textBold.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    text = spannableString
                }
            }

            val cb = RadioSelectionListener(this@DeleteAccountActivity)
            // Every change of checked button sends an analytics event with the current reason.
            radioGroupOptions.setOnCheckedChangeListener(cb)

            deleteAccountButton.setOnClickListener {
                // The reason is an empty string when no option is checked.
                presenter.deleteAccount(getSelectedReason())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detached after destruction so the presenter's null-safe calls skip this activity.
        presenter.view = null
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, so returning to the screen counts again.
        Analytics.track(AnalyticsEvents.DeleteAccountScreen())
    }

    override fun showErrorMessage(code: ApiErrorCode) {
        // RESOURCE_CONFLICT does not arrive here because the error handler routes it to the
        // conflict dialog. Every other unmatched code falls back to the generic message.
        val resId = when (code) {
            ApiErrorCode.BAD_REQUEST ->
                R.string.settings_delete_account_failure_message_400_error
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.settings_delete_account_failure_message
        }
        // Anchors the snackbar to the first child of the content frame, which is the binding root
        // set in onCreate.
        val caller = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        caller.showSnackbar(resId, Snackbar.LENGTH_SHORT)
    }

    fun getSelectedReason(): String = with(binding) {
        val id = radioGroupOptions.checkedRadioButtonId
        // -1 is RadioGroup's value for no checked button.
        if (id == -1) {
            return ""
        }
        // The button's visible label is used as the reason, so its text depends on the current
        // locale.
        return findViewById<RadioButton>(id)!!.text.toString()
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }

}
