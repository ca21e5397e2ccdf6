/*
 * HeartbeatService.run passes each interval tick through this function object. It ignores the tick
 * value and returns the service's api.sendHeartbeat() Completable.
 */
package com.brilario.domain.heartbeat

internal class HeartbeatTrigger(
    private val service: HeartbeatService
) : (Long) -> io.reactivex.Completable {

    override fun invoke(tick: Long): io.reactivex.Completable {
        return service.api.sendHeartbeat()
    }
}
