package com.brilario.profile

/**
 * Closes the given actions sheet. It is used as the permission dialog's closing callback.
 */
class DismissSheetAction(private val fragment: ProfilePictureActionsFragment) : () -> Unit {

  override operator fun invoke() {
    val currentDialog = fragment.dialog
    if (currentDialog is com.google.android.material.bottomsheet.BottomSheetDialog) {
      // Makes sure the sheet behavior exists before the dialog is dismissed
      currentDialog.behavior
    }
    fragment.dismiss()
  }
}
