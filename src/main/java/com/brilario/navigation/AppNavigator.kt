/*
 * Moves the user between screens, starting from the held activity. Most methods put their
 * arguments into Intent extras under fixed string keys and call startActivity. Some then set the
 * transition animation or finish the current activity; overridePendingTransition is always called
 * after startActivity so it applies to that launch. showSpecialtyFragment instead adds a fragment
 * inside this activity's container. userSession is read only to choose where openHomeOrMySurgeries
 * goes.
 */
package com.brilario.navigation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.Analytics
import androidx.core.os.bundleOf
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.bff.BffActivity
import com.brilario.bff.ui.activities.MySurgeriesBffActivity
import com.brilario.core.navigation.bff.model.BffNavigationModel
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.home.ui.HomeActivity
import com.brilario.onboarding.OnBoardingActivity
import com.brilario.procedure.overview.ProcedureOverviewActivity
import com.brilario.specialty.SpecialtyFragment
import com.brilario.video.VideoActivity
import com.brilario.welcome.createaccount.IAMCreateAccountActivity
import com.brilario.welcome.login.oauth.OAuthLoginActivity
import com.brilario.welcome.login.oauth.iam.IAMLoginActivity
import java.io.Serializable

class AppNavigator(val activity: AppCompatActivity, private val userSession: UserRepositoryImpl) {

    fun openBff(navigationModel: BffNavigationModel) {
        // The model travels as a Parcelable under "bff_navigation_model"; openHomeOrMySurgeries
        // uses the same key.
        val bundle = Bundle().apply {
            putParcelable("bff_navigation_model", navigationModel)
        }
        val intent = Intent(activity, BffActivity::class.java).apply {
            putExtras(bundle)
        }
        activity.startActivity(intent, null)
        activity.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    fun openOAuthLogin(analyticsUuid: String, finishCurrent: Boolean) {
        val bundle = bundleOf("analyticsUuid" to analyticsUuid)
        val intent = Intent(activity, OAuthLoginActivity::class.java).apply {
            putExtras(bundle)
        }
        activity.startActivity(intent, null)
        // Only when finishing is the animation set to none, so the current screen disappears
        // without a fade; otherwise the default transition plays.
        if (finishCurrent) {
            activity.overridePendingTransition(0, 0)
            activity.finish()
        }
        // Tracked on every call, whether or not the current activity was finished.
        Analytics.track(AnalyticsEvents.LoginEvent())
    }

    /**
     * Opens the IAM login page; an invitation, when given, goes along under "invitation_status".
     */
    fun openLogin(invitationStatus: Serializable?, finishCurrent: Boolean) {
        val intent = Intent(activity, IAMLoginActivity::class.java).apply {
            putExtra("invitation_status", invitationStatus)
        }
        activity.startActivity(intent, null)
        // Unlike openOAuthLogin, this finishes without overriding the transition.
        if (finishCurrent) {
            activity.finish()
        }
    }

    /**
     * Opens account creation with the email filled in; an invitation, when given, goes along
     * under "invitation_status".
     */
    fun openRegistration(invitationStatus: Serializable?, email: String) {
        val intent = Intent(activity, IAMCreateAccountActivity::class.java).apply {
            putExtra("invitation_status", invitationStatus)
            putExtra("PREFILLED_EMAIL", email)
        }
        activity.startActivity(intent, null)
    }

    fun openOnboarding() {
        activity.startActivity(Intent(activity, OnBoardingActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so onboarding
            // becomes its only screen.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }, null)
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }

    fun openProcedureOverview(procedureUuid: String) {
        val bundle = Bundle().apply {
            // The UUID is stored under the key "procedure_code".
            putString("procedure_code", procedureUuid)
        }
        val intent = Intent(activity, ProcedureOverviewActivity::class.java).apply {
            putExtras(bundle)
        }
        activity.startActivity(intent, null)
        activity.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    fun showSpecialtyFragment(
        uuid: String,
        view: View?,
        onFinishListener: () -> Unit
    ) {
        val fm = activity.supportFragmentManager
        // A fragment found under this tag is reused and keeps its earlier onBack, so
        // onFinishListener is ignored.
        val existingFragment = fm.findFragmentByTag("SpecialtyFragment") as? SpecialtyFragment

        val specialtyFragment = existingFragment ?: SpecialtyFragment().apply {
            onBack = onFinishListener
        }

        // Arguments are replaced before the isAdded check, so even a fragment that is already
        // showing gets the new UUID bundle, but no transaction follows.
        specialtyFragment.arguments = Bundle().apply {
            putString("SPECIALTY_UUID", uuid)
        }

        if (specialtyFragment.isAdded) return

        // Uses the first fragment in the manager as the host to hide; an empty fragment list
        // throws IndexOutOfBoundsException. It is hidden only when a shared-element view is given.
        val hostFragment = fm.fragments[0]

        fm.commit {
            // With a view, the host is hidden and the view is matched by its transitionName for a
            // shared-element animation; without one, the fragment is simply added over the host.
            if (view != null) {
                hide(hostFragment)
                setReorderingAllowed(true)
                addSharedElement(view, view.transitionName)
            }
            add(R.id.library_activity_container, specialtyFragment, "SpecialtyFragment")
            // Putting the transaction on the back stack lets Back undo it, removing the fragment
            // and showing the host again.
            addToBackStack(null)
        }
    }

    fun openHomeOrMySurgeries() {
        val isLoggedIn = userSession.isLoggedIn()

        // Example: when logged in, the user goes to the my-surgeries BFF screen with bottom
        // navigation; otherwise HomeActivity is launched.
        if (isLoggedIn) {
            val bundle = Bundle().apply {
                putParcelable(
                    "bff_navigation_model",
                    BffNavigationModel(
                        "/bff/apps/generic/my-surgeries",
                        BffNavigationType.BOTTOM_NAVIGATION
                    )
                )
            }
            val intent = Intent(activity, MySurgeriesBffActivity::class.java).apply {
                putExtras(bundle)
            }
            activity.startActivity(intent, null)
        } else {
            HomeActivity.HomeActivityLauncher.launch(activity)
        }
        // Runs in both branches, so this activity is closed whichever screen opens.
        activity.finish()
    }

    fun openVideo(videoUuid: String) {
        val bundle = Bundle().apply {
            // The video UUID is stored under the key "uuid".
            putString("uuid", videoUuid)
        }
        val intent = Intent(activity, VideoActivity::class.java).apply {
            putExtras(bundle)
        }
        activity.startActivity(intent, null)
        activity.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }
}
