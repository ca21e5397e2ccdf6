/*
 * Names three steps of clearing highlighted children: clear, undo, confirm.
 */
package com.brilario.bff.ui.actions

enum class ChildrenHighlightAction {
    CLEAR_CHILDREN_HIGHLIGHTED,
    UNDO_CLEAR_CHILDREN_HIGHLIGHTED,
    CONFIRM_CLEAR_CHILDREN_HIGHLIGHTED
}
