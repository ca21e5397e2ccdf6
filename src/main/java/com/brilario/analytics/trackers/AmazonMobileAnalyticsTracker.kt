/*
 * Sends app analytics events to Amazon Pinpoint. Construction installs a default identity manager
 * if none exists, builds the PinpointManager, then registers for push notifications on a
 * background thread. If setup throws AmazonClientException, pinpointManager stays null and every
 * method does nothing through its safe calls. setUser fills userMap, which log attaches to every
 * later event, so user attributes appear only on events logged after setUser. onResume and onPause
 * bracket the Pinpoint session and flush queued events.
 */
package com.brilario.analytics.trackers

import android.content.Context

import com.amazonaws.AmazonClientException
import com.amazonaws.mobile.auth.core.IdentityManager
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfileUser
import com.google.android.gms.iid.InstanceID
import com.brilario.analytics.IAnalyticsLifeCycle
import com.brilario.analytics.events.IAnalyticsEvent
import com.brilario.analytics.events.app.CreateAccount
import com.brilario.analytics.events.app.Login
import com.brilario.analytics.user.AnalyticsUser

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.util.logging.Level
import java.util.logging.Logger

import timber.log.Timber

class AmazonMobileAnalyticsTracker(private val context: Context) : IAnalyticsLifeCycle,
        IAnalyticsTracker {

    /**
     * User attributes copied onto every logged event; only setUser writes it, key by key, and
     * nothing here clears it.
     */
    private val userMap = HashMap<String, String>()
    /**
     * Null until init finishes building it, and it stays null when setup fails.
     */
    var pinpointManager: PinpointManager? = null

    init {
        // Disable Amazon's own logging.
        Logger.getLogger("com.amazonaws")
                .setLevel(Level.OFF)

        val awsConfiguration = AWSConfiguration(context)
        // An existing default identity manager is reused rather than replaced.
        if (IdentityManager.getDefaultIdentityManager() == null) {
            IdentityManager.setDefaultIdentityManager(IdentityManager(context, awsConfiguration))
        }

        try {
            // Initialize the PinpointManager for your application
            val identityManager = IdentityManager.getDefaultIdentityManager()
            val pinpointConfig =
                    PinpointConfiguration(context, identityManager.credentialsProvider,
                            awsConfiguration)
            pinpointManager = PinpointManager(pinpointConfig)
            // Initialize push notifications on a computation thread.
            Completable.fromAction {
                // Runs off the caller's thread; initPushNotifications catches its own exceptions.
                initPushNotifications()
            }.subscribeOn(Schedulers.computation()).subscribe()

        } catch (e: AmazonClientException) {
            Timber.e(e, "Unable to initialize PinpointManager")
        }
    }

    /**
     * An in-app login or create-account type first records an extra Pinpoint auth event, so one
     * call can record two events. The custom event is named by its type string and carries the
     * event's properties followed by every userMap entry. It is then flushed immediately by
     * submitEvents.
     */
    override fun log(event: IAnalyticsEvent) {
        // Create a sign-in or sign-up event for in-app authentication.
        val loginEvent = if (event.type.toString() == Login.Methods.IN_APP_LOGIN.toString()) {
            pinpointManager?.getAnalyticsClient()?.createEvent("_userauth.sign_in")
        } else if (event.type.toString() == CreateAccount.Methods.IN_APP_CREATE_ACCOUNT.toString()
                && pinpointManager?.getAnalyticsClient() != null) {
            pinpointManager?.getAnalyticsClient()?.createEvent("_userauth.sign_up")
        } else {
            null
        }
        // Stays null for every type other than the two in-app auth types.
        if (loginEvent != null) {
            pinpointManager?.analyticsClient?.recordEvent(loginEvent)
        }
        // With no manager this is null, and the attribute calls below are skipped.
        val pinpointEvent = pinpointManager?.analyticsClient?.createEvent(event.type.toString())
        event.properties.forEach {
            pinpointEvent?.addAttribute(it.key, it.value)
        }
        // add all user data to event
        userMap.forEach {
            pinpointEvent?.addAttribute(it.key, it.value)
        }
        pinpointManager?.analyticsClient?.recordEvent(pinpointEvent)

        // Flush the recorded events.
        pinpointManager?.analyticsClient?.submitEvents()
    }

    override fun setUser(user: AnalyticsUser) {
        // Returns before touching userMap when there is no endpoint, so later events carry no user
        // attributes.
        val endPointProfile = pinpointManager?.targetingClient?.currentEndpoint() ?: return
        val userList = EndpointProfileUser()
        // The endpoint user holds only the id; the profile fields are sent as endpoint attributes
        // below.
        userList.userId = user.id
        endPointProfile.user = userList

        // Add these attributes to `userMap`, so that all analytics
        // custom event will contain these metrics.
        userMap["user_id"] = user.id
        userMap["profession"] = user.profession.name
        userMap["profession_status"] = user.professionStatus.name

        // Add attributes associated with the endpoint.
        endPointProfile.addAttribute("profession", listOf(user.profession.name))
        endPointProfile.addAttribute("profession_status", listOf(user.professionStatus.name))

        // The endpoint gets the list, while userMap needs one string: for example, [A, B] becomes
        // "A,B". A null list leaves any earlier value in userMap.
        user.userSpecialties?.map { it.name }?.let {
            endPointProfile.addAttribute("specialties", it)
            userMap["specialties"] = it.joinToString(",")
        }

        // Same handling as specialties, stored under "subspecialties".
        user.userSubSpecialties?.map { it.name }?.let {
            endPointProfile.addAttribute("subspecialties", it)
            userMap["subspecialties"] = it.joinToString(",")
        }

        // Update the endpoint profile.
        pinpointManager?.targetingClient?.updateEndpointProfile(endPointProfile)
    }

    override fun onResume() {
        // Flushes anything queued before the new session starts.
        pinpointManager?.analyticsClient?.submitEvents()
        pinpointManager?.sessionClient?.startSession()
    }

    override fun onPause() {
        // Stops the session before flushing, so events recorded on stop are sent too.
        pinpointManager?.sessionClient?.stopSession()
        pinpointManager?.analyticsClient?.submitEvents()
    }

    /**
     * Any failure, such as a network error while fetching the token, is logged and swallowed, so
     * analytics keeps working without push.
     */
    private fun initPushNotifications() {
        try {
            // Register the device token with Pinpoint.
            val gcmProjectNumber = "YOUR_GCM_SENDER_ID"
            val instanceID = InstanceID.getInstance(context)
            // InstanceID.getToken blocks, which is why this runs on the computation scheduler
            // rather than the main thread.
            val token = instanceID.getToken(gcmProjectNumber, "GCM")
            pinpointManager?.notificationClient?.registerDeviceToken(token)
            Timber.d("Pinpoint Device token: $token")
            Timber.d("Pinpoint Endpoint ID: ${pinpointManager?.targetingClient?.currentEndpoint()}")
        } catch (e: Exception) {
            Timber.e(e, "Unable to initialize Pinpoint push notifications")
        }
    }

    companion object
}
