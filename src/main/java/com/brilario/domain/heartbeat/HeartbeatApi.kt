package com.brilario.domain.heartbeat

import okhttp3.f0

interface HeartbeatApi {
    fun isAlive(): Boolean
    /**
     * HeartbeatTrigger returns this value directly on every tick.
     */
    fun sendHeartbeat(): io.reactivex.b
    fun onHeartbeatResponse(response: f0)
}
