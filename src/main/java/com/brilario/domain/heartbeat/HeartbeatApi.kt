/*
 * Heartbeat contract: a liveness check, a send returning a Completable, and a handler for a
 * nullable response.
 */
package com.brilario.domain.heartbeat

import io.reactivex.Completable
import okhttp3.ResponseBody

interface HeartbeatRepository {
    fun isAlive(): Boolean
    fun sendHeartbeat(): Completable
    fun onHeartbeatResponse(response: ResponseBody?)
}
