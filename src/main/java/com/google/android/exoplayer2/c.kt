/*
 * Runs a deferred action on target with the integer argument and casts target according to kind.
 * Kind 0 branches on argument to call methods on the d.a's outer holder. Kind 1 passes argument to
 * Publisher.t, and other kinds set it as a VideoPlayerController's volume percent.
 */
package com.google.android.exoplayer2

import com.opentok.android.Publisher
import com.brilario.core.videoplayer.VideoPlayerController

class c(val argument: Int, val kind: Int, val target: Any) : Runnable {
    override fun run() {
        // kind selects which of the merged actions runs
        when (kind) {
            0 -> {
                val holder = (target as d.a).`this$0`
                // An argument of -2, or -3 when holder.d?.c is 1, calls b(0) then d(2); any other
                // -3 calls d(3).
                if (argument == -3 || argument == -2) {
                    if (argument == -2 || holder.d?.c == 1) {
                        holder.b(0)
                        holder.d(2)
                    } else {
                        holder.d(3)
                    }
                } else if (argument != -1) {
                    // Any argument outside -3, -2, -1 and 1, such as 0 or 2, reaches p.f().
                    if (argument == 1) {
                        holder.d(1)
                        holder.b(1)
                    } else {
                        com.google.android.exoplayer2.util.p.f()
                    }
                } else {
                    holder.b(-1)
                    holder.a()
                }
            }
            1 -> {
                Publisher.t(target as Publisher, argument)
            }
            else -> {
                val controller = target as VideoPlayerController
                controller.setVolumePercent(argument)
            }
        }
    }
}
