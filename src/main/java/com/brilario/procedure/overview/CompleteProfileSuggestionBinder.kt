/*
 * Builds a ProcedureHeaderBinding from an inflated root that must be a ConstraintLayout. It looks
 * up five child views by ID and fails fast, naming the resource of the first one that is absent.
 * Only the close view and the complete-profile view are passed into the binding; the other three
 * lookups only check that those views are present.
 */
package com.brilario.procedure.overview

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.R
import com.brilario.procedure.databinding.ProcedureHeaderBinding

object CompleteProfileSuggestionBinder : (View) -> ProcedureHeaderBinding {
    override fun invoke(view: View): ProcedureHeaderBinding {
        // The cast throws ClassCastException if the root is any other view type.
        view as ConstraintLayout
        val completeProfileCloseButton      = ViewBindings.findChildViewById(view, R.id.complete_profile_suggestion_dialog_close) as ImageView?
            ?: return view.missingId(R.id.complete_profile_suggestion_dialog_close)
        val completeProfileCompleteBtn      = ViewBindings.findChildViewById(view, R.id.complete_profile_suggestion_dialog_complete_profile_button) as TextView?
            ?: return view.missingId(R.id.complete_profile_suggestion_dialog_complete_profile_button)
        ViewBindings.findChildViewById(view, R.id.complete_profile_suggestion_dialog_image) as ImageView?
            ?: return view.missingId(R.id.complete_profile_suggestion_dialog_image)
        ViewBindings.findChildViewById(view, R.id.complete_profile_suggestion_dialog_subtitle) as TextView?
            ?: return view.missingId(R.id.complete_profile_suggestion_dialog_subtitle)
        ViewBindings.findChildViewById(view, R.id.complete_profile_suggestion_dialog_title) as TextView?
            ?: return view.missingId(R.id.complete_profile_suggestion_dialog_title)

        return ProcedureHeaderBinding(
            completeProfileCloseButton,
            completeProfileCompleteBtn
        )
    }

    /**
     * Returning Nothing lets this call stand after the elvis operator in each lookup. The message
     * carries the full resource name from getResourceName rather than the raw integer ID.
     */
    private fun View.missingId(id: Int): Nothing {
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
