/*
 * Defines the fixed set of annotation kinds. Each kind bundles string resources for its title,
 * input hint and new-item title, along with a maximum text length and a string key. The class is
 * sealed and its constructor is private, so these three nested objects are the only instances.
 */
package com.brilario.video.sheet

import androidx.annotation.StringRes
import com.brilario.R

/**
 * An object that is created for every possible annotation type and holds information about them.
 */
sealed class AnnotationType private constructor(
    @StringRes val titleRes: Int,
    @StringRes val hintRes: Int,
    @StringRes val newTitleRes: Int,
    val maxLength: Int,
    val key: String,
) {
    @Suppress("UndocumentedPublicClass")
    object KeyStepType : AnnotationType(
        titleRes = R.string.workflow_key_step,
        hintRes = R.string.workflow_enter_key_step,
        newTitleRes = R.string.workflow_new_key_step,
        maxLength = 1000,
        key = "key_step"
    )

    @Suppress("UndocumentedPublicClass")
    object NoteType : AnnotationType(
        titleRes = R.string.generic_note,
        hintRes = R.string.workflow_enter_note,
        newTitleRes = R.string.workflow_new_note,
        maxLength = 1000,
        key = "note"
    )

    /**
     * Objectives are capped at 100 characters, while key steps and notes allow 1000.
     */
    @Suppress("UndocumentedPublicClass")
    object ObjectiveType : AnnotationType(
        titleRes = R.string.generic_objective,
        hintRes = R.string.workflow_enter_objective,
        newTitleRes = R.string.workflow_new_objective,
        maxLength = 100,
        key = "objective"
    )
}
