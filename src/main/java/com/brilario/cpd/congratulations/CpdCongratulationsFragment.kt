package com.brilario.cpd.congratulations

import androidx.fragment.app.Fragment
import com.brilario.core.extensions.LazyProperty
import kotlin.reflect.KProperty

/**
 * The congratulations screen of the fragment version of the CPD flow. Its request tap (dispatched
 * by exoplayer2.ui.h) logs the event and hands [procedureUuid] to [listener].
 */
class CpdCongratulationsFragment : Fragment() {

    interface Listener {
        fun onRequestClicked(procedureUuid: String)
    }

    var listener: Listener? = null

    // Reads the procedure id from the fragment arguments; a missing or non-String value throws
    val procedureUuid by LazyProperty { fragment: Fragment, _: KProperty<*> ->
        val value = fragment.arguments?.get("arg_procedure_uuid")
        if (value != null && value !is String) {
            throw ClassCastException("Property for arg_procedure_uuid has different class type")
        }
        value as String
    }
}
