package com.brilario.core.navigation

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import com.brilario.core.browser.ActivityHolder
import com.brilario.core.extensions.fixQueryDelimiter
import com.brilario.core.extensions.openInBrowser
import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationModel
import com.brilario.core.navigation.bff.model.BffNavigationType
import timber.log.Timber

class UrlNavigator(private val activity: AppCompatActivity) {

    /**
     * Must be assigned before openUrl gets a non-brilario host, because the Custom Tab is launched
     * from its activity and reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var browserHelper: ActivityHolder

    /**
     * Host matching is exact, so another subdomain such as m.brilario.com is not routed in-app and
     * takes the Custom Tab branch.
     */
    fun openUrl(url: String, navigationType: BffNavigationType = BffNavigationType.NEW_SCREEN, bffDataType: BffDataType = BffDataType.DEEP_LINK, extra: String = ""): Boolean {
        val uri = Uri.parse(url)

        return when (uri.host) {
            "brilario.com" -> handleUri(uri, navigationType, bffDataType, extra)
            "www.brilario.com" -> handleUri(uri, navigationType, bffDataType, extra)
            "link.brilario.com" -> handleUri(uri, navigationType, bffDataType, extra)
            "lh68.app.link" -> {
                // The app path is carried in the deeplink_path query parameter
                val fixedUrl = url.replace("$", "")

                val uri = Uri.parse(fixedUrl)
                val fragment = uri.query
                val deep_link_path = uri.getQueryParameter("deeplink_path")
                // With query "deeplink_path=library/room&room_id=5", the path is "library/room"
                // and substringAfter yields "&room_id=5", which is delimiter-fixed and appended;
                // if the path is absent from the raw query, substringAfter returns the whole query
                // instead.
                val urlPath = if (deep_link_path != null && !deep_link_path.contains("?")) {
                    deep_link_path + fragment?.substringAfter(deep_link_path, fragment)?.fixQueryDelimiter()

                } else {
                    // When the path is missing or already holds its own '?', everything after
                    // "deeplink_path=" in the raw query is used unchanged, including any later
                    // parameters.
                    fragment?.substringAfter("deeplink_path=")
                }

                val uri2 = Uri.parse("https://www.brilario.com/$urlPath")
                handleUri(uri2, navigationType, bffDataType, extra)
            }
            else -> {
                openUrlWithCustomTab(url)
                // Reports success even when no browser was found, because openUrlWithCustomTab
                // catches that failure itself.
                true
            }
        }
    }

