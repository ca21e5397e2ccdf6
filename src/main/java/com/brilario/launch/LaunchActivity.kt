/*
 * Runs the launch screen. It builds a LaunchPresenter from the application's component, registers
 * itself as the presenter's view and takes the presenter's callbacks as its delegate. On each
 * start it adds Branch extras to the intent, then asks the delegate to prepare the deep link.
 * setDeepLinkCallback opens a Branch session for the current intent. showDeepLink posts the
 * resulting runnable no sooner than LAUNCH_DELAY after the activity was constructed. onDestroy
 * cancels anything still posted and releases the presenter.
 */
package com.brilario.launch

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.activity.u
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.input.DeepLinkRunnable
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.AnalyticsManager
import com.brilario.core.firebase.EventLogger
import com.brilario.data.configuration.local.LocalConfigurationStore
import com.brilario.data.deeplink.DeepLinkHandler
import com.brilario.data.sharedpreferences.DeepLinkPreferences
import com.brilario.data.deeplink.DeepLinkStore
import com.brilario.databinding.FrameLayoutBinding
import com.brilario.domain.user.UserModel
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import io.branch.referral.Branch
import io.branch.referral.Defines

class LaunchActivity : AppCompatActivity(), LaunchView {

    private lateinit var presenter: LaunchPresenter
    var delegate: LaunchView.LaunchListener? = null
        private set

    private var pendingIntent: Intent? = null
    /**
     * Captured when the activity is constructed, on the monotonic clock that showDeepLink also
     * reads.
     */
    private val startTimeMillis = SystemClock.elapsedRealtime()

    /**
     * Inflated on first access in onCreate. NONE skips locking, so this must only be read on the
     * main thread.
     */
    private val binding: FrameLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_launch, null, false)
            ?: throw NullPointerException("rootView")
        FrameLayoutBinding(view as FrameLayout)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)

        // Assumes the application object is MainApplication; any other type fails the cast.
        val appComponent = (application as MainApplication).componentInstance
        val activityComponent = ActivityComponent(ActivityContextModule(activityContext = this), appComponent)

        presenter = LaunchPresenter(
            userRepository = activityComponent.dataComponent.getUserDomain(),
            schedulerProvider = activityComponent.dataComponent.getScheduler(),
            navigator = LaunchPresenterHolder(activityContext = activityComponent.activityContextModule.activityContext),
            preferences = activityComponent.dataComponent.getSharedPreferences(),
            localConfig = LocalConfigurationStore(activityComponent.dataComponent.getContext()),
            deepLinkHandler = DeepLinkHandler(
                store = DeepLinkStore(
                    prefs = DeepLinkPreferences(activityComponent.dataComponent.getContext()),
                ),
            ),
            configRepository = activityComponent.createConfigurationRepository(),
        )

        // The pre-draw listener is added only on API level 31 and above.
        if (Build.VERSION.SDK_INT >= 31) {
            binding.rootView.viewTreeObserver.addOnPreDrawListener(LaunchPreDrawListener())
        }

        // The intent is kept only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            pendingIntent = intent
        }

        // The view is set before the delegate, so the presenter has a view by the time onStart
        // calls prepareDeepLink.
        presenter.view = this
        setDelegate(presenter.callbacks)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start. The intent's data, possibly null, goes under Branch's
        // push-notification key, and the force-new-session flag is set to true before
        // prepareDeepLink.
        val didBranchNotification = intent.data
        intent.putExtra(Defines.Jsonkey.AndroidPushNotificationKey.key, didBranchNotification)
        intent.putExtra(Defines.Jsonkey.ForceNewBranchSession.key, true)
        setIntent(intent)

        delegate?.prepareDeepLink()
    }

    override fun onDestroy() {
        // Removing posted callbacks first keeps a delayed deep-link runnable from running after
        // destruction. Disposing and clearing the view then release the presenter.
        mainHandler.removeCallbacksAndMessages(null)
        presenter.disposables.dispose()
        presenter.view = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent means onStart, setDeepLinkCallback and showDeepLink read the newest
        // one.
        setIntent(intent)
    }

    override fun setDeepLinkCallback(deepLinkListener: DeepLinkListener) {
        val branch = Branch.getInstance()
        val branchListener = BranchDeepLinkCallback(
            deepLinkListener = deepLinkListener,
            activity = this,
        )
        // The session uses the current intent's data, and its result arrives in
        // BranchDeepLinkCallback.
        branch.initSession(branchListener, intent.data, this@LaunchActivity)
    }

    override fun showUser(user: UserModel) {
        val userTraits = u.toAnalyticsUser(user)
        // The traits are passed to identifyUser with false as the second argument.
        AnalyticsManager.identifyUser(userTraits, false)
    }

    override fun showDeepLink(branchDeepLink: String) {
        // Without an intent, navigation continues at once, with the upgrade check still enabled.
        if (intent == null) {
            delegate?.navigateNext(skipUpgradeCheck = false)
            return
        }

        // A missing extras bundle or a missing key counts as false.
        val didBranchNotification = intent.extras?.getBoolean("extra_push_notification") ?: false
        if (didBranchNotification) {
            EventLogger.embrace.logInfo("Push notification opened")
        }

        val runnable = DeepLinkRunnable(this, 25, branchDeepLink)

        // With LAUNCH_DELAY at 100: 40 ms elapsed leaves 60, so the runnable is delayed 60 ms; 150
        // ms elapsed gives -50, so it is posted immediately.
        val elapsedTime = SystemClock.elapsedRealtime() - startTimeMillis
        val remainingTime = LAUNCH_DELAY - elapsedTime

        if (remainingTime <= 0) {
            // if at least the minimum show time has already passed, then run the invoke immediately
            mainHandler.post(runnable)
        } else {
            // otherwise, run the invoke after the remaining minimum show time has passed
            mainHandler.postDelayed(runnable, remainingTime)
        }
    }

    override fun close() {
        finish()
    }

    /**
     * The delegate's setter is private, so this is the only way to assign it.
     */
    fun setDelegate(delegate: LaunchView.LaunchListener) {
        this.delegate = delegate
    }

    companion object {
        private const val LAUNCH_DELAY = 100L

        /**
         * Read by [LaunchPreDrawListener] on every drawing pass. Nothing changes it yet; it stays 0.
         */
        @JvmField
        var launchState: Int = 0
    }
}
