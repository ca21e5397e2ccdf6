/*
 * Hides the activity's case tags list whenever invoked; the Boolean argument is not read.
 */
package com.brilario.video.casetags

import com.brilario.core.extensions.beGone

internal class CaseTagsRefreshHandler(private val activity: CaseTagsActivity) :
    Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        activity.binding.caseTagsList.beGone()
    }
}
