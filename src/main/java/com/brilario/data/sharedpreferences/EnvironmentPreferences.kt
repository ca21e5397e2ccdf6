/*
 * Reads the chosen backend base URL from the default SharedPreferences and classifies it. A stored
 * value equal to an enum entry's baseUrl returns that entry; otherwise a seven-character lowercase
 * hex string counts as COMMIT and anything else as FREETEXT.
 */
package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class EnvironmentPreferences(context: Context, private val defaultBaseUrl: String) {
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val commitHashRegex = Regex("[a-f0-9]+")

    /**
     * Returns the constructor's defaultBaseUrl while the key is unset; the elvis turns a null
     * result into an empty string.
     */
    fun getCurrentEnvironment() = prefs.getString("CURRENT_ENVIRONMENT", defaultBaseUrl) ?: ""

    fun getEndpoint() = getCurrentEnvironment()

    fun getEnvironmentType(): EnvironmentType {
        val current = getCurrentEnvironment()
        // Enum order decides ties: LIVE's URL returns LIVE, while "abc1234" matches no baseUrl and
        // the length-plus-regex check gives COMMIT; "ABC1234" fails the lowercase class and gives
        // FREETEXT.
        return EnvironmentType.values().find { it.baseUrl == current } ?: if (matchesCommitSha(current)) {
            EnvironmentType.COMMIT
        } else {
            EnvironmentType.FREETEXT
        }
    }

    private fun matchesCommitSha(url: String) = url.length == 7 && url.matches(commitHashRegex)

    enum class EnvironmentType(val baseUrl: String) {
        RED("https://red.app.example/"),
        STAGING("https://staging.app.example/"),
        LIVE("https://live.app.example/"),
        BFFCURRICULUM("https://bffcurriculum.app.example/"),
        PLAYLIST("https://playlist.app.example/"),
        TEST("http://localhost:8080/"),
        BLUE("https://blue.app.example/"),
        GREEN("https://green.app.example/"),
        PURPLE("https://purple.app.example/"),
        COMMIT("https://%s.app.example/"),
        FREETEXT("https://%s.app.example/"),
        STREAMROOM_DOGFOODING("https://streamroomdf.app.example/"),
        STREAMROOM_DEV("https://teststreamroomdev.app.example/")
    }
}
