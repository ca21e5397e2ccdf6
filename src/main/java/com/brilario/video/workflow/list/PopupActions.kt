/*
 * Callbacks fired by the two entries of EditDeletePopup.
 */
package com.brilario.video.workflow.list

interface PopupActions {
    fun onEdit()
    fun onDelete()
}
