/*
 * Stored procedure header: phases and specialties are linked by uuid lists, and the icon is kept
 * only as an asset uuid, unlike the with-asset variant.
 */
package com.brilario.data.library.model.room

import com.brilario.domain.library.model.LabelModel
import com.brilario.domain.library.model.SubSpecialtyModel

data class ProcedureHeaderDbModel(
    val uuid: String,
    val name: String,
    val phaseUuids: List<String>,
    val iconUuid: String,
    val deepLink: String,
    val contentType: String,
    val author: String,
    val specialtyUuids: List<String>,
    val subSpecialties: List<SubSpecialtyModel>,
    val datePublished: String,
    val viewCount: Int,
    val isPurchasable: Boolean,
    val videoCount: Int,
    val labels: List<LabelModel>
)
