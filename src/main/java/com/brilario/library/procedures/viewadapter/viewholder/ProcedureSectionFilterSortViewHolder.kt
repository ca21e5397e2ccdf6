/*
 * Binds the filter/sort bar row from a ProcedureSectionFilterSortViewModel. Construction resolves
 * every child view the layout needs and fails at once if one is absent. bind then sets the sort
 * icon style, wires the sort and clear-filters callbacks, and shows one state: the result count,
 * the no-results panel with or without its clear button, or nothing. The callbacks come from the
 * constructor, so the holder only reports taps and leaves sorting and filter clearing to its
 * owner.
 */
package com.brilario.library.procedures.viewadapter.viewholder

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brilario.R
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.toDrawableCompat
import com.brilario.library.databinding.ItemProcedureFilterSortBinding
import com.brilario.library.databinding.NoResultsBinding
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionFilterSortViewModel

class ProcedureSectionFilterSortViewHolder(
    view: View,
    internal val onSortClick: () -> Unit,
    internal val onClearFiltersClick: () -> Unit
) : RecyclerView.ViewHolder(view) {
    
    // Child views are looked up one by one; a missing one fails with its resource name
    private val binding: ItemProcedureFilterSortBinding = run bindRoot@{
        // missingId is advanced before each lookup, and each later lookup is nested inside the
        // previous null check, so the exception at the end names the first required view that was
        // not found.
        var missingId = R.id.filter_clear_filters_top
        val filterClearFiltersTop = ViewBindings.findChildViewById<Button>(view, R.id.filter_clear_filters_top)
        if (filterClearFiltersTop != null) {
            missingId = R.id.filter_sort_icon
            val filterSortIcon = ViewBindings.findChildViewById<ImageButton>(view, R.id.filter_sort_icon)
            if (filterSortIcon != null) {
                missingId = R.id.no_results_layout
                val noResultsView = ViewBindings.findChildViewById<View>(view, R.id.no_results_layout)
                if (noResultsView != null) {
                    // The no-results panel is an included layout, so its children are searched
                    // under noResultsView rather than the row root, with a separate missing-id
                    // tracker; the cast below throws ClassCastException if that view is not a
                    // ConstraintLayout.
                    val noResultsLayout: NoResultsBinding = run bindNoResults@{
                        var missingNoResultsId = R.id.filter_clear_filters_no_results
                        val filterClearFiltersNoResults =
                            ViewBindings.findChildViewById<Button>(noResultsView, R.id.filter_clear_filters_no_results)
                        if (filterClearFiltersNoResults != null) {
                            missingNoResultsId = R.id.no_results_description
                            val noResultsDescription =
                                ViewBindings.findChildViewById<TextView>(noResultsView, R.id.no_results_description)
                            if (noResultsDescription != null) {
                                missingNoResultsId = R.id.no_results_image
                                val noResultsImage =
                                    ViewBindings.findChildViewById<ImageView>(noResultsView, R.id.no_results_image)
                                if (noResultsImage != null) {
                                    val noResultsRoot = noResultsView as ConstraintLayout
                                    missingNoResultsId = R.id.no_results_title
                                    val noResultsTitle =
                                        ViewBindings.findChildViewById<TextView>(noResultsView, R.id.no_results_title)
                                    if (noResultsTitle != null) {
                                        return@bindNoResults NoResultsBinding(
                                            noResultsRoot,
                                            filterClearFiltersNoResults,
                                            noResultsDescription,
                                            noResultsImage,
                                            noResultsTitle
                                        )
                                    }
                                }
                            }
                        }
                        throw NullPointerException(
                            "Missing required view with ID: " +
                                noResultsView.resources.getResourceName(missingNoResultsId)
                        )
                    }
                    // sort_result_count is looked up only after the no-results panel has bound
                    // fully, and the row root must itself be a ConstraintLayout.
                    missingId = R.id.sort_result_count
                    val sortResultCount = ViewBindings.findChildViewById<TextView>(view, R.id.sort_result_count)
                    if (sortResultCount != null) {
                        return@bindRoot ItemProcedureFilterSortBinding(
                            view as ConstraintLayout,
                            filterClearFiltersTop,
                            filterSortIcon,
                            noResultsLayout,
                            sortResultCount
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * itemCount both selects the plural form and fills the format argument, so counts of 1 and 5
     * may pick different plural strings, each showing its own number.
     */
    fun videoCountQuantityString(itemCount: Int): String =
        binding.root.context.resources.getQuantityString(
            R.plurals.search_video_plural, itemCount, itemCount
        )

    fun bind(model: ProcedureSectionFilterSortViewModel) {
        // Set the icons color
        val (filterIconId, filterIconBackground) = if(model.filtered)
            R.drawable.ic_filter_sort_active to R.drawable.background_selected_outlined_rounded
        else R.drawable.ic_filter_sort to R.drawable.background_transparent_rounded

        val iconTintedDrawable =
            filterIconId.toDrawableCompat(binding.root.context)
        // Listeners are set on every bind, replacing any earlier ones, so a recycled holder keeps
        // calling the constructor's callbacks; both clear buttons run the same callback.
        binding.filterClearFiltersTop.setOnClickListener { onClearFiltersClick() }
        binding.noResultsLayout.filterClearFiltersNoResults.setOnClickListener { onClearFiltersClick() }
        binding.iconImage.apply {
            setImageDrawable(iconTintedDrawable)
            setBackgroundResource(filterIconBackground)
            setOnClickListener { onSortClick() }
        }

        val itemCount = model.resultCount

        // Populated search, filter and result count
        binding.sortResultCount.apply {
            // Branch order matters: filtered is tested before searched, so a model with both flags
            // and resultCount 0 shows the no-results panel with its clear button, and with
            // resultCount 4 shows the top clear button and the count. A negative count with either
            // flag matches no branch and leaves the views as an earlier bind left them.
            when {
                itemCount == 0 && model.filtered -> {
                    binding.filterClearFiltersTop.hide()
                    binding.noResultsLayout.noResultsLayout.show()
                    binding.noResultsLayout.filterClearFiltersNoResults.show()
                    hide()
                }

                itemCount > 0 && model.filtered -> {
                    binding.filterClearFiltersTop.show()
                    binding.noResultsLayout.noResultsLayout.hide()
                    text = videoCountQuantityString(itemCount)
                    show()
                }

                // A search with no results shows the panel but hides its clear button, since
                // filtered is false by this point and there is no filter to clear.
                itemCount == 0 && model.searched -> {
                    binding.filterClearFiltersTop.hide()
                    binding.noResultsLayout.noResultsLayout.show()
                    hide()
                    binding.noResultsLayout.filterClearFiltersNoResults.hide()
                }

                itemCount > 0 && model.searched -> {
                    binding.filterClearFiltersTop.hide()
                    binding.noResultsLayout.noResultsLayout.hide()
                    text = videoCountQuantityString(itemCount)
                    show()
                }

                // With neither filter nor search active, the count, the top clear button and the
                // panel are all hidden whatever resultCount is.
                !model.filtered && !model.searched -> {
                    binding.filterClearFiltersTop.hide()
                    binding.noResultsLayout.noResultsLayout.hide()
                    hide()
                }

                else -> Unit
            }
        }

    }

    companion object {
        const val viewType = 0
    }
}
