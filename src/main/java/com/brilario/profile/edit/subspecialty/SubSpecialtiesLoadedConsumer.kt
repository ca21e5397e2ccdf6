/*
 * Turns loaded sub-specialties into view models, marks those whose uuid is in the preselected
 * list, then hands a new list to the view and hides loading.
 */
package com.brilario.profile.edit.subspecialty

import com.brilario.domain.user.UserSubSpecialtyModel
import com.brilario.profile.edit.subspecialty.model.SubSpecialtyViewModel

class SubSpecialtiesLoadedConsumer(
    private val presenter: SubSpecialtyPresenter,
    private val selectedUuids: ArrayList<String>?) : (List<UserSubSpecialtyModel>) -> Unit {

    override fun invoke(subSpecialties: List<UserSubSpecialtyModel>) {
        val subSpecialtiesModel = subSpecialties.map {
            SubSpecialtyViewModel(it.uuid, it.name)
        }

        // A null list leaves every item unselected, and preselected uuids that match no loaded
        // item are ignored.
        selectedUuids?.also { selectedItemIds ->
            subSpecialtiesModel.forEach { modelItem ->
                if (selectedItemIds.contains(modelItem.uuid)) {
                    modelItem.selected = true
                }
            }
        }

        presenter.view?.apply {
            showSubSpecialties(ArrayList(subSpecialtiesModel))
            hideLoading()
        }
    }
}
