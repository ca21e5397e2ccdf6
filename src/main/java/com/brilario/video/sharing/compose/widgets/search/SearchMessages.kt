package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.layout.o2
import androidx.compose.material.b7
import androidx.compose.runtime.h
import androidx.compose.ui.platform.x2
import androidx.compose.ui.text.font.b0
import androidx.compose.ui.text.s
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.buildHighlightedText

object SearchMessages {
    @JvmStatic
    fun addExternalUserGuide(composer: h, changed: Int) {
        val restartComposer = composer.h(-72497669)
        // With no parameters to compare, this can skip only when changed is exactly 0.
        if (changed == 0 && restartComposer.i()) {
            restartComposer.C()
        } else {
            val done = androidx.activity.u.F(R.string.generic_done, restartComposer)
            // Highlights the "done" label inside the guide text
            val style = s(0L, 0L, b0.D, null, null, null, null, 0L, null, null, null, 0L, null, null, 16379)
            // The done label is both the format argument and the highlight key, so both must use
            // the same string.
            val text = androidx.activity.u.G(R.string.add_external_user_guide, arrayOf<Any>(done), restartComposer)
            searchText(null, buildHighlightedText(androidx.activity.p.M(Pair(done, style)), text, restartComposer), restartComposer, 0, 1)
        }
        // A restart calls this function again with changed or 1.
        restartComposer.Y()?.a { composer2: h, _: Int ->
            addExternalUserGuide(composer2, androidx.activity.r.L0(changed or 1))
        }
    }

    @JvmStatic
    fun searchText(modifier: androidx.compose.ui.f?, text: androidx.compose.ui.text.b, composer: h, changed: Int, defaults: Int) {
        var dirty = changed
        val restartComposer = composer.h(150569759)
        val modifierDefault = defaults and 1
        var modifierToUse: androidx.compose.ui.f?
        if (modifierDefault != 0) {
            dirty = changed or 6
            modifierToUse = modifier
        } else if ((changed and 0xe) == 0) {
            modifierToUse = modifier
            // The modifier's three-bit slot (0xe) becomes 4 when the value differs from the stored
            // one and 2 when it matches.
            dirty = (if (restartComposer.I(modifier)) 4 else 2) or changed
        } else {
            modifierToUse = modifier
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            // The text uses slot 0x70 the same way: 32 when changed, 16 when unchanged.
            dirty = dirty or (if (restartComposer.I(text)) 32 else 16)
        }
        // 0x5b covers bit 0 and both argument slots. 18 is 2 plus 16, so this skips only when
        // modifier and text are both unchanged.
        if ((dirty and 0x5b) == 18 && restartComposer.i()) {
            restartComposer.C()
        } else {
            if (modifierDefault != 0) {
                modifierToUse = androidx.compose.ui.f.a.c
            }
            val filledModifier = o2.i(modifierToUse)
            val horizontal = Dimens.horizontalPadding
            val vertical = Dimens.verticalPadding
            val paddedModifier = androidx.activity.r.x0(filledModifier, horizontal, vertical, horizontal, vertical)
            val fontSize = com.google.android.gms.common.wrappers.a.n0(12)
            // The text's bits move from slot 0x70 down to 0xe, for example 32 shr 3 gives 4. 0xc00
            // is always added.
            b7.b(text, paddedModifier, ColorPalette.colorSwatch15, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, null, restartComposer, (dirty shr 3 and 0xe) or 0xc00, 0, 131056)
        }
        // The resolved modifier is captured, so a restart passes the default instead of null. Bit
        // 1 of defaults resets it anyway.
        val restartModifier = modifierToUse
        restartComposer.Y()?.a { composer2: h, _: Int ->
            searchText(restartModifier, text, composer2, androidx.activity.r.L0(changed or 1), defaults)
        }
    }

    @JvmStatic
    fun noResultsFound(composer: h, changed: Int) {
        val restartComposer = composer.h(-590854589)
        if (changed == 0 && restartComposer.i()) {
            restartComposer.C()
        } else {
            // The test tag "NoResultsFound" lets tests find this message. Passing 6 marks the
            // modifier static, so searchText never compares it.
            searchText(x2.a(androidx.compose.ui.f.a.c, "NoResultsFound"), androidx.compose.ui.text.b(androidx.activity.u.F(R.string.search_no_results_found, restartComposer), null, 6), restartComposer, 6, 0)
        }
        restartComposer.Y()?.a { composer2: h, _: Int ->
            noResultsFound(composer2, androidx.activity.r.L0(changed or 1))
        }
    }

    @JvmStatic
    fun onlyInstitutionMembersDescription(institutionName: String, composer: h, changed: Int) {
        val restartComposer = composer.h(2034699887)
        // institutionName is compared only when the caller left its slot at 0. Otherwise the
        // caller's bits are used as given.
        val dirty = if ((changed and 0xe) == 0) (if (restartComposer.I(institutionName)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && restartComposer.i()) {
            restartComposer.C()
        } else {
            // Passing 1 in defaults makes searchText apply its own default modifier.
            searchText(null, androidx.compose.ui.text.b(androidx.activity.u.G(R.string.share_description_only_institution_members, arrayOf<Any>(institutionName), restartComposer), null, 6), restartComposer, 0, 1)
        }
        restartComposer.Y()?.a { composer2: h, _: Int ->
            onlyInstitutionMembersDescription(institutionName, composer2, androidx.activity.r.L0(changed or 1))
        }
    }

    @JvmStatic
    fun allowExternalUsersDescription(institutionName: String, composer: h, changed: Int) {
        val restartComposer = composer.h(-1741575630)
        val dirty = if ((changed and 0xe) == 0) (if (restartComposer.I(institutionName)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && restartComposer.i()) {
            restartComposer.C()
        } else {
            searchText(null, androidx.compose.ui.text.b(androidx.activity.u.G(R.string.share_description_allow_external_users, arrayOf<Any>(institutionName), restartComposer), null, 6), restartComposer, 0, 1)
        }
        restartComposer.Y()?.a { composer2: h, _: Int ->
            allowExternalUsersDescription(institutionName, composer2, androidx.activity.r.L0(changed or 1))
        }
    }
}
