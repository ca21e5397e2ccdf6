/*
 * Exposes a chooser target service that answers every direct-share query with an empty list, so it
 * offers no targets.
 */
package com.brilario.core.share

import android.content.ComponentName
import android.content.IntentFilter
import android.service.chooser.ChooserTarget
import android.service.chooser.ChooserTargetService

class ShareChooserService : ChooserTargetService() {
    override fun onGetChooserTargets(targetActivityName: ComponentName?, matchedFilter: IntentFilter?): List<ChooserTarget> = emptyList()

}
