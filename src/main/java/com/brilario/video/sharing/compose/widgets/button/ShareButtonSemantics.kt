/*
 * Holds the semantics block that tags the share button for UI tests.
 */
package com.brilario.video.sharing.compose.widgets.button

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object ShareButtonSemantics {
    val instance: SemanticsPropertyReceiver.() -> Unit = {
        testTag = "ShareButton"
    }
}
