/*
 * Composable that routes system back presses, while it stays composed, to the newest onBack
 * lambda.
 */
package com.brilario.core.compose

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun BackHandler(
    backDispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher,
    onBack: () -> Unit,
) {
    // Updated state lets the remembered callback call the newest lambda without being recreated.
    val currentOnBack by rememberUpdatedState(onBack)

    val backCallback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                currentOnBack()
            }
        }
    }

    // A changed dispatcher disposes the old registration first; a null dispatcher registers
    // nothing.
    DisposableEffect(backDispatcher) {

        backDispatcher?.addCallback(backCallback)

        BackCallbackHandle(backCallback)
    }
}
