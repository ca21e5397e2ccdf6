/*
 * Binds a filter-and-sort dialog layout to a controller. Each checkable row forwards taps to the
 * controller, together with a shared option object from the companion. The rows are then checked,
 * bolded, shown or hidden to match the controller's current options and the user's specialties.
 * Implementers supply render, which the Done button calls. bindFilterSortView reads the
 * controller's options once per call, so they must be set before it runs.
 */
package com.brilario.filtersort

import android.graphics.Typeface
import android.view.View
import android.widget.CheckedTextView
import com.brilario.core.extensions.setVisible
import com.brilario.databinding.FilterSortDialogBinding

interface FilterSortView {

    fun render()

    /**
     * Each tap passes the implementing view and the fixed option instance to the controller; every
     * call site below passes one of the companion's shared instances.
     */
    private fun CheckedTextView.bindOptionClick(
        presenter: FilterSortController,
        filterSortView: FilterSortView, option: FilterOption
    ) {
        this.setOnClickListener {
            presenter.onFilterOptionChosen(filterSortView, option)
        }
    }

    /**
     * Keeps the checkmark and the font weight in step: checked rows are bold, and unchecked rows
     * go back to normal weight.
     */
    private fun CheckedTextView.applyCheckedState(isSelected: Boolean) {
        isChecked = isSelected
        if (isSelected) {
            setTypeface(typeface, Typeface.BOLD)
        } else {
            // Typeface.create derives a normal-style variant of the current typeface; passing
            // NORMAL to setTypeface(typeface, style) would leave an already bold typeface bold.
            setTypeface(Typeface.create(typeface, Typeface.NORMAL))
        }
    }

    fun bindFilterSortView(
        rootView: View,
        presenter: FilterSortController
    ) {
        // The binding wraps an already inflated root, so that layout must contain every view
        // referenced below.
        val binding = FilterSortDialogBinding.bind(rootView)

        with(binding) {
            // Inside with, the receiver is the binding, so this@FilterSortView is needed to pass
            // the implementing view rather than the binding.
            filterSpecialty.bindOptionClick(presenter, this@FilterSortView, FilterSortView.speciality)
            filterSubspecialties.bindOptionClick(presenter, this@FilterSortView, FilterSortView.subspecialty)

            filterOffline.bindOptionClick(presenter, this@FilterSortView, FilterSortView.offline)
            filterBookmarked.bindOptionClick(presenter, this@FilterSortView, FilterSortView.bookmarked)

            filterTypeCurriculum.bindOptionClick(presenter, this@FilterSortView, FilterSortView.typeCurriculum)
            filterTypeSimulation.bindOptionClick(presenter, this@FilterSortView, FilterSortView.typeSimulation)
            filterTypeVideo.bindOptionClick(presenter, this@FilterSortView, FilterSortView.typeVideo)
            filterTypeVideoSimulation.bindOptionClick(presenter, this@FilterSortView, FilterSortView.typeVbs)

            sortSubspecialties.bindOptionClick(presenter, this@FilterSortView, FilterSortView.sortSubspecialties)
            sortTitle.bindOptionClick(presenter, this@FilterSortView, FilterSortView.sortTitle)
            sortRecent.bindOptionClick(presenter, this@FilterSortView, FilterSortView.sortRecent)
            sortPopular.bindOptionClick(presenter, this@FilterSortView, FilterSortView.sortPopular)

            // Done only triggers the implementer's render; it does not notify the controller
            // itself.
            filterDone.setOnClickListener { render() }
        }

        // apply initial state
        val options = presenter.options

        // Specialty, subspecialty, offline and bookmarked rows are set both ways; for type and
        // sort, only the matching row is set to checked here.
        with(binding) {

            // filter specialty
            filterSpecialty.applyCheckedState(options.filterByUsersSpecialtyUuids.isNotEmpty())

            // filter subspecialty
            filterSubspecialties.applyCheckedState(options.filterByUserSubSpecialtyUuids.isNotEmpty())

            // offline
            filterOffline.applyCheckedState(options.filterOffline)

            // bookmarked
            filterBookmarked.applyCheckedState(options.filterBookmarked)

            // type
            val filterType = options.filterByType
            // typeString is compared with the same keys the companion's FilterTypeItem instances
            // use; an unknown or empty type checks no type row.
            when (filterType.typeString) {
                "filter_type_simulation" -> filterTypeSimulation.applyCheckedState(true)
                "filter_type_vbs" -> filterTypeVideoSimulation.applyCheckedState(true)
                "filter_type_video" -> filterTypeVideo.applyCheckedState(true)
                "filter_type_curriculum" -> filterTypeCurriculum.applyCheckedState(true)
                else -> {
                    // nothing
                }
            }

            // sort order
            val sortOption = options.sortOption
            // TITLE and any value not listed fall to the else branch, so some sort row is always
            // checked, with title as the fallback.
            when (sortOption) {
                SortOption.MOST_RECENT -> sortRecent.applyCheckedState(true)
                SortOption.MOST_POPULAR -> sortPopular.applyCheckedState(true)
                SortOption.SUB_SPECIALTIES -> sortSubspecialties.applyCheckedState(true)
                else -> sortTitle.applyCheckedState(true)
            }

            // show each specialty filter only when it has something to choose from
            val doDisplaySelectedSpecialtyFilter =
                presenter.specialtyFilter && presenter.getUserSpecialtyUuids().isNotEmpty()
            // The label and its icon are toggled together, so a hidden row leaves no icon behind.
            filterSpecialty.setVisible(doDisplaySelectedSpecialtyFilter)
            filterSpecialtyIcon.setVisible(doDisplaySelectedSpecialtyFilter)
            // Unlike the specialty row, this one depends on no controller flag, only on the user
            // having subspecialty UUIDs.
            val doDisplaySelectedSubSpecialtyFilter =
                presenter.getUserSubSpecialtyUuids().isNotEmpty()
            filterSubspecialties.setVisible(doDisplaySelectedSubSpecialtyFilter)
            filterSubspecialtiesIcon.setVisible(doDisplaySelectedSubSpecialtyFilter)
        }
    }

    /**
     * Shared option instances passed to the controller by every bound view. FilterTypeItem and
     * SortItem are accepted where a FilterOption is expected, and their keys match the type
     * strings checked above.
     */
    companion object FilterSortOptionSet {
        val speciality = FilterOption("filter_speciality")
        val subspecialty = FilterOption("filter_subspecialty")

        val offline = FilterOption("filter_offline")
        val bookmarked = FilterOption("filter_bookmarked")

        val typeCurriculum = FilterTypeItem("filter_type_curriculum")
        val typeSimulation = FilterTypeItem("filter_type_simulation")
        val typeVideo = FilterTypeItem("filter_type_video")
        val typeVbs = FilterTypeItem("filter_type_vbs")

        val sortSubspecialties = SortItem("sort_subspecialties")
        val sortTitle = SortItem("sort_title")
        val sortRecent = SortItem("sort_recent")
        val sortPopular = SortItem("sort_popular")

        val defaultInstance = ClearFiltersOption()
    }
}
