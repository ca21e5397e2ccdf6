/*
 * Handles a click by code: 0 navigates the activity back without needing a delegate, 1 clears the
 * network cache, and any other code clears the asset cache.
 */
package com.brilario.profile.debug

import android.view.View
import com.brilario.core.extensions.navigateBack

class DebugNavClickListener(private val activity: DebugActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.navigateBack()
            1 -> activity.delegate?.clearNetworkCache()
            else -> activity.delegate?.clearAssetCache()
        }
    }
}
