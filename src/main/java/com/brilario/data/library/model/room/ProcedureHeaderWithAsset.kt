/*
 * Procedure header joined with its icon asset: iconUrl and iconVersion are nullable, so a header
 * can exist without them; it carries no purchasable flag.
 */
package com.brilario.data.library.model.room

import com.brilario.domain.library.model.LabelModel
import com.brilario.domain.library.model.SubSpecialtyModel

data class ProcedureHeaderWithAsset(
    val uuid: String,
    val name: String,
    val phaseUuids: List<String>,
    val deepLink: String,
    val contentType: String,
    val author: String,
    val specialtyUuids: List<String>,
    val subSpecialties: List<SubSpecialtyModel>,
    val datePublished: String,
    val viewCount: Int,
    val videoCount: Int,
    val iconUuid: String,
    val iconUrl: String?,
    val iconVersion: Int?,
    val labels: List<LabelModel>
)
