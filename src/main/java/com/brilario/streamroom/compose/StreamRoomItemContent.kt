package com.brilario.streamroom.compose

import androidx.compose.runtime.Composable
import com.brilario.domain.streamroom.SubscriberModel

/**
 * One tile of the participants grid: the participant's card, whose pin button hands on the
 * participant's stream id.
 */
@Composable
internal fun StreamRoomItemContent(subscriber: SubscriberModel, onPinClick: (String) -> Unit) {
    ParticipantCard(subscriber = subscriber, onPinClick = { StreamRoomItemClick(onPinClick, it)() })
}
