/*
 * Renders one pager page from its index, acting as the page lambda that takes the page, a Composer
 * and change bits. The index is tested against 0 for the main feed, then the shared, pinned and
 * participants indexes in that order, so if two indexes coincide the first matching branch wins.
 * Each subscriber screen reads its subscriber from a State and may hand down a copy instead of the
 * stored value. Change bits from the two captured integers are shifted into each child's changed
 * or mask argument.
 */
package com.brilario.streamroom.compose

import androidx.compose.foundation.pager.r
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.brilario.domain.streamroom.SubscriberModel
import com.brilario.streamroom.telestration.Telestrator
import timber.log.Timber

internal class StreamPageContent(private val pagerState: r, private val mainFeed: State<SubscriberModel?>, private val isTelestrationActive: State<Boolean>, private val isStreamMuted: State<Boolean>, private val telestrator: Telestrator, private val outerChanged: Int, private val innerChanged: Int, private val sharedPageIndex: Int, private val sharedSubscriber: State<SubscriberModel?>, private val pinnedPageIndex: Int, private val pinnedSubscriber: State<SubscriberModel?>, private val onQueryChanged: (String) -> Unit, private val participantsPageIndex: Int, private val participants: State<List<SubscriberModel>>, private val onParticipantsChanged: Function2<List<SubscriberModel>, List<SubscriberModel>, Unit>) : Function3<Int, Composer, Int, Unit> {
    override operator fun invoke(page: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // The page slot is changed masked by 14; when the caller left it unset, the composer is
        // asked whether page changed, adding 4 if so and 2 if not.
        if (changed and 14 == 0) dirty = dirty or if (composer.changed(page)) 4 else 2
        // The body is skipped only when dirty masked with 91 equals 18 and the composer is
        // skipping; for example, changed 16 with an unchanged page gives dirty 18 and may skip,
        // while changed 0 gives 2 and always runs.
        if (dirty and 91 != 18 || !composer.skipping) {
            // A page that is not the settled current page gets a copy of its subscriber with one flag cleared
            if (page == 0) {
                composer.startReplaceableGroup(-600755958)
                val screenModifier = Modifier.testTag("MainFeedScreen")
                // The copy is made when pagerState.k() is not 0 or pagerState.b() is true; a null
                // mainFeed stays null through the safe call.
                val subscriber = if (pagerState.k() != 0 || pagerState.b()) mainFeed.value?.copy(isMainFeed = false) else mainFeed.value
                // Outer bits 16–18 and inner bits 19–21 are moved into bits 7–9 and 10–12 of the
                // child's changed value.
                MainFeedContent(modifier = screenModifier, subscriber = subscriber, isTelestrationActive = isTelestrationActive, isStreamMuted = isStreamMuted, telestrator = telestrator, composer = composer, changed = 32838 or (outerChanged shr 9 and 896) or
                        (innerChanged shr 9 and 7168), mask = 0)
                composer.endReplaceableGroup()
            } else if (page == sharedPageIndex) {
                composer.startReplaceableGroup(-600755434)
                val screenModifier = Modifier.testTag("SharedScreen")
                val subscriber = if (pagerState.k() != sharedPageIndex || pagerState.b()) sharedSubscriber.value?.copy(isMainFeed = false) else sharedSubscriber.value
                // Unlike the main feed, no mute state or telestrator is given here and mask is 24
                // instead of 0; only outer bits 16–18 are forwarded.
                MainFeedContent(modifier = screenModifier, subscriber = subscriber, isTelestrationActive = isTelestrationActive, isStreamMuted = null, telestrator = null, composer = composer, changed = 70 or
                        (outerChanged shr 9 and 896), mask = 24)
                composer.endReplaceableGroup()
            } else if (page == pinnedPageIndex) {
                composer.startReplaceableGroup(-600755010)
                val screenModifier = Modifier.testTag("PinnedParticipantScreen")
                val subscriber = if (pagerState.k() != pinnedPageIndex || pagerState.b()) pinnedSubscriber.value?.copy(isMainFeed = false) else pinnedSubscriber.value
                // Arguments are positional; outer bits 10–12 land in bits 7–9.
                ParticipantCard(70 or
                        (outerChanged shr 3 and 896), 8, composer, screenModifier, subscriber, onQueryChanged, false)
                composer.endReplaceableGroup()
            } else if (page == participantsPageIndex) {
                composer.startReplaceableGroup(-600754581)
                // Gets the whole participants State rather than its value, with inner bits 10–12,
                // outer bits 10–12 and outer bits 19–21 packed into bits 1–3, 4–6 and 7–9 of mask.
                StreamParticipantsView(participantsState = participants, onQueryChanged = onQueryChanged, onStateChanged = onParticipantsChanged, composer = composer, mask = (innerChanged shr 9 and 14) or
                        (outerChanged shr 6 and 112) or
                        (outerChanged shr 12 and 896))
                composer.endReplaceableGroup()
            } else {
                // An unmatched page still opens and closes its own group so the group structure
                // stays balanced, then passes a message to Timber.c and draws nothing.
                composer.startReplaceableGroup(-600754288)
                composer.endReplaceableGroup()
                Timber.c("Page does not exist")
            }
        } else composer.skipToGroupEnd()
    }
}
