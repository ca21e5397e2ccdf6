/*
 * Compose UI for a stream room: a horizontal pager whose first page is the main feed, followed by
 * optional pages for a shared screen and a pinned participant, and a last page for the other
 * participants. The participants page splits the subscriber list into vertical pages, sized from
 * the measured layout, and shows each page in a three-column grid. Two effects tell the caller
 * which subscribers are on the shown vertical page and which are not, through
 * notifyVisibilityChanged. The pager indicator, snackbar, optional back bar and right-side buttons
 * are drawn over the pager in one Box, and taps on it toggle whether the controls show.
 */
package com.brilario.streamroom.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.LoadingIndicator
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.domain.streamroom.SubscriberModel
import com.brilario.streamroom.telestration.TelestrateScreen
import com.brilario.streamroom.telestration.Telestrator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Shows the vertical pager position as a one-based "current/total" label above a pager icon; page
 * index 0 of 3 pages reads "1/3".
 */
@Composable
fun ParticipantsCounter(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    totalCount: Int
) {
    Column(modifier) {
        Text(
            text = "${pagerState.currentPage + 1}/$totalCount",
            modifier = Modifier.testTag("ParticipantsIndicatorText"),
            style = TextStyle(
                color = ColorPalette.colorSwatch14,
                fontWeight = FontWeight.Bold,
            )
        )

        Image(
            painter = painterResource(id = R.drawable.ic_participants_pager),
            contentDescription = "Participants pager count"
        )
    }
}

/**
 * Draws one 16:9 feed slot in a Box: the subscriber's StreamView, or a placeholder if there is no
 * subscriber. A telestration layer can be drawn on top of either.
 */
@Composable
internal fun MainFeedContent(
    modifier: Modifier = Modifier,
    mainFeedSubscriber: SubscriberModel?,
    loadingState: State<Boolean>,
    isRTCConnecting: State<Boolean> = mutableStateOf(false),
    telestrator: Telestrator? = null
) = Box {
    // With no subscriber, the loading flag picks which string resource the centered placeholder
    // text shows.
    if (mainFeedSubscriber == null) {
        Box(
            modifier.fillMaxSize().aspectRatio(16 / 9F).background(ColorPalette.colorSwatch6)
        ) {
            val text =
                if (loadingState.value) stringResource(R.string.main_stream_feed_error) else stringResource(
                    R.string.main_feed_not_streaming
                )
            Text(
                text, modifier = Modifier
                    .background(ColorPalette.colorSwatch6)
                    .align(Alignment.Center)
                    .testTag("MainFeedText"), textAlign = TextAlign.Center, color = ColorPalette.colorSwatch11
            )
            // The spinner is drawn after the text, so it sits over it at the center, and only
            // while loading.
            if (loadingState.value) LoadingIndicator(Modifier.align(Alignment.Center).testTag("StreamingLoading"))
        }
    } else {
        StreamView(modifier.aspectRatio(16 / 9F), subscriber = mainFeedSubscriber)
    }
    // TelestrateScreen is placed after the feed in the same Box, so it is drawn over it at the
    // same 16:9 ratio; only the main-feed page passes a telestrator.
    if (telestrator != null) {
        TelestrateScreen(
            modifier = Modifier.aspectRatio(16 / 9F), telestratorState = isRTCConnecting, telestrator = telestrator
        )
    }
}

/**
 * Pages the participants vertically, sizing each page from the space this Box is given, and
 * reports visible and hidden subscribers to onParticipantsVisibilityChanged.
 */
