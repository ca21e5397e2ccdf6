package com.brilario.cpd.progress

import androidx.fragment.app.Fragment
import com.brilario.core.extensions.LazyProperty

/**
 * The progress screen of the fragment version of the CPD flow. Its request tap (dispatched by
 * exoplayer2.ui.h) logs the event and hands the procedure uuid of [progress] to [listener].
 */
internal class CpdProgressFragment : Fragment() {

    interface Listener {
        fun onRequestClicked(procedureUuid: String)
    }

    var listener: Listener? = null

    val progress by LazyProperty(::readProgressModelArgument)
}
