/*
 * Holds composable lambdas in a companion object: a chevron icon tinted with a palette colour, a
 * snackbar renderer, and two previews that fill the stream screen and the participants grid with
 * placeholder SubscriberModel data. The previews wrap fixed values in rememberUpdatedState so they
 * fit parameters that expect State, and they pass empty lambdas as callbacks, so their controls do
 * nothing.
 */
package com.brilario.streamroom.compose

import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.painterResource
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Snackbar
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.streamroom.SubscriberModel
import com.brilario.streamroom.telestration.Telestrator

/**
 * The class has no members of its own. Everything lives on the companion, so the lambdas are
 * reached through the class name without creating an instance.
 */
class StreamRoomComposables {
    companion object {
        /**
         * The content description is empty, so accessibility services announce nothing for this
         * icon.
         */
        val chevronIconLambda: @Composable () -> Unit = {
            Icon(painterResource(R.drawable.ic_chevron_white), "", tint = ColorPalette.colorSwatch11)
        }

        /**
         * Hands each SnackbarData from a snackbar host straight to the app's own Snackbar
         * composable.
         */
        val dataItemLambda: @Composable (SnackbarData) -> Unit = { data ->
            Snackbar(data)
        }

        // Stream screen filled with empty placeholder participants
        val streamScreenPreview: @Composable () -> Unit = {
            StreamScreen(
                rememberUpdatedState(SubscriberModel()),
                rememberUpdatedState(SubscriberModel()),
                rememberUpdatedState(SubscriberModel()),
                rememberUpdatedState((0 until 15).map { SubscriberModel() }),
                rememberUpdatedState(false),
                rememberUpdatedState(true),
                rememberUpdatedState(false),
                SnackbarHostState(),
                {
                }, {
                }, {
                }, {
                }, {
                }, {
                },
                Telestrator(CoroutineDispatchers()),
                rememberUpdatedState(false),
                { _, _ ->
                }
            )
        }

        // Participants grid with alternating placeholder states
        val participantsGridPreview: @Composable () -> Unit = {
            ParticipantsGrid(
                (0 until 15).map {
                    // Even indices are speaking; odd ones are muted, so both states show side by
                    // side.
                    SubscriberModel(
                        streamId = "$it id",
                        isSurgeon = false,
                        isSpeaking = it % 2 == 0,
                        name = "My Name is $it",
                        isAudioEnabled = it % 2 == 0
                    )
                }, {
                }
            )
        }
    }
}
