package com.brilario.library.procedures

import com.brilario.domain.library.model.ProcedureHeaderModel
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel

object ProcedureViewModelMapper {
    /**
     * phaseUuids is copied into a new ArrayList, so it is separate from the header model's
     * collection. The icon version becomes a string.
     */
    fun toViewModel(from:ProcedureHeaderModel) = ProcedureViewModel(
        uuid = from.uuid,
        name = from.name,
        phaseUuids = ArrayList(from.phaseUuids),
        iconUuid = from.icon.uuid,
        iconUrl = from.icon.url,
        iconVersion = from.icon.version.toString(),
        deepLink = from.deepLink,
        itemType = from.itemType,
        author = from.author,
        datePublished = from.datePublished,
        viewCount = from.viewCount,
        isBookmarked = from.isBookmarked,
        videoCount = from.videoCount
    )
}
