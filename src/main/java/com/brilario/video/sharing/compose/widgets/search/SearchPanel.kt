package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.animation.b0
import androidx.compose.animation.c0
import androidx.compose.animation.d2
import androidx.compose.animation.i1
import androidx.compose.animation.j1
import androidx.compose.animation.k1
import androidx.compose.animation.l0
import androidx.compose.animation.o1
import androidx.compose.foundation.layout.o2
import androidx.compose.foundation.s
import androidx.compose.runtime.h
import androidx.compose.runtime.m1
import androidx.compose.ui.graphics.o0
import com.brilario.core.compose.ColorPalette
import com.brilario.domain.video.model.AccountMember
import com.brilario.video.sharing.compose.data.ExpansionState
import kotlinx.coroutines.flow.n0

object SearchPanel {
    @JvmStatic
    fun animatedSearchPanel(modifier: androidx.compose.ui.f?, searchState: n0<ExpansionState>, searchUsersList: List<AccountMember>, onUserItemClick: Function1<AccountMember, Unit>, maxSearchListHeight: m1<androidx.compose.ui.unit.e>, searchQuery: m1<String>, showInstitutionOnly: Boolean, allowExternal: Boolean, institutionName: String, composer: h, changed: Int, defaults: Int) {
        val restartComposer = composer.h(1594296983)
        val companion = androidx.compose.ui.f.a.c
        val panelModifier = if ((defaults and 1) != 0) companion else modifier
        // Remembered enter transition: expand plus fade in
        restartComposer.t(-492369756)
        var enterValue = restartComposer.f0()
        val empty = h.a.a
        val alignment = androidx.compose.ui.a.a_2.j
        // The transition is built only when nothing is stored yet. Later passes reuse the stored
        // one, so it is not recreated on every composition.
        if (enterValue === empty) {
            val expand = l0.c(androidx.compose.animation.core.k.d(700, 0, null, 6), alignment, 12)
            val fadeSpec = androidx.compose.animation.core.k.d(700, 0, null, 6)
            enterValue = expand.b(j1(d2(o1(0.3f, fadeSpec), null, null, null, 14)))
            restartComposer.J0(enterValue)
        }
        restartComposer.V(false)
        val enterTransition = enterValue as i1
        // Remembered exit transition: shrink plus fade out
        restartComposer.t(-492369756)
        var exitValue = restartComposer.f0()
        // The exit transition is stored the same way, so enter and exit each keep a single
        // instance.
        if (exitValue === empty) {
            exitValue = l0.j(androidx.compose.animation.core.k.d(700, 0, null, 6), alignment, 12)
                .b(l0.e(androidx.compose.animation.core.k.d(700, 0, null, 6), 2))
            restartComposer.J0(exitValue)
        }
        restartComposer.V(false)
        val exitTransition = exitValue as k1
        // Any state other than EXPANDED, including COLLAPSED, hides the list.
        val expanded = androidx.activity.r.Q(searchState, restartComposer).value == ExpansionState.EXPANDED
        b0.e(expanded, companion, enterTransition, exitTransition, null, androidx.compose.runtime.internal.b.b(restartComposer, 167555775, { _: c0, composer2: h, _: Int ->
            val listModifier = s.b(androidx.activity.u.w(o2.k(o2.i(panelModifier), 0, maxSearchListHeight.value.c)) { keyEvent: androidx.compose.ui.input.key.b ->
                // Collapse the panel on the matching key; the event is always consumed
                if (androidx.compose.ui.input.key.a.a(androidx.compose.ui.input.key.c.i(keyEvent.a), androidx.compose.ui.input.key.a.j)) {
                    // This writes to the shared flow, so the caller's searchState sees the
                    // collapse as well.
                    searchState.value = ExpansionState.COLLAPSED
                }
                true
            }, 1, ColorPalette.colorSwatch19, o0.a)
            val shifted = changed shr 6
            // The bits of changed are shifted so each argument lands in the slot of the matching
            // searchedUsersList parameter. 0x40 is always set.
            SearchedUsersList.searchedUsersList(listModifier, searchUsersList, onUserItemClick, searchQuery, showInstitutionOnly, allowExternal, institutionName, composer2, (changed shr 3 and 0x380) or 0x40 or (shifted and 0x1c00) or (0xe000 and shifted) or (0x70000 and shifted) or (shifted and 0x380000), 0)
        }), restartComposer, 200112, 16)
        // The restart passes panelModifier, which already holds the default when bit 1 of defaults
        // is set.
        restartComposer.Y()?.a { composer2: h, _: Int ->
            animatedSearchPanel(panelModifier, searchState, searchUsersList, onUserItemClick, maxSearchListHeight, searchQuery, showInstitutionOnly, allowExternal, institutionName, composer2, androidx.activity.r.L0(changed or 1), defaults)
        }
    }
}
