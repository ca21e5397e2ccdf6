/*
 * Holds a callback whose invoke calls F() on the b it receives, together with static helpers in
 * the companion. Four intrinsic-size helpers wrap a measurable with a Min or Max tag and a Width
 * or Height tag, fix the given size in the constraints, and read back the other dimension from
 * node.x. Two view-configuration helpers write a value into the node, call c() on the composer and
 * wrap a target in o2. TeamPresence uses the i variant. The remaining helpers build strings, throw
 * exceptions or return a one-element iterator.
 */
package unnamed

import androidx.compose.runtime.g3
import androidx.compose.runtime.h
import androidx.compose.runtime.i
import androidx.compose.runtime.o2
import androidx.compose.ui.layout.l
import androidx.compose.ui.layout.m
import androidx.compose.ui.layout.p
import androidx.compose.ui.node.g
import androidx.compose.ui.node.v0
import androidx.compose.ui.node.x
import androidx.compose.ui.node.x0
import androidx.compose.ui.node.y0
import androidx.compose.ui.platform.i3
import androidx.fragment.app.Fragment

import com.google.android.exoplayer2.analytics.b
import com.google.android.exoplayer2.util.o

import java.util.Arrays
import java.util.ServiceConfigurationError

class PlayerListener(
    listener: b.a,
    isVertical: Boolean,
) : o.a<b> {

    /**
     * Every call forwards straight to F(). The class declares no properties, so each instance
     * behaves the same.
     */
    override fun invoke(player: b) {
        player.F()
    }

    companion object {
        @JvmStatic
        fun maxIntrinsicHeight(node: x, scope: m, measurable: l, width: Int): Int {
            // Only the x0 and y0 tags differ between the four intrinsic helpers. The min variants
            // pass x0.Min here instead of x0.Max.
            val intrinsicMeasurable = v0(measurable, x0.Max, y0.Height)
            val constraints = androidx.compose.ui.unit.b.b(width, 0, 13)
            // The measure scope is built from this scope and its layout direction, and only the
            // height of the measured result is returned.
            return node.x(p(scope, scope.layoutDirection), intrinsicMeasurable, constraints).height
        }

        @JvmStatic
        fun maxIntrinsicWidth(node: x, scope: m, measurable: l, height: Int): Int {
            val intrinsicMeasurable = v0(measurable, x0.Max, y0.Width)
            // Same as the height case with the size moved: the given height goes second and the
            // first argument is 0. Width is read from the result.
            val constraints = androidx.compose.ui.unit.b.b(0, height, 7)
            return node.x(p(scope, scope.layoutDirection), intrinsicMeasurable, constraints).width
        }

        @JvmStatic
        fun minIntrinsicHeight(node: x, scope: m, measurable: l, width: Int): Int {
            val intrinsicMeasurable = v0(measurable, x0.Min, y0.Height)
            val constraints = androidx.compose.ui.unit.b.b(width, 0, 13)
            return node.x(p(scope, scope.layoutDirection), intrinsicMeasurable, constraints).height
        }

        @JvmStatic
        fun minIntrinsicWidth(node: x, scope: m, measurable: l, height: Int): Int {
            val intrinsicMeasurable = v0(measurable, x0.Min, y0.Width)
            val constraints = androidx.compose.ui.unit.b.b(0, height, 7)
            return node.x(p(scope, scope.layoutDirection), intrinsicMeasurable, constraints).width
        }

        /**
         * Stores viewConfiguration through setter and calls c() before returning target wrapped in
         * o2. That wrapper is what the content lambda later receives.
         */
        @JvmStatic
        fun updateViewConfiguration(composer: h, viewConfiguration: i3, setter: g.a.e, target: h): o2<*> {
            g3.G(composer, viewConfiguration, setter)
            composer.c()
            return o2<Any?>(target)
        }

        @JvmStatic
        fun updateViewConfigurationImpl(composer: i, viewConfiguration: i3, setter: g.a.e, target: i): o2<*> {
            g3.G(composer, viewConfiguration, setter)
            composer.c()
            return o2<Any?>(target)
        }

        @JvmStatic
        fun describeFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun serviceIterator(): Iterator<*> {
            try {
                return Arrays.asList<kotlinx.coroutines.internal.m>(kotlinx.coroutines.android.a()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun throwNull() {
            throw NullPointerException()
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }
    }
}
