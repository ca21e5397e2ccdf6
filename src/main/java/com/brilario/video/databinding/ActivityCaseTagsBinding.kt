/*
 * Holds the case tags screen's views. bind looks each one up under the given root in constructor
 * order and casts the root to LinearLayout; getRoot hands that root back.
 */
package com.brilario.video.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.chip.ChipGroup
import com.brilario.R

/**
 * Views of the case tags screen (activity_case_tags). bind throws, naming the first missing view.
 */
class ActivityCaseTagsBinding private constructor(
    private val rootLayout: LinearLayout,
    val inputChipGroup: ChipGroup,
    val inputField: EditText,
    val caseTagsList: ListView,
    val loadingProgress: ProgressBar,
    val saveButton: Button
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        fun bind(view: View): ActivityCaseTagsBinding {
            // find's type parameter is inferred from the constructor slot each call fills, so one
            // helper serves every view type; a null lookup is reported by the id's resource name
            // rather than its number.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityCaseTagsBinding(
                view as LinearLayout,
                find(R.id.input_chip_group),
                find(R.id.case_tags_input),
                find(R.id.case_tags_list),
                find(R.id.case_tags_loading),
                find(R.id.case_tags_save)
            )
        }
    }
}
