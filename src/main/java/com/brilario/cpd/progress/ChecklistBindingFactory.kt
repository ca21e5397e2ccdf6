/*
 * Turns the root view of the progress checklist dialog layout into a
 * DialogProgressChecklistBinding by finding each expected child by id and casting it to its widget
 * type. The object is itself a (View) -> binding function, so it can be handed to viewBinding as
 * the factory. If an id is not found, binding stops with a NullPointerException naming that
 * resource. The four checklist rows are bound through ProgressItemBinding.bind on their included
 * views.
 */
package com.brilario.cpd.progress

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.brilario.R
import com.brilario.cpd.databinding.DialogProgressChecklistBinding
import com.brilario.cpd.databinding.ProgressItemBinding

internal object ChecklistBindingFactory : (View) -> DialogProgressChecklistBinding {

    /**
     * Children are looked up in a fixed order and the first missing one throws, so the error names
     * only that id even when several are absent.
     */
    override fun invoke(view: View): DialogProgressChecklistBinding {
        val alreadyRequestedMessage = ViewBindings.findChildViewById<View>(view, R.id.already_requested_message) as TextView?
            ?: throw nullFor(view, R.id.already_requested_message)
        // barrier and checklist_title must exist in the layout but are not passed to the binding,
        // so removing either still makes binding fail.
        ViewBindings.findChildViewById<View>(view, R.id.barrier) as Barrier? ?: throw nullFor(view, R.id.barrier)
        val certificatesWarning = ViewBindings.findChildViewById<View>(view, R.id.certificates_warning) as TextView?
            ?: throw nullFor(view, R.id.certificates_warning)
        val checklistDescription = ViewBindings.findChildViewById<View>(view, R.id.checklist_description) as TextView?
            ?: throw nullFor(view, R.id.checklist_description)
        ViewBindings.findChildViewById<View>(view, R.id.checklist_title) as TextView? ?: throw nullFor(view, R.id.checklist_title)
        val close = ViewBindings.findChildViewById<View>(view, R.id.close) as ImageView?
            ?: throw nullFor(view, R.id.close)
        // The row groups are included layouts, so the found view is not cast but bound as a
        // ProgressItemBinding to reach its label, description and check views.
        val instrumentsGroup = ProgressItemBinding.bind(
            ViewBindings.findChildViewById<View>(view, R.id.instruments_group) ?: throw nullFor(view, R.id.instruments_group)
        )
        val loading = ViewBindings.findChildViewById<View>(view, R.id.loading) as ProgressBar?
            ?: throw nullFor(view, R.id.loading)
        val overviewCheckGroup = ProgressItemBinding.bind(
            ViewBindings.findChildViewById<View>(view, R.id.overview_check_group) ?: throw nullFor(view, R.id.overview_check_group)
        )
        val phasesLearnGroup = ProgressItemBinding.bind(
            ViewBindings.findChildViewById<View>(view, R.id.phases_learn_group) ?: throw nullFor(view, R.id.phases_learn_group)
        )
        val phasesTestGroup = ProgressItemBinding.bind(
            ViewBindings.findChildViewById<View>(view, R.id.phases_test_group) ?: throw nullFor(view, R.id.phases_test_group)
        )
        val requestButton = ViewBindings.findChildViewById<View>(view, R.id.request_button) as Button?
            ?: throw nullFor(view, R.id.request_button)
        val statusErrorMessage = ViewBindings.findChildViewById<View>(view, R.id.status_error_message) as TextView?
            ?: throw nullFor(view, R.id.status_error_message)
        // The root must be a NestedScrollView; any other root type fails this cast with a
        // ClassCastException, even after all child lookups have passed.
        val rootView = view as NestedScrollView
        return DialogProgressChecklistBinding(
            rootView,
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
