/*
 * Decides which screen follows the launch screen and routes deep links before getting there.
 * prepareDeepLink waits for both a deep link from the view and the configuration fetch, then
 * passes the link, or an empty string, back through showDeepLink. buildDeepLink, openDeepLink and
 * handleDeepLink turn a link into navigation, and each ends in navigateNext unless an external app
 * took the link. navigateNext checks the stored forced-upgrade flag, then terms, cached profile
 * and login, starts the chosen activity and closes the view. The nullable view is read at each
 * call, so view calls are skipped while it is unset.
 */
package com.brilario.launch

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.brilario.bff.ui.activities.MySurgeriesBffActivity
import com.brilario.core.extensions.fixQueryDelimiter
import com.brilario.core.navigation.bff.model.BffNavigationModel
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.configuration.ConfigurationRepository
import com.brilario.data.configuration.local.LocalConfigurationStore
import com.brilario.data.deeplink.DeepLinkHandler
import com.brilario.data.deeplink.DeepLinkSpecialCharPredicate
import com.brilario.data.sharedpreferences.DownloadPreferences
import com.brilario.domain.configuration.UpgradeMessageModel
import com.brilario.domain.user.UserModel
import com.brilario.domain.user.UserRepository
import com.brilario.home.ui.HomeActivity
import com.brilario.onboarding.steps.findprocedures.FindYourProceduresActivity
import com.brilario.welcome.welcome.WelcomeActivity
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Presenter deciding which screen follows the launch screen.
 *
 * Handles the deep_link
 * */
