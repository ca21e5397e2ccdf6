/*
 * Emits a layout node whose measure policy comes from t.a with 16f spacing, holding team presence
 * avatars and, when text is given, an expectations component. The composer is driven in a fixed
 * sequence: the outer group is started, and omitted arguments are resolved from the defaults
 * bitmask. Next the node is created or reused, its measure policy, density, layout direction and
 * view configuration are set, and the content runs. Finally the groups are closed and a restart
 * lambda is registered.
 */
package unnamed

import androidx.activity.r
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.t
import androidx.compose.runtime.e0
import androidx.compose.runtime.g3
import androidx.compose.runtime.h
import androidx.compose.runtime.i
import androidx.compose.ui.f
import androidx.compose.ui.layout.h0
import androidx.compose.ui.node.g
import androidx.compose.ui.platform.i3
import androidx.compose.ui.platform.n1
import androidx.compose.ui.unit.l

import io.intercom.android.sdk.m5.components.TemporaryExpectationsComponent
import io.intercom.android.sdk.views.holder.TeamPresenceAvatars
import io.intercom.android.sdk.views.holder.TeamPresenceState

fun TeamPresence(
    modifier: f?,
    teamPresenceState: TeamPresenceState,
    expectations: String?,
    composer: h,
    changed: Int,
    defaults: Int,
) {
    val startedComposer: i = composer.h(1242986459)
    // Bit 0 of defaults marks modifier as omitted and bit 2 (value 4) marks expectations. For
    // example, defaults = 5 gives f.a.c and null, which hides the expectations component.
    val actualModifier = if ((defaults and 1) != 0) f.a.c else modifier
    val actualExpectations: String? = if ((defaults and 4) != 0) null else expectations
    val runtimeMarker: e0.b = e0.a_4
    val spacing: e.i = e.g(16f)
    startedComposer.t(-483455358)
    val measurePolicy: h0 = t.a(spacing, androidx.compose.ui.a.a_2.m, startedComposer)
    startedComposer.t(-1323940314)
    val density = startedComposer.J(n1.e_3) as androidx.compose.ui.unit.c
    val layoutDirection = startedComposer.J(n1.k_3) as l
    val viewConfiguration = startedComposer.J(n1.p_2) as i3
    val constructor = g.a.b_3
    val content = androidx.compose.ui.layout.v.b(actualModifier)
    // For any changed value the shifted bits land outside 0x1c00, so this is 6. The flags later
    // passed to invokeAndStartGroup are 6 shr 3 and 0x70 = 0.
    val groupChanged = ((changed and 0xe or 0x30) shl 3 and 0x70) shl 9 and 0x1c00 or 6
    // If the composer's a_4 is not a d, r.g0() is called and a NullPointerException is thrown
    // before any node work.
    if (startedComposer.a_4 !is androidx.compose.runtime.d<*>) {
        r.g0()
        throw NullPointerException()
    }
    // Insert a new layout node or reuse the existing one.
    startedComposer.z()
    if (startedComposer.L) {
        startedComposer.B(constructor)
    } else {
        startedComposer.m()
    }
    startedComposer.x_2 = false
    // Node values are written in order through their own g.a setters: measure policy, density and
    // layout direction. View configuration follows inside the call below.
    g3.G(startedComposer, measurePolicy, g.a.e_3)
    g3.G(startedComposer, density, g.a.d_3)
    g3.G(startedComposer, layoutDirection, g.a.f)
    // Runs content with the o2 wrapper, then opens group 2058660585, which holds the children
    // emitted next.
    ValueMapper.invokeAndStartGroup(
        groupChanged shr 3 and 0x70,
        content,
        PlayerListener.updateViewConfigurationImpl(startedComposer, viewConfiguration, g.a.g_3, startedComposer),
        startedComposer,
        2058660585,
    )
    TeamPresenceAvatars(null, teamPresenceState, startedComposer, 64, 1)
    startedComposer.t(1847737636)
    // Group 1847737636 is opened before this check, so it exists whether or not the component is
    // emitted.
    if (actualExpectations != null) {
        TemporaryExpectationsComponent(actualExpectations, null, startedComposer, 0, 2)
    }
    ComposerGroups.endGroups(startedComposer, false, false, true, false)
    startedComposer.V(false)
    // The lambda is only registered when Y() returns a scope. It reuses the resolved modifier and
    // expectations and the same defaults, and r.L0 receives changed with bit 0 set.
    val scope = startedComposer.Y()
    if (scope != null) {
        // Recompose with the same arguments.
        scope.a { innerComposer: h, _: Int ->
            TeamPresence(actualModifier, teamPresenceState, actualExpectations, innerComposer, r.L0(changed or 1), defaults)
        }
    }
}