@Composable
internal fun StreamParticipantsView(
    subscribersState: State<List<SubscriberModel>>,
    onPinClick: (String) -> Unit,
    onParticipantsVisibilityChanged: (visibleSubscribers: List<SubscriberModel>, invisibleSubscribers: List<SubscriberModel>) -> Unit,
) {
    val density = LocalDensity.current
    // Upper bound on items per vertical page, which is three full rows of the three-column grid.
    val maxItemsPerPage = 9
    // Holds 0 until the first layout pass measures the Box; the onGloballyPositioned callback
    // below writes it, and the effects read it.
    val columnsPerPageState = remember { mutableStateOf(0) }
    val columnsPerPage by columnsPerPageState
    // A page size of 0 falls back to one subscriber per page, so chunked never gets 0, which it
    // rejects.
    val pages = subscribersState.value.chunked(if (columnsPerPage > 0) columnsPerPage else 1)
    val pageCount = pages.size
    // The page-count lambda is read again on recomposition, so the pager follows pageCount as
    // subscribers or page size change.
    val pagerState = rememberPagerState { pageCount }

    // Reports visibility again whenever the settled page or the page size changes; it uses
    // settledPage, so it does not fire for pages passed over mid-swipe.
    LaunchedEffect(pagerState, subscribersState) {
        snapshotFlow { pagerState.settledPage to columnsPerPageState.value }
            .collect { (newPage, columns) ->
                notifyVisibilityChanged(subscribersState, columns, newPage, onParticipantsVisibilityChanged)
            }
    }

    // Reports visibility when the subscriber list changes, ignoring empty lists and any change
    // that keeps the same size and the same streamId at every index. For example, [a, b] to [b, a]
    // reports, while [a, b] updated only in other fields does not.
    LaunchedEffect(subscribersState) {
        snapshotFlow { subscribersState.value }
            .filter { it.isNotEmpty() }
            .distinctUntilChanged { old, new ->
                old.size == new.size && old.mapIndexed { index, subscriber ->
                    new.getOrNull(index)?.streamId == subscriber.streamId
                }.all { it }
            }.collect {
                // Unlike the effect above, this one uses currentPage, so a list change during a
                // swipe reports for the page the pager is on now.
                notifyVisibilityChanged(subscribersState, columnsPerPageState.value, pagerState.currentPage, onParticipantsVisibilityChanged)
            }
    }

    // The page size is worked out from this Box's measured size on each layout pass.
    Box(Modifier
            .fillMaxSize()
            .background(ColorPalette.colorSwatch6)
            .onGloballyPositioned { coordinates ->
                val width = with(density) { coordinates.size.width.toDp() }
                // height of a 16:9 item in a row of three
                val itemHeight = width * 9 / 48
                // Rows that fit are the height divided by one item height, rounded down. For
                // example, 480dp wide gives 90dp items; 300dp tall gives 3 rows, so 9 per page,
                // and 200dp tall gives 2 rows, so 6 per page.
                val numberOfRows = (with(density) {
                    coordinates.size.height.toDp()
                } / itemHeight).toInt()
                // Capped at maxItemsPerPage; a height under one item gives 0 rows and so a page
                // size of 0.
                val newColumnsSize = minOf(maxItemsPerPage, numberOfRows * 3)
                // The page size follows the current layout, so a later, smaller layout lowers it.
                if (newColumnsSize != columnsPerPage) {
                    columnsPerPageState.value = newColumnsSize
                }
            }) {
        VerticalPager(
            modifier = Modifier.testTag("ParticipantsVerticalPager"),
            state = pagerState
        ) { page ->
            ParticipantsGrid(pages[page], onPinClick)
        }
        // The counter overlays the bottom-left of the pager and is only shown when there is at
        // least one page.
        AnimatedVisibility(
            pageCount > 0,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = Dimens.counterPaddingStart, bottom = Dimens.edgePadding)
        ) {
            ParticipantsCounter(pagerState = pagerState, totalCount = pageCount)
        }
    }
}

/**
 * Builds the horizontal pager; how many pages it has and where each sits depend on whether a
 * shared screen and a pinned participant exist.
 */