    fun handleUri(uri: Uri, navigationType: BffNavigationType, bffDataType: BffDataType, extra: String): Boolean {

        // A null first segment, or any segment not listed here, falls through to the fallback at
        // the end of the method.
        when (uri.pathSegments.firstOrNull()) {
            "library" -> {
                when (uri.pathSegments.getOrNull(1)) {
                    "room" -> {
                        // Look up room_id among the key/value pairs of the raw query
                        val roomId = uri.query
                            ?.split('&')
                            ?.map { param ->
                                val keyValue = param.split('=')
                                (keyValue.firstOrNull() ?: "") to (keyValue.drop(1).firstOrNull() ?: "")
                            }
                            ?.firstOrNull { it.first == "room_id" }
                            ?.second
                        // Reads the raw query instead of getQueryParameter, so the value is not
                        // URL-decoded; "a=1&room_id=7" gives "7", a key with no '=' gives "", and
                        // no query or no room_id key gives null.
                        openStreamRoom(roomId)
                        return true
                    }
                    "video" -> {
                        openVideo(uri, uri.getQueryParameter(""))
                        return true
                    }
                    "procedure", "step", "phase" -> {
                        // These open the procedure overview below
                    }
                    "specialty" -> {
                        val specialtyUuid = uri.getQueryParameter("specialty_id")
                        activity.navigate(Destination.LIBRARY, bundleOf("SPECIALTY_UUID" to specialtyUuid))
                        return true
                    }
                    else -> return false
                }

                // procedure_code is always put, even when null, while the other arguments are put
                // only when present.
                val procedureCode = uri.getQueryParameter("procedure_code")
                val phaseCode = uri.getQueryParameter("phase_code")
                val testMode = uri.getQueryParameter("test_mode")?.toBooleanStrictOrNull()
                // toBooleanStrictOrNull accepts only "true" or "false", so "test_mode=true&step=4"
                // gives step 0, while "test_mode=yes&step=4" gives step 4 and adds no test_mode.
                val step: Int? = if (testMode == true) {
                    0
                } else {
                    uri.getQueryParameter("step")?.toIntOrNull()
                }

                val args = Bundle().apply {
                    putString("procedure_code", procedureCode)
                    if (phaseCode != null) putString("phase_code", phaseCode)
                    if (step != null) putInt("step", step)
                    if (testMode != null) putBoolean("test_mode", testMode)
                }

                activity.navigate(Destination.PROCEDURE_OVERVIEW, args, 1018)

                return true
            }

            "videos" -> {
                openVideo(uri, uri.pathSegments[1])
                return true
            }

            "rooms" -> {
                openStreamRoom(uri.pathSegments[1])
                return true
            }

            "generic" -> {
                // JSON links pass the URL unchanged along with the extra string; deep links log an
                // analytics event, fix the query delimiter and leave the model's remaining fields
                // at their defaults.
                when (bffDataType) {
                    BffDataType.JSON -> activity.navigate(
                        Destination.BFF,
                        Bundle().apply {
                            putParcelable("bff_navigation_model", BffNavigationModel(uri.toString(), navigationType, bffDataType, extra))
                        }
                    )
                    BffDataType.DEEP_LINK -> {
                        EventLogger.startAnalyticsEvent(FirebaseEvent.DEEPLINK)
                        activity.navigate(
                            Destination.BFF,
                            Bundle().apply {
                                putParcelable("bff_navigation_model", BffNavigationModel(uri.toString().fixQueryDelimiter(), navigationType))
                            }
                        )
                    }
                }
                return true
            }

            // Drop the prefix from the link and handle the rest
            "" -> {
                val addCorrectSchema = uri.toString().replace("", "")
                return handleUri(Uri.parse(addCorrectSchema), navigationType, bffDataType, extra)
            }

            "screen" -> when (uri.pathSegments.getOrNull(1)) {
                "home" -> activity.navigate(Destination.HOME)
                "feedback" -> activity.navigate(Destination.FEEDBACK)
                else -> return false
            }.also { return true }
        }

        // Unhandled brilario.com links are opened from the activity, anything else is reported as a failure
        val url = uri.toString()
        // The check is a substring match on the whole URL, not the host, so only links that
        // nowhere contain brilario.com are reported and refused.
        if (!url.contains("brilario.com")) {
            val message = "UrlNavigator - Failed to process deep link: $uri"
            EventLogger.crashlytics?.recordException(Exception(message))
            EventLogger.logMessage(message, false)
            Timber.e(message)
            return false
        }

        // Brilario links whose path is not recognised still count as handled, by opening them in a
        // browser from the activity.
        activity.openInBrowser(url)
        return true
    }

    /**
     * A null uuid is still put into the bundle, as happens when a library/room link has no
     * room_id.
     */
    fun openStreamRoom(uuid: String?) {
        activity.navigate(Destination.STREAM_ROOM, bundleOf("uuid" to uuid), 1020)
    }

    /**
     * section is added only when non-empty, and the timestamp only when it parses as a Long;
     * otherwise these keys are left out of the bundle.
     */
    fun openVideo(uri: Uri, uuid: String?) {
        val section = uri.getQueryParameter("section")
        val timestamp = uri.getQueryParameter("")

        EventLogger.startAnalyticsEvent(FirebaseEvent.OPEN_VIDEO)

        val args = Bundle().apply {
            putString("uuid", uuid)
            if (!section.isNullOrEmpty()) putString("section", section)
            timestamp?.toLongOrNull()?.let { putLong("timestamp", it) }
        }

        activity.navigate(Destination.VIDEO, args, 1019)
    }

    private fun openUrlWithCustomTab(url: String) {
        // Only ActivityNotFoundException is caught: it is recorded to Crashlytics, the message log
        // and breadcrumbs and then swallowed, so the caller never sees the failure.
        try {
            val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(browserHelper.activity, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            val data = "Couldn't open url with Custom Tabs. URL: $url"
            val crashlytics = EventLogger.crashlytics
            crashlytics?.recordException(e)
            EventLogger.logMessage("${e.message}, Data: $data", false)
            crashlytics?.log(data)
            EventLogger.logBreadcrumb(data)
            Timber.e(e, data)
        }
    }
}
