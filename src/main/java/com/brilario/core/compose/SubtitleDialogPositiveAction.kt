/*
 * A no-op action passed as the sample subtitle dialog's positive click.
 */
package com.brilario.core.compose

object SubtitleDialogPositiveAction : () -> Unit {

    override fun invoke() = Unit
}
