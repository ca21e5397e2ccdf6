/*
 * Holds the JSON body sent to fetch configuration settings, with field names set by the
 * annotations. App and OS versions may be null, but the user UUID may not.
 */
package com.brilario.data.configuration.remote

import com.google.gson.annotations.SerializedName

data class ConfigurationSettingsRequest private constructor(
        @SerializedName("platform") val platform: String,
        @SerializedName("app_version") val appVersion: String?,
        @SerializedName("os_version") val osVersion: String?,
        @SerializedName("user_uuid") val userUuid: String
) {
    // The platform is always reported as Android
    constructor(
            appVersion: String?,
            osVersion: String?,
            userUuid: String
    ) : this("android", appVersion, osVersion, userUuid)
}
