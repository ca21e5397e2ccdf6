/*
 * Annotation data edited in the sheet; a null uuid and a null timestamp mark a new annotation.
 */
package com.brilario.video.sheet

internal data class FloatingTextSheetAnnotationModel(
    override val uuid: String?,
    override val content: String,
    val tagLevel: String,
    val noteType: String?,
    val timestamp: Long?
) : FloatingTextSheetModel()
