/*
 * Hosts ProcedureOverviewFragment. onCreate builds the procedure dependency graph and the
 * rating-dialog dependencies, and the activity closes at once if it has neither saved state nor
 * intent extras. On first creation the fragment is added with those extras as its arguments.
 * Whenever a started activity returns a result, the stored rating schedule decides whether to show
 * a three-button rate dialog. Its buttons route to the reject, rate and delay actions through one
 * shared RateResultHandler.
 */
package com.brilario.procedure.overview

import android.content.Intent
import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.preferences.RatingSchedule
import com.brilario.core.dialog.VerticalDialogFragment
import com.brilario.core.extensions.setLightStatusBar
import com.brilario.core.extensions.showDialogFragment
import com.brilario.procedure.dagger.ActivityModule
import com.brilario.procedure.dagger.ProcedureComponent
import com.brilario.procedure.overview.rate.ActivityHolder
import com.brilario.procedure.overview.rate.DelayRateAction
import com.brilario.procedure.overview.rate.RateAppAction
import com.brilario.procedure.overview.rate.RateDependencies
import com.brilario.procedure.overview.rate.RateResultHandler
import com.brilario.procedure.overview.rate.RejectRateAction
import java.util.Date

class ProcedureOverviewActivity : AppCompatActivity() {

    private var savedState: Bundle? = null
    lateinit var rateDialogPresenter: RateDependencies

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_procedure_overview)
        // Set before anything else, so the caller receives OK however this screen later ends.
        setResult(RESULT_OK)
        setLightStatusBar()
        val dataComponent = l0.appComponent(applicationContext)
        val procedureComponent = ProcedureComponent(
            ActivityModule(this),
            dataComponent
        )

        val preferences = procedureComponent.dataComponent.getAnalyticsPreferences()
        // Fails fast if the component supplies null analytics preferences.
        dagger.internal.Preconditions.checkNotNullFromComponent(preferences)
        val ratingSchedule = RatingSchedule(preferences)
        val activity = procedureComponent.appComponent.activity
        // Fails fast if the component supplies a null activity.
        dagger.internal.Preconditions.checkNotNullFromProvides(activity)
        rateDialogPresenter = RateDependencies(
            ratingSchedule,
            ActivityHolder(activity)
        )

        // Saved state takes precedence over intent extras. After recreation this bundle is the
        // saved one, which holds only the procedure code.
        savedState = savedInstanceState ?: intent.extras

        if (savedState != null) {
            // On recreation the fragment manager restores the fragment itself, so adding it again
            // here would stack a duplicate.
            if (savedInstanceState == null) supportFragmentManager.commit {
                add(
                    R.id.fragment_container,
                    ProcedureOverviewFragment().apply {
                        arguments = savedState
                    },
                    "ProcedureOverviewFragment"
                )
            }
        } else {
            // Without a bundle there is no procedure to show.
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState.apply {
            // Only the procedure code is kept across recreation; any other extras from the
            // launching intent are not carried forward.
            putString("procedure_code", savedState?.getString("procedure_code"))
        })
    }

    /**
     * Runs for every returning result, whatever the requestCode or resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val presenter = rateDialogPresenter
        // NEVER and SECOND_RATED never show the dialog. A missing install_date defaults to 0, so
        // the week check passes. For example, FIRST_RATED with 60 days since rating stays hidden
        // until it reaches 90 days, while FIRST_LATER waits one month.
        val ratePreferences = presenter.preferences.preferenceStore
        // Rate dialog is offered after enough learning sessions and once the waiting period for the current state has passed
        val shouldShowRateDialog =
            ratePreferences.prefs.getInt("learn_count", 0) >= 5 &&
                ratePreferences.rateState != RatingSchedule.RateState.NEVER &&
                ratePreferences.rateState != RatingSchedule.RateState.SECOND_RATED &&
                Date().time - ratePreferences.prefs.getLong("install_date", 0L) >= RatingSchedule.WEEK_MILLIS &&
                (ratePreferences.rateState == RatingSchedule.RateState.INITIAL ||
                    (ratePreferences.rateState == RatingSchedule.RateState.FIRST_RATED &&
                        ratePreferences.millisSinceRated >= RatingSchedule.NINETY_DAYS_MILLIS) ||
                    (ratePreferences.rateState == RatingSchedule.RateState.FIRST_LATER &&
                        ratePreferences.millisSinceRated >= RatingSchedule.MONTH_MILLIS) ||
                    (ratePreferences.rateState == RatingSchedule.RateState.SECOND_LATER &&
                        ratePreferences.millisSinceRated >= RatingSchedule.MONTH_MILLIS))

        if (shouldShowRateDialog) {
            val resultHandler = RateResultHandler(presenter)
            val activityHolder = presenter.holder
            Analytics.track(AnalyticsEvents.RateDialogShown())
            // The dialog's strings come from the holder's activity, the same activity that later
            // shows the dialog.
            val activity = activityHolder.activity
            val title = activity.getString(R.string.rate_title)
            val text = activity.getString(R.string.rate_text)
            val rateButton = activity.getString(R.string.rate_rate_button)
            val noThanksButton = activity.getString(R.string.generic_no_thanks)
            val laterButton = activity.getString(R.string.generic_later)
            val rejectAction = RejectRateAction(resultHandler)
            val rateAction = RateAppAction(resultHandler, activityHolder)
            val delayAction = DelayRateAction(resultHandler)
            // Marked not cancelable, so the user must press one of the three buttons. "No thanks"
            // maps to reject, "Rate" maps to rate, and "Later", the dismiss button, maps to delay.
            val dialog = VerticalDialogFragment()
            dialog.arguments = bundleOf(
                "vertical_dialog_title" to title,
                "vertical_dialog_message" to text,
                "vertical_dialog_negative_button" to noThanksButton,
                "vertical_dialog_positive_button" to rateButton,
                "vertical_dialog_dismiss_button" to laterButton,
                "vertical_dialog_cancelable" to false
            )
            dialog.onNegativeClick = rejectAction
            dialog.onPositiveClick = rateAction
            dialog.onDismiss = delayAction
            activity.showDialogFragment(dialog)
        }
    }
}
