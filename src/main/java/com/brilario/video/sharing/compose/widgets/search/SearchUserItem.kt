package com.brilario.video.sharing.compose.widgets.search

import ContentHelpers
import LayoutHelpers
import ValueMapper
import androidx.compose.foundation.layout.h2
import androidx.compose.foundation.layout.o2
import androidx.compose.foundation.layout.v2
import androidx.compose.foundation.w
import androidx.compose.material.b7
import androidx.compose.runtime.g3
import androidx.compose.runtime.h
import androidx.compose.ui.platform.i3
import androidx.compose.ui.platform.n1
import androidx.compose.ui.platform.x2
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.icons.avatar.AvatarContent
import com.brilario.domain.video.model.AccountMember

object SearchUserItem {
    @JvmStatic
    fun userItem(user: AccountMember, onUserItemClick: Function1<AccountMember, Unit>, composer: h, changed: Int) {
        val restartComposer = composer.h(1129491396)
        val companion = androidx.compose.ui.f.a.c
        val itemModifier = o2.i(x2.a(companion, "ItemShareWithUser"))
        val horizontal = Dimens.horizontalPadding
        val vertical = Dimens.verticalPadding
        // The click passes this row's own user, so each row reports the member it shows.
        val clickableModifier = w.d(androidx.activity.r.x0(itemModifier, horizontal, vertical, horizontal, vertical), false, { onUserItemClick.invoke(user) }, 7)
        // Row layout node
        restartComposer.t(693286680)
        val measurePolicy = h2.a(androidx.compose.foundation.layout.e.a, androidx.compose.ui.a.a_2.j, restartComposer)
        restartComposer.t(-1323940314)
        val density = restartComposer.J(n1.e_3) as androidx.compose.ui.unit.c
        val layoutDirection = restartComposer.J(n1.k_3) as androidx.compose.ui.unit.l
        val viewConfiguration = restartComposer.J(n1.p_2) as i3
        val nodeFactory = androidx.compose.ui.node.g.a.b_3
        val materializer = androidx.compose.ui.layout.v.b(clickableModifier)
        // The row node is emitted only after checking that a_4 is an androidx.compose.runtime.d.
        if (restartComposer.a_4 !is androidx.compose.runtime.d) {
            androidx.activity.r.g0()
        }
        restartComposer.z()
        // nodeFactory is used only on the L branch. Otherwise the existing path through m is
        // taken.
        if (restartComposer.L) {
            restartComposer.B(nodeFactory)
        } else {
            restartComposer.m()
        }
        restartComposer.x_2 = false
        // Measure policy, density and layout direction are set on the node before its content is
        // materialised.
        g3.G(restartComposer, measurePolicy, androidx.compose.ui.node.g.a.e_3)
        g3.G(restartComposer, density, androidx.compose.ui.node.g.a.d_3)
        g3.G(restartComposer, layoutDirection, androidx.compose.ui.node.g.a.f)
        ContentHelpers.materialize(0, materializer, ValueMapper.invokeWithState(restartComposer, viewConfiguration, androidx.compose.ui.node.g.a.g_3, restartComposer), restartComposer, 2058660585)
        AvatarContent(null, Dimens.avatarSize, user.avatarUrl, user.firstName, user.lastName, user.id, 0L, 0L, restartComposer, 0, 193)
        val paddedModifier = androidx.activity.r.y0(companion, horizontal, 0.0f, 0.0f, 0.0f, 14)
        val nameModifier = paddedModifier.Z(v2())
        // The name is firstName and lastName joined by one space, so an empty first name leaves a
        // leading space.
        b7.e(user.firstName + " " + user.lastName, nameModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, restartComposer, 0, 0, 65532)
        val scope = LayoutHelpers.applyFlagsForResult(restartComposer, false, true, false, false)
        // No restart is registered when scope is null.
        scope?.a { composer2: h, _: Int ->
            userItem(user, onUserItemClick, composer2, androidx.activity.r.L0(changed or 1))
        }
    }
}
