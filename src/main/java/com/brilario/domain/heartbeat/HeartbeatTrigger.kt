package com.brilario.domain.heartbeat

internal class HeartbeatTrigger(
    private val service: HeartbeatService
) : (Long) -> io.reactivex.b {

    /**
     * The tick value is ignored; every tick makes a fresh sendHeartbeat call.
     */
    override fun invoke(tick: Long): io.reactivex.b {
        return service.api.sendHeartbeat()
    }
}
