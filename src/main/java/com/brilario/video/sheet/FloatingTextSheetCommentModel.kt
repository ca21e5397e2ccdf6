/*
 * Comment data edited in the sheet, with an optional parent comment uuid.
 */
package com.brilario.video.sheet

internal data class FloatingTextSheetCommentModel(
    override val uuid: String,
    override val content: String,
    val parentCommentUuid: String?
) : FloatingTextSheetModel()
