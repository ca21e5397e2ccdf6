/*
 * Behaves like the first-option listener: a click passes the activity's args, the bound mode and
 * includeTest to the delegate.
 */
package com.brilario.simulation.transition

import android.view.View

internal class SecondModeClickListener(
    private val activity: TransitionActivity,
    private val mode: TransitionMode,
    private val includeTest: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.args?.let { activity.delegate?.onModeChosen(it, mode, includeTest) }
    }
}