internal class LaunchPresenter(
    private val userRepository: UserRepository,
    private val schedulerProvider: SchedulerProvider,
    private val navigator: LaunchPresenterHolder,
    private val preferences: DownloadPreferences,
    private val localConfig: LocalConfigurationStore,
    private val deepLinkHandler: DeepLinkHandler,
    private val configRepository: ConfigurationRepository,
) {
    /**
     * Holds the subscription made by prepareDeepLink so it can be disposed with the presenter's
     * other work.
     */
    val disposables = CompositeDisposable()
    val callbacks = object : LaunchView.LaunchListener {
        // Example: {"$deeplink_path": "procedures/1", "k": "v"}, where "k" passes the predicate,
        // gives "procedures/1?k=v"; a path already holding "?" gets "&k=v" instead.
        override fun buildDeepLink(referringParams: JSONObject): String {
            // The escaped dollar makes the key the literal "$deeplink_path"; optString gives ""
            // for a missing key, which sends control to the fallback.
            var deepLink = referringParams.optString("\$deeplink_path")
            if (deepLink == null || deepLink.isNullOrBlank()) {
                deepLink = referringParams.optString("+non_branch_link")
            }

            // With both keys blank, no parameters are appended and callers get an empty link.
            if (deepLink.isNullOrBlank()) {
                return ""
            }

            val builder = StringBuilder(deepLink)

            builder.apply {
                // Only keys accepted by DeepLinkSpecialCharPredicate are appended, in the JSON key
                // order, with values added as they are, without encoding.
                referringParams.keys().asSequence().filter(DeepLinkSpecialCharPredicate).forEach { key ->
                    val char = if (builder.toString() == deepLink) {
                        if (builder.contains("?")) "&" else "?"
                    } else "&"
                    val value = referringParams.optString(key)

                    append(char)
                    append(key)
                    append("=")
                    append(value)
                }
            }

            return builder.toString()
        }

        override fun openDeepLink(deepLink: String, skipUpgradeCheck: Boolean) {
            // The relative path is prefixed with the site base so the handler receives an absolute
            // URL; navigation then continues whatever the handler does.
            deepLinkHandler.handleDeepLink("https://www.brilario.com/$deepLink")
            navigateNext(skipUpgradeCheck)
        }

        override fun navigateNext(skipUpgradeCheck: Boolean) {
            // Defaults to false, so a missing flag never blocks the launch.
            val forcedUpgrade = localConfig.preferences.getBoolean(
                "FORCED_UPGRADE",
                false
            )
            if (forcedUpgrade && !skipUpgradeCheck) {
                val upgradeModelJson = localConfig.preferences.getString(
                    "UPGRADE_MESSAGE",
                    null
                )
                // The stored JSON becomes the parcelable "message" extra that UpdateActivity
                // receives.
                val model: UpgradeMessageModel = LocalConfigurationStore.gson.fromJson(
                    upgradeModelJson,
                    UpgradeMessageModel::class.java
                )
                val bundle: Bundle = Bundle().also {
                    it.putParcelable("message", model)
                }
                navigator.activity.startActivity(Intent(navigator.activity, UpdateActivity::class.java).also {
                    it.putExtras(bundle)
                }, null)
                // Zero resource ids turn off the transition animation, and finish removes the
                // launch screen from the back stack.
                navigator.activity.overridePendingTransition(0, 0)
                navigator.activity.finish()
            } else {
                if (userRepository.hasAcceptedTerms()) {
                    // The user has completed onboarding / already logged in
                    // else continue working through the onboarding steps
                    userRepository.observeUser()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.mainThread)
                        .subscribe({}, {})

                    // The refresh above runs on the io scheduler with its result and errors
                    // ignored, so this reads whatever is cached at this moment.
                    val user: UserModel? = userRepository.getCachedUser()
                    if (user != null) {
                        view?.showUser(user)
                    }

                    // Routing: complete profile and logged in opens MySurgeries, complete profile
                    // only opens Home, no cached user or an incomplete profile opens
                    // FindYourProcedures.
                    if (user != null && user.isProfileComplete()) {
                        // Navigate to MySurgeries or Home
                        if (userRepository.isLoggedIn()) {
                            val bundle = Bundle().apply { 
                                putParcelable(
                                    "bff_navigation_model", 
                                    BffNavigationModel(
                                        deepLinkUrl = "/bff/apps/generic/my-surgeries",
                                        bffNavigationType = BffNavigationType.BOTTOM_NAVIGATION,
                                    ),
                                )
                            }

                            navigator.activity.startActivity(Intent(navigator.activity, MySurgeriesBffActivity::class.java).also {
                                it.putExtras(bundle)
                                // NEW_TASK with CLEAR_TASK drops the existing task, so Back cannot
                                // return to the launch screen.
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            }, null)
                            navigator.activity.overridePendingTransition(0, 0)
                            navigator.activity.finish()
                        } else {
                            // This branch does not finish the activity itself; the close call at
                            // the end of the method still runs.
                            HomeActivity.HomeActivityLauncher.launch(navigator.activity)
                        }
                    } else {
                        navigator.activity.startActivity(Intent(
                            navigator.activity,
                            FindYourProceduresActivity::class.java
                        ).also {
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        })
                        navigator.activity.overridePendingTransition(0, 0)
                        navigator.activity.finish()
                    }

                    // The session is updated only when the cached user has an email, after the
                    // next screen has been started.
                    if (user != null && user.email != null)
                        preferences.updateSession(user.email!!)
                } else {
                    // Show pre-signup journey screen if we don't know whether they've consented to our terms
                    navigator.activity.startActivity(Intent(
                        navigator.activity,
                        WelcomeActivity::class.java
                    ).also {
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    })
                    navigator.activity.finish()
                }
            }
            // Runs on every path of the method, after the activity has been started or finished.
            view?.close()
        }

        override fun handleDeepLink(deepLink: String, skipUpgradeCheck: Boolean) {
            var handled = false
            val linkHost = Uri.parse(deepLink).host
            // A host matches an allowed entry exactly or as a subdomain: with "example.com"
            // allowed, "m.example.com" matches but "myexample.com" does not, since the leading dot
            // is required.
            val includesAllowedHost = linkHost != null && DeepLinkHandler.allowedHosts.any {
                linkHost.equals(it, ignoreCase = true) || linkHost.endsWith(".$it", ignoreCase = true)
            }

            if (includesAllowedHost) {
                // The URL belongs to one of our hosts, so pass it to our internal handler
                val sanitisedURL = if (deepLink.contains("deeplink_path=")) {
                    // Everything after "deeplink_path=" is rebased onto the app URL, so
                    // "…?deeplink_path=procedures/1" becomes the base plus "procedures/1"; any
                    // later parameters are kept as its query ("library/room&room_id=r1" gives
                    // "library/room?room_id=r1"), as UrlNavigator does for such links.
                    val startIndex = deepLink.indexOf("deeplink_path=") + "deeplink_path=".length

                    "https://www.brilario.com/${deepLink.substring(startIndex).fixQueryDelimiter()}"
                } else deepLink
                deepLinkHandler.handleDeepLink(sanitisedURL)
            } else {
                // Hosts outside the list, including links with no parsable host, are offered to
                // other apps as a view intent.
                val externalIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                try {
                    navigator.activity.startActivity(externalIntent)
                    // Set only once another activity has started; navigateNext is then skipped and
                    // the view is not closed here.
                    handled = true
                } catch (e: ActivityNotFoundException) {
                    // The user can't open the URL e.g. they have no browser installed. Continue
                }
            }

            // Internal links always reach this, so the handler's work is followed by normal
            // navigation.
            if (!handled) {
                // No external app took the link - continue
                navigateNext(skipUpgradeCheck)
            }
        }

        override fun prepareDeepLink() {
            val cachedUser = userRepository.getCachedUser()
            // Without a cached user the configuration is fetched with an empty id.
            val userId = cachedUser?.userId ?: ""

            // The single succeeds only when the view invokes the registered DeepLinkListener; with
            // no view it never emits and the timeout decides.
            val branchLink = Single.create<String> { view?.setDeepLinkCallback(DeepLinkListener(it)) }
            // Completion is mapped to a value so that zip can wait for the fetch as well.
            val config = configRepository.fetchConfiguration(userUuid = userId).toSingleDefault(true)

            // Zip emits only after both sources have succeeded; the 3000 ms timeout covers the
            // pair together.
            Single.zip(branchLink, config) { deepLink, _ ->
                deepLink
            }
                .timeout(LAUNCH_SCREEN_TIMEOUT, TimeUnit.MILLISECONDS, schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread)
                .subscribe({ deepLink ->
                    view?.showDeepLink(deepLink)
                }, {
                    // Timeouts and errors from either source fall back to an empty link, so the
                    // launch continues without one.
                    view?.showDeepLink("")
                }).addTo(disposables)
        }
    }
    
    var view: LaunchView? = null

    companion object {
        /**
         * Longest wait, in milliseconds, for the deep link and the configuration before the launch
         * screen moves on without a deep link.
         */
        private const val LAUNCH_SCREEN_TIMEOUT = 3000L
    }
}
