/*
 * Sends heartbeats only while the session looks alive and moves the stored expiry forward from
 * each reply. sendHeartbeat checks isAlive, posts through HeartbeatApi, then hands the body to
 * onHeartbeatResponse. That method parses expires_in and passes it to extendExpiration. isAlive
 * reads the same preference key that the store writes.
 */
package com.brilario.data.heartbeat

import com.google.gson.Gson
import com.brilario.core.date.DateHelper
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.domain.heartbeat.HeartbeatRepository
import io.reactivex.Completable
import okhttp3.ResponseBody
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class HeartbeatManager(
    val apiService: HeartbeatApi,
    val sessionPrefs: HeartbeatExpirationStore,
    val authPrefs: AuthSharedPrefsManager,
    val gson: Gson
) : HeartbeatRepository {
    override fun sendHeartbeat(): Completable {
        // When the session is not alive, the Completable finishes at once without a network call.
        return if (isAlive().not()) {
            Completable.complete()
        } else {
            apiService.heartbeatSingle()
                .doOnSuccess { response ->
                    onHeartbeatResponse(response)
                }
                .ignoreElement()
        }
    }

    /**
     * Alive requires a stored access token that is not empty, and an expiry within five minutes of
     * now. Example: expiry 12:03, now 12:00 gives 12:05, which is after, so alive.
     */
    override fun isAlive(): Boolean {
        return if (authPrefs.getAccessToken()?.isNotEmpty() == true) {
            with(sessionPrefs.datetimeHelper.getUtcCalendar()) {
                add(Calendar.MINUTE, 5)
                // With no stored expiry, the -1 default becomes the current time, so a stored
                // token alone already counts as alive.
                time.after(sessionPrefs.prefs.getLong("expiration_date_millis", -1L).toDate())
            }
        } else {
            false
        }
    }

    override fun onHeartbeatResponse(response: ResponseBody?) {
        // string() consumes the body, so it can be read only once. A null response, an empty body
        // or a missing expires_in leaves the stored expiry unchanged.
        response?.let { heartbeatResponseBody ->
            val expiresIn = heartbeatResponseBody.string()
                .takeIf { heartbeatBody -> heartbeatBody.isEmpty().not() }
                ?.let { heartbeatBody ->
                    gson.fromJson(heartbeatBody, HeartbeatResponse::class.java)
                }?.expiresIn
            expiresIn?.let { seconds ->
                sessionPrefs.extendExpiration(seconds)
            }
        }
    }

    private fun Long.toDate(): Date = if (this == -1L) {
        Date()
    } else {
        // Epoch milliseconds name the same instant in any zone, so the UTC calendar only serves to
        // build the Date.
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = this@toDate }.time
    }
}
