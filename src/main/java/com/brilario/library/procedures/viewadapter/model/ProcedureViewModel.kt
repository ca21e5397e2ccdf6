package com.brilario.library.procedures.viewadapter.model

import androidx.annotation.LayoutRes
import com.brilario.ProcedureAppModel
import com.brilario.R
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.domain.library.model.LibraryItemType

/**
 * Row model for one procedure in the list; every instance uses the same layoutRes.
 */
data class ProcedureViewModel(
    val uuid: String,
    val iconUuid: String,
    val iconUrl: String,
    val iconVersion: String,
    val name: String,
    val phaseUuids: List<String>,
    val deepLink: String,
    val itemType: LibraryItemType,
    val author: String,
    val datePublished: String,
    val viewCount: Int,
    val isBookmarked: Boolean,
    val videoCount: Int
) : ItemCountProvider, com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel {
    override fun getViewType() = itemCount

    /**
     * itemCount holds item_procedure_listview, the row layout (not a count), separate from the header and filter/sort layouts.
     */
    @LayoutRes
    override val itemCount = R.layout.item_procedure_listview

    companion object {
        /** The procedure to play, without its icon uuid and with no resume data. */
        @JvmStatic
        fun convert(item: ProcedureViewModel) =
            ProcedureAppModel(item.uuid, item.name, item.iconUrl, item.phaseUuids, item.deepLink, false, null)
    }
}
