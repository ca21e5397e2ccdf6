package com.brilario.cpd.progress

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.constraintlayout.widget.Barrier
import androidx.core.widget.NestedScrollView
import com.brilario.R
import com.brilario.cpd.databinding.DialogProgressChecklistBinding
import com.brilario.cpd.databinding.ProgressItemBinding

/**
 * Builds the binding by hand from the inflated checklist layout. Any missing required id throws
 * NullPointerException naming that resource.
 */
internal object ChecklistBindingFactory : (View) -> DialogProgressChecklistBinding {

    override fun invoke(view: View): DialogProgressChecklistBinding {
        val alreadyRequestedMessage = l0.p(R.id.already_requested_message, view) as TextView?
            ?: throw nullFor(view, R.id.already_requested_message)
        // Only checked for presence. The barrier is not kept in the binding.
        l0.p(R.id.barrier, view) as Barrier? ?: throw nullFor(view, R.id.barrier)
        val certificatesWarning = l0.p(R.id.certificates_warning, view) as TextView?
            ?: throw nullFor(view, R.id.certificates_warning)
        val checklistDescription = l0.p(R.id.checklist_description, view) as TextView?
            ?: throw nullFor(view, R.id.checklist_description)
        // Only checked for presence. The title is not kept in the binding.
        l0.p(R.id.checklist_title, view) as TextView? ?: throw nullFor(view, R.id.checklist_title)
        val close = l0.p(R.id.close, view) as ImageView?
            ?: throw nullFor(view, R.id.close)
        // Each progress item group is a nested layout wrapped in its own ProgressItemBinding.
        val instrumentsGroup = ProgressItemBinding.bind(
            l0.p(R.id.instruments_group, view) ?: throw nullFor(view, R.id.instruments_group)
        )
        val loading = l0.p(R.id.loading, view) as ProgressBar?
            ?: throw nullFor(view, R.id.loading)
        val overviewCheckGroup = ProgressItemBinding.bind(
            l0.p(R.id.overview_check_group, view) ?: throw nullFor(view, R.id.overview_check_group)
        )
        val phasesLearnGroup = ProgressItemBinding.bind(
            l0.p(R.id.phases_learn_group, view) ?: throw nullFor(view, R.id.phases_learn_group)
        )
        val phasesTestGroup = ProgressItemBinding.bind(
            l0.p(R.id.phases_test_group, view) ?: throw nullFor(view, R.id.phases_test_group)
        )
        val requestButton = l0.p(R.id.request_button, view) as Button?
            ?: throw nullFor(view, R.id.request_button)
        val statusErrorMessage = l0.p(R.id.status_error_message, view) as TextView?
            ?: throw nullFor(view, R.id.status_error_message)
        // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
        val rootView = view as NestedScrollView
        return DialogProgressChecklistBinding(
            alreadyRequestedMessage,
            certificatesWarning,
            checklistDescription,
            close,
            instrumentsGroup,
            loading,
            overviewCheckGroup,
            phasesLearnGroup,
            phasesTestGroup,
            requestButton,
            statusErrorMessage
        )
    }

    // Error raised when a required child view is not in the layout
    private fun nullFor(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
