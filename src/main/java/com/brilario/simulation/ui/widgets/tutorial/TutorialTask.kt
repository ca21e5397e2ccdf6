/*
 * Runnable posted on the tutorial handler: kind 0 shows the tutorial, and any other kind hides it.
 */
package com.brilario.simulation.ui.widgets.tutorial

internal class TutorialTask(
    private val owner: SwipeTutorialView,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> owner.controller?.showTutorial(false)
            else -> owner.controller?.hide()
        }
    }
}
