/*
 * Sends app analytics events and user profiles to AWS Pinpoint. Construction starts
 * AWSMobileClient initialization, and the PinpointManager is created only in its asynchronous
 * success callback. Until then, every method falls through its null checks and does nothing.
 * identifyUser and setBuckets fill a shared attribute map that track copies onto every later
 * event. onForeground and onBackground resume or pause the Pinpoint session under the session
 * client's lock and flush queued events.
 */
package com.brilario.analytics.trackers

import android.content.Context

import androidx.compose.animation.core.ErrorReporter

import com.amazonaws.AmazonClientException
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.amazonaws.mobileconnectors.pinpoint.analytics.SessionClient
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfileUser

import com.brilario.analytics.TrackerLifecycleListener
import com.brilario.analytics.generated.instances.TrackedEvent
import com.brilario.analytics.user.AnalyticsUser
import com.brilario.core.firebase.EventLogger

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger

class PinpointTracker(val context: Context) : EventTracker, EndpointIdProvider,
    TrackerLifecycleListener {

    /**
     * This stays null until the initialization callback succeeds, and remains null if creating the
     * manager throws.
     */
    private var pinpointManager: PinpointManager? = null
    /**
     * Single-value attributes collected by identifyUser and setBuckets, added to each event that
     * track records.
     */
    private val attributes = HashMap<String, String>()

    /**
     * Flushes queued events first, then resumes the session only if it is paused.
     */
    override fun onForeground() {
        pinpointManager?.analyticsClient?.submitEvents()
        pinpointManager?.sessionClient?.let { client ->
            synchronized(client) {
                // State is derived under the client lock: no session gives INACTIVE, a session
                // with stopTime set gives PAUSED, otherwise ACTIVE.
                val session = client.session
                val state = if (session == null) {
                    SessionClient.SessionState.INACTIVE
                } else if (session.stopTime != null) {
                    SessionClient.SessionState.PAUSED
                } else {
                    SessionClient.SessionState.ACTIVE
                }

                if (state == SessionClient.SessionState.PAUSED) {
                    client.resumeSession()
                } else {
                    // When no session is paused, a "_session.resume" event is still recorded and a
                    // failure is logged; no new session is started.
                    val resumeFailed = client.pinpointContext.analyticsClient.createEvent("_session.resume")
                    client.pinpointContext.analyticsClient.recordEvent(resumeFailed)
                    SessionClient.log.info("Session Resume Failed: No session is paused.")
                }
            }
        }
    }

    /**
     * Pauses under the same lock used by onForeground and initialization, then flushes queued
     * events.
     */
    override fun onBackground() {
        pinpointManager?.sessionClient?.let { client ->
            synchronized(client) {
                client.pauseSession()
            }
        }
        pinpointManager?.analyticsClient?.submitEvents()
    }

    override fun track(event: TrackedEvent) {
        // Login and account creation also get Pinpoint's reserved auth events. For example,
        // "login" records "_userauth.sign_in" in addition to the regular "login" event below.
        val pinpointEvent = when (event.type) {

            "login" -> pinpointManager?.analyticsClient?.createEvent("_userauth.sign_in")
            "create_account" -> pinpointManager?.analyticsClient?.createEvent("_userauth.sign_up")
            else -> null
        }

        // identify if this is a Login/CreateAccount event and if so record it.
        pinpointEvent?.let {
            pinpointManager?.analyticsClient?.recordEvent(pinpointEvent)
        }

        // Every event, including the two above, is recorded under its own type, with its
        // properties converted to strings.
        val trackedEvent = pinpointManager?.analyticsClient?.createEvent(event.type)

        event.properties.forEach { (key, value) ->
            trackedEvent?.addAttribute(key, value.toString())
        }

        // The shared user and bucket attributes are applied after the event's own properties.
        attributes.forEach { (key, value) ->
            trackedEvent?.addAttribute(key, value)
        }

        pinpointManager?.analyticsClient?.recordEvent(trackedEvent)
        // Logs a read-only view of the event's attributes, or the text "null" when no manager
        // exists.
        Timber.i(trackedEvent?.let { Collections.unmodifiableMap(it.allAttributes) }.toString())
        pinpointManager?.analyticsClient?.submitEvents()
    }

    override fun identifyUser(user: AnalyticsUser): Boolean {

        // Returns false only before the manager exists. Once it does, true is returned even if no
        // targeting client is available.
        if (pinpointManager == null) {
            return false
        }
        val targetingClient = pinpointManager?.targetingClient

        targetingClient?.let {
            val endPointProfile = targetingClient.currentEndpoint()

            // Add a unique identifier to the endpoint
            val endpointUser = EndpointProfileUser()
            // The user id becomes the endpoint's user id, linking this device endpoint to the
            // user.
            endpointUser.userId = user.id
            endPointProfile.user = endpointUser

            // Add the custom user attributes
            attributes["user_id"] = user.id
            val profession = user.profession
            if (profession != null) {
                attributes["profession"] = profession.name
                endPointProfile.addAttribute("profession", listOf(profession.name))
            }
            val professionStatus = user.professionStatus
            if (professionStatus != null) {
                attributes["profession_status"] = professionStatus.name
                endPointProfile.addAttribute("profession_status", listOf(professionStatus.name))
            }
            val userSpecialties = user.userSpecialties
            if (userSpecialties != null) {
                // The endpoint attribute takes the list of names, while the event attribute is a
                // single comma-joined string; for example, [A, B] becomes "A,B".
                val specialties = userSpecialties.map { it.name }
                endPointProfile.addAttribute("specialties", specialties)
                attributes["specialties"] = specialties.joinToString(",")
            }

            val userSubSpecialties = user.userSubSpecialties
            if (userSubSpecialties != null) {
                val subSpecialties = userSubSpecialties.map { it.name }
                endPointProfile.addAttribute("subspecialties", subSpecialties)
                attributes["subspecialties"] = subSpecialties.joinToString(",")
            }

            // Retrieves the multi-value attributes from the targetingClient
            for ((eachKey, eachValue) in targetingClient.globalAttributes) {
                endPointProfile.addAttribute(eachKey, eachValue)
            }

            // Retrieves the single-value attributes from the targetingClient
            for ((eachKey, eachValue) in targetingClient.globalMetrics) {
                endPointProfile.addMetric(eachKey, eachValue)
            }

            targetingClient.updateEndpointProfile(endPointProfile)
            Timber.i(Collections.unmodifiableMap(endPointProfile.allAttributes).toString())

            // Flushes queued events on the computation scheduler without blocking the caller.
            Completable.fromAction { pinpointManager?.analyticsClient?.submitEvents() }
                .subscribeOn(Schedulers.computation())
                .subscribe()
        }

        return true
    }

    override fun setBuckets(bucketData: Map<String, String>) {

        // Each entry becomes "key:value", and entries are joined with "|" in the map's iteration
        // order, so {a=1, b=2} gives "a:1|b:2". Each call replaces the previous buckets value.
        val result: List<String> = bucketData.map { "${it.key}:${it.value}" }

        attributes["buckets"] = result.joinToString("|")
    }

    override fun getEndpointId(): String {
        // Returns the analytics client's current session id, or an empty string while no manager
        // exists.
        return pinpointManager?.analyticsClient?.sessionId ?: ""
    }

    init {
        Logger.getLogger("com.amazonaws").level = Level.FINE

        // Reads the AWS configuration bundled with the app, which the client initialization uses.
        val awsConfiguration = AWSConfiguration(context)

        // Initialize the AWS Mobile Client:
        AWSMobileClient
            .getInstance()
            .initialize(context, awsConfiguration, object : Callback<UserStateDetails> {
                override fun onError(e: Exception) {
                    // An initialization failure is only logged, so pinpointManager stays null.
                    Timber.d("AWSMobileClient initialization error: $e")
                }

                override fun onResult(userStateDetails: UserStateDetails) {
                    Timber.i("AWSMobileClient initialized OK. User details: ${userStateDetails.userState} ${userStateDetails.details}")

                    try {
                        val pinpointConfiguration = PinpointConfiguration(
                            context,
                            AWSMobileClient.getInstance(),
                            AWSMobileClient.getInstance().configuration
                        )
                        pinpointManager = PinpointManager(pinpointConfiguration)
                    } catch (e: AmazonClientException) {
                        // A failed creation is reported to Crashlytics, the error reporter, the
                        // event log and Timber, and the tracker stays inert.
                        val crashlytics = EventLogger.crashlytics
                        crashlytics?.recordException(e)
                        ErrorReporter.report(e.message, ", Data: Unable to initialize PinpointManager", false)
                        crashlytics?.log("Unable to initialize PinpointManager")
                        EventLogger.logMessage("Unable to initialize PinpointManager")
                        Timber.e(e, "Unable to initialize PinpointManager")
                    }

                    // Pausing before starting gives a fresh session at startup, done under the
                    // client lock just like onForeground and onBackground.
                    pinpointManager?.sessionClient?.let { client ->
                        synchronized(client) {
                            client.pauseSession()
                            client.startSession()
                        }
                    }
                }
            })
    }
}
