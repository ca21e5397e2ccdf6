/*
 * Callable action that resets the presenter's player controller.
 */
package com.brilario.video.sheet

internal class ResetSheetAction(
    private val owner: FloatingTextSheetPresenter,
) : () -> Unit {
    override fun invoke() {
        owner.playerController.reset()
    }
}
