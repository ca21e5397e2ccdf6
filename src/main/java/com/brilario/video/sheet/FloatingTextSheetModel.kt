/*
 * Sealed base of the annotation and comment sheet models that saveModel branches on.
 */
package com.brilario.video.sheet

internal sealed class FloatingTextSheetModel {
    abstract val content: String

    abstract val uuid: String?
}