@Composable
internal fun StreamScreen(
    mainFeedState: State<SubscriberModel?>,
    sharedScreenState: State<SubscriberModel?>,
    pinnedParticipantState: State<SubscriberModel?>,
    participantsState: State<List<SubscriberModel>>,
    muteState: State<Boolean>,
    videoActiveState: State<Boolean>,
    telestrateActiveState: State<Boolean>,
    snackBarErrorState: SnackbarHostState,
    onBackClick: () -> Unit,
    onMicButtonClick: () -> Unit,
    onVideoButtonClick: () -> Unit,
    onLeaveButtonClick: () -> Unit,
    onTelestrationButtonClick: () -> Unit,
    onPinParticipantClick: (String) -> Unit,
    telestrator: Telestrator,
    loadingState: State<Boolean>,
    onParticipantsVisibilityChanged: (visibleSubscribers: List<SubscriberModel>, invisibleSubscribers: List<SubscriberModel>) -> Unit,
) {
    ThemedButton(true) {
        // Remembered across recompositions; a tap anywhere on the Box flips it, and a tap on the
        // right-side buttons sets it to true.
        val controlsVisible = remember { mutableStateOf(true) }

        Box(
            Modifier
                .background(ColorPalette.colorSwatch6)
                .pointerInput(Unit) {
                    detectTapGestures { controlsVisible.value = !controlsVisible.value }
                }
        ) {
            // page 0 is the main feed, optional pages for the shared screen and the pinned participant follow
            val sharedScreenPage = if (sharedScreenState.value != null) 1 else -1
            // -1 marks an absent page and never matches a pager index. The pinned participant sits
            // right after the shared screen if one exists, else right after the main feed.
            val pinnedParticipantPage = when {
                pinnedParticipantState.value == null -> -1
                sharedScreenPage == 1 -> 2
                else -> 1
            }
            // The participants page is always last. None: 1 (two pages); shared only: 2; pinned
            // only: 2; both: 3 (four pages).
            val participantsPage = when {
                pinnedParticipantPage == 1 -> 2
                pinnedParticipantPage == 2 -> 3
                sharedScreenPage == 1 -> 2
                else -> 1
            }
            val pagesCount = participantsPage + 1
            val pagerState = rememberPagerState { pagesCount }

            // beyondViewportPageCount equal to the page count keeps every page composed, not just
            // the visible one. Swiping is off while telestration is active, so drawing strokes do
            // not turn pages.
            HorizontalPager(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("HorizontalPager"),
                state = pagerState,
                beyondViewportPageCount = pagesCount,
                userScrollEnabled = !telestrateActiveState.value
            ) { page ->
                when (page) {
                    // Only the main-feed page gets the telestrator and the telestration flag; the
                    // shared-screen and pinned pages pass just the subscriber and the loading
                    // flag.
                    0 -> MainFeedContent(
                        mainFeedSubscriber = mainFeedState.value,
                        loadingState = loadingState,
                        isRTCConnecting = telestrateActiveState,
                        telestrator = telestrator
                    )

                    sharedScreenPage -> MainFeedContent(
                        mainFeedSubscriber = sharedScreenState.value,
                        loadingState = loadingState
                    )

                    pinnedParticipantPage -> MainFeedContent(
                        mainFeedSubscriber = pinnedParticipantState.value,
                        loadingState = loadingState
                    )

                    participantsPage -> StreamParticipantsView(
                        participantsState,
                        onPinParticipantClick,
                        onParticipantsVisibilityChanged
                    )
                }
            }
            // The back bar is only shown while the loading flag is true.
            if (loadingState.value) StreamTopBar(onBackClick)

            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = pagesCount,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(Dimens.edgePadding)
                    .testTag("PagerIndicator"),
                activeColor = ColorPalette.colorSwatch7,
                inactiveColor = ColorPalette.colorSwatch11
            )
            SnackbarHost(snackBarErrorState, Modifier.align(Alignment.BottomEnd)) { data ->
                Snackbar(data)
            }
            // Added last, so it is drawn over the pager and the other overlays. It gets the
            // current horizontal page and the control visibility; the two empty lambdas make those
            // callbacks do nothing.
            StreamRightButtons(
                Modifier
                    .align(Alignment.TopEnd)
                    .pointerInput(Unit) {
                        detectTapGestures { controlsVisible.value = true }
                    },
                controlsVisible.value,
                pagerState.currentPage,
                muteState,
                videoActiveState,
                telestrateActiveState,
                onMicButtonClick,
                onVideoButtonClick,
                onLeaveButtonClick,
                {},
                onTelestrationButtonClick,
                {}
            )
        }
    }
}

/**
 * A transparent app bar holding only a back arrow; with a null callback, tapping the arrow does
 * nothing.
 */
@Composable
internal fun StreamTopBar(onBackNavigation: (() -> Unit)? = null) {
    TopAppBar(
        modifier = Modifier,
        backgroundColor = Color.Transparent,
        elevation = Dimens.appBarElevation
    ) {
        Box(Modifier, contentAlignment = Alignment.CenterStart) {
            IconButton(onClick = { onBackNavigation?.invoke() }) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    }
}

/**
 * Lays one vertical page of participants in three fixed columns, with even spacing and padding on
 * all sides.
 */
@Composable
internal fun ParticipantsGrid(
    streamSubscribers: List<SubscriberModel>,
    onPublisherPinClicked: (String) -> Unit
) {
    val padding = Dimens.spacing
    // Scrolling is off, so the grid only shows what fits; StreamParticipantsView sizes each page
    // for this.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        contentPadding = PaddingValues(padding, padding, padding, padding),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalArrangement = Arrangement.SpaceEvenly,
        userScrollEnabled = false
    ) {
        items(streamSubscribers) { subscriber ->
            StreamRoomItemContent(subscriber, onPublisherPinClicked)
        }
    }
}

/**
 * Splits the subscribers into those on the given page and all the others, then passes both lists
 * to checkVisibility.
 */
private fun notifyVisibilityChanged(
    streamSubscribersState: State<List<SubscriberModel>>,
    columnsPerPage: Int,
    pageIndex: Int,
    checkVisibility: (visibleSubscribers: List<SubscriberModel>, invisibleSubscribers: List<SubscriberModel>) -> Unit
) {
    val subscribers = streamSubscribersState.value
    // Chunks with the same fallback as StreamParticipantsView, so pages match what the pager
    // shows. An index past the last page gives an empty visible list. For example, 10 subscribers
    // at 9 per page on page 1 make only the tenth visible.
    val visibleSubscribers =
        subscribers.chunked(if (columnsPerPage > 0) columnsPerPage else 1).getOrNull(pageIndex) ?: emptyList()
    // Uses equality through contains, so a subscriber equal to one on the visible page is also
    // left out of the invisible list.
    val invisibleSubscribers = subscribers.filter { subscriber ->
        !visibleSubscribers.contains(subscriber)
    }
    checkVisibility(visibleSubscribers, invisibleSubscribers)
}
