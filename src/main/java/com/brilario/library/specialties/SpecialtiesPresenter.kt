/*
 * Builds the rows for the specialty page from the repositories and pushes them to the attached
 * view. It reads the cached user's specialty uuids and asks the library repository for sorted
 * specialties. It then shapes them as grid cells or as list rows, depending on the view's mode.
 */
package com.brilario.library.specialties

import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.data.library.LibraryRepositoryImpl
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.domain.library.model.SpecialtyModel
import com.brilario.library.specialties.viewadapter.model.CategoryViewModel
import com.brilario.library.specialties.viewadapter.model.SpecialtyGridModel
import com.brilario.library.specialties.viewadapter.model.SpecialtyHeaderViewModel
import com.brilario.library.specialties.viewadapter.model.SpecialtyListModel

class SpecialtiesPresenter(
    private val libraryRepository: LibraryRepositoryImpl,
    private val userRepository: UserRepositoryImpl
) : SpecialtyLoader {

    /**
     * Must be set before a list-mode load, because only buildItems reads it; reading it while
     * unset throws.
     */
    lateinit var specialtyModel: SpecialtiesModel
    var view: SpecialtiesView? = null

    override fun loadSpecialties(selectedUuid: String?) {

        // With no view attached, the load is skipped without touching either repository.
        val view = view ?: return
        val specialties = libraryRepository
            .getSortedSpecialties(getUserSpecialtyUuids())

        val items = if (view.isListMode) {
            // A null selection falls back to the all-specialties key, so the top category row
            // shows as selected.
            buildItems(specialties, specialtyModel, selectedUuid ?: "all_specialty_uuid")
        } else {
            specialties.map {

                // The total counts all three header kinds; for example, 3 procedures, 2 videos and
                // 1 curriculum give 6.
                val total = it.procedureHeaderUuids.size.plus(it.videoHeaderUuids.size)
                    .plus(it.curriculumHeaderUuids.size)
                SpecialtyGridModel(
                    uuid = it.uuid, icon = it.icon, name = it.name, total = total
                )
            }
        }

        view.showSpecialties(ArrayList(items))
    }

    private fun buildItems(
        specialties: List<SpecialtyModel>,
        model: SpecialtiesModel,
        selectedUuid: String
    ) = ArrayList<ItemCountProvider>().apply {

        val recentItems = libraryRepository.getRecentItems()
        val allSpecialtyIsSelected = selectedUuid == "all_specialty_uuid"

        // Row order is fixed: the all-specialties row counting recent items, then the section
        // header, then one row per specialty, each marked selected when its uuid matches.
        add(
            CategoryViewModel(
                iconDrawableId = model.categoryAllSpecialtyIcon,
                total = recentItems.size,
                name = model.librarySpecialtyPageAllProcedures,
                isSelected = allSpecialtyIsSelected
            )
        )

        add(SpecialtyHeaderViewModel(model.librarySpecialtyPageSecondSectionTitle))

        specialties.forEach {

            add(
                SpecialtyListModel(
                    it.uuid, it.icon, it.name,
                    it.procedureHeaderUuids.size + it.videoHeaderUuids.size + it.curriculumHeaderUuids.size,
                    it.uuid == selectedUuid
                )
            )
        }
    }

    /**
     * Yields an empty list when there is no cached user or the user has no specialties.
     */
    private fun getUserSpecialtyUuids() = userRepository
        .getCachedUser()?.userSpecialties?.run { this.map { it.uuid } }.orEmpty()
}
