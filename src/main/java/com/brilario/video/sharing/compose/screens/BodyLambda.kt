package com.brilario.video.sharing.compose.screens

import androidx.compose.foundation.text.l0
import androidx.compose.material.h5
import androidx.compose.runtime.h
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.compose.data.ExpansionState
import com.brilario.video.sharing.compose.model.SampleMembers

/**
 * Preview body: ShareContent with the sample owned members, no-op callbacks, a collapsed section,
 * EDIT permission and an empty first and third list.
 */
internal object BodyLambda : Function2<h, Int, Unit> {
    override fun invoke(
        p0: h,
        p1: Int,
    ) {
        val composer = p0
        // Skip when nothing changed and the composer allows skipping.
        if ((p1 and 0xb) == 0x2 && composer.i()) {
            composer.C()
        } else {
            ShareContent(
                emptyList(),
                SampleMembers.previewMembersOwned,
                emptyList(),
                MemberClickNoOp,
                MemberLongClickNoOp,
                DismissNoOp,
                ConfirmNoOp,
                CancelNoOp,
                ClearNoOp,
                l0.e(ExpansionState.COLLAPSED),
                SharePermission.EDIT,
                ShareModeChangedNoOp,
                h5(),
                MessageChangedNoOp,
                null,
                composer,
                1188785606,
                0x6c46,
            )
        }
    }
}
