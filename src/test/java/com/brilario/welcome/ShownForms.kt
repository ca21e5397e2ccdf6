package com.brilario.welcome

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.brilario.blankControls
import com.brilario.nameOf
import com.brilario.shownLeaves
import com.google.android.material.textfield.TextInputLayout

/** The hint that an empty field shows: its text input layout's, or its own. */
fun hintOf(field: EditText): CharSequence? {
    var parent = field.parent
    while (parent is View) {
        if (parent is TextInputLayout && parent.isHintEnabled && !parent.hint.isNullOrBlank()) return parent.hint
        parent = parent.parent
    }
    return field.hint
}

/**
 * [blankControls] less the empty fields that read their hint and the check boxes that draw their box (their words
 * beside them): a form's shown controls that show nothing.
 */
fun blankFormControls(root: View): List<String> {
    val showing = shownLeaves(root).filter {
        (it is EditText && it.text.isEmpty() && !hintOf(it).isNullOrBlank()) || (it is CompoundButton && it.buttonDrawable != null)
    }.map(::nameOf)
    return blankControls(root).filterNot { it in showing }
}

/** Whether a text that reads [text] is among the views shown under root. */
fun View.showsText(text: CharSequence): Boolean = shownLeaves(this).any { it is TextView && it.text.toString() == text.toString() }
