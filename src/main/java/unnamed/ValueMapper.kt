/*
 * Acts as an o.a<b> callback that calls k0() and as an e<k, k> function that returns its input
 * unchanged. The companion holds static helpers. Two animation helpers compute a duration in
 * nanoseconds and test whether a play time has reached an end value. One pointer helper passes a
 * continuation to the m.Main pass. The rest are string and builder helpers, a one-entry map, the
 * content-then-group step used by TeamPresence, and a logging helper.
 */
package unnamed

import androidx.compose.animation.core.f
import androidx.compose.animation.core.p
import androidx.compose.animation.core.y1
import androidx.compose.runtime.i
import androidx.compose.runtime.o2
import androidx.compose.ui.input.pointer.m

import com.google.android.exoplayer2.analytics.b
import com.google.android.exoplayer2.extractor.mp4.k
import com.google.android.exoplayer2.util.o
import com.google.common.base.e
import com.solvidor.webrtc.Logging

import java.util.HashMap

class ValueMapper() : o.a<b>, e<k, k> {

    /**
     * Index, time and listener are not stored, so instances from either constructor are identical.
     */
    constructor(index: Int, time: Long, listener: b.a) : this()

    /**
     * Identity mapping: the same k is returned as received.
     */
    override fun apply(state: k): k = state

    override fun invoke(player: b) {
        player.k0()
    }

    companion object {
        @JvmStatic
        fun durationNanos(spec: y1, initialValue: p, targetValue: p, initialVelocity: p): Long {
            // The sum of d() and b() is scaled by 1,000,000. For example, b() = 300 and d() = 50
            // give 350,000,000. The initial, target and velocity arguments do not affect the
            // result.
            val millis = spec.b()
            return (spec.d() + millis) * 1000000L
        }

        @JvmStatic
        fun isFinishedAt(animation: f, playTimeNanos: Long): Boolean {
            // A play time equal to animation.d() already counts as finished.
            return playTimeNanos >= animation.d()
        }

        @JvmStatic
        fun awaitMainPass(
            scope: androidx.compose.ui.input.pointer.c,
            continuation: kotlin.coroutines.jvm.internal.a,
        ): Any? {
            // Returns whatever X returns for the m.Main pass with this continuation.
            return scope.X(m.Main, continuation)
        }

        @JvmStatic
        fun concat(prefix: String, value: Int): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun concatWithSuffix(prefix: String, value: Int, suffix: String?): String {
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun concatStrings(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
        }

        @JvmStatic
        fun appendListAndSuffix(builder: StringBuilder, list: List<*>?, suffix: String?): String {
            // The list's text and suffix stay in the caller's builder, and the whole builder
            // contents are returned, not just the appended part.
            builder.append(list)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun buildWithTwoInts(prefix: String, first: Int, middle: String?, second: Int, suffix: String?): StringBuilder {
            // Returns the builder itself so callers can keep appending.
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        }

        @JvmStatic
        fun buildWithStrings(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
        }

        @JvmStatic
        fun singleEntryMap(type: Class<*>?, encoder: com.google.firebase.encoders.proto.a?): HashMap<*, *> {
            val map = HashMap<Any?, Any?>()
            map.put(type, encoder)
            return map
        }

        @JvmStatic
        fun invokeAndStartGroup(
            changed: Int,
            content: androidx.compose.runtime.internal.a,
            updater: o2<*>,
            composer: i,
            key: Int,
        ) {
            // Content runs before group key is opened, so children emitted after this call land
            // inside that group.
            content.invoke(updater, composer, changed)
            composer.t(key)
        }

        @JvmStatic
        fun appendAndLog(builder: StringBuilder, text: String?, tag: String?) {
            // Logs the builder's full contents under tag, not just text, and the builder keeps the
            // appended text afterwards.
            builder.append(text)
            Logging.d(tag, builder.toString())
        }
    }
}
