package com.brilario.library.procedures.viewadapter.viewholder

/**
 * A ViewHolder "update" payload contract for [ProcedureItemViewHolder].
 *
 * @param isBookmarked Whether the corresponding procedure has been marked as bookmarked or not.
 */
data class ProcedureItemsViewHolderPayload(val isBookmarked: Boolean)
