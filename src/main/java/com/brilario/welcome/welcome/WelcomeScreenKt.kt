/*
 * Draws the welcome screen: a header that is either an environment picker or a heading image, a
 * five-page swipeable carousel with a dot indicator, and a stack of sign-in buttons, all placed in
 * one ConstraintLayout. The screen keeps no business state of its own. Everything comes from a
 * WelcomeViewState read once per composition, and every user action leaves through a callback
 * lambda. WelcomeScreen picks WelcomePager or the image depending on whether the state lists any
 * endpoints, and it fills each carousel page through PagerPage with the WelcomeItem at that index.
 * The only local state is the scroll position, the pager position and the dropdown's open flag,
 * each kept by remember.
 */
package com.brilario.welcome.welcome

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.buttons.DrawableButton
import com.brilario.core.compose.buttons.IconButton
import com.brilario.core.compose.buttons.Label
import com.brilario.core.compose.buttons.PrimaryButton
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType
import com.brilario.welcome.welcome.model.WelcomeItem

// Matches every character that is not a lowercase hex digit
val nonHexRegex = Regex("[^a-f0-9]")

// Matches every character that is not a lowercase letter or digit
val nonAlphanumericRegex = Regex("[^a-z0-9]")

/**
 * This composable is stateless: it reads viewState and forwards clicks and endpoint edits to the
 * caller. The default no-op lambdas let previews and tests leave out handlers they don't need.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WelcomeScreen(
    modifier: Modifier = Modifier,
    viewState: State<WelcomeViewState>,
    onCreateAccountClick: () -> Unit = {},
    onDoximityClick: () -> Unit = {},
    onDoximityHelpClick: () -> Unit = {},
    onGoogleClick: () -> Unit = {},
    onLoginClick: () -> Unit = {},
    onEndpointSelected: (EnvironmentType) -> Unit = {},
    onCustomEndpointChanged: (String) -> Unit = {},
) {
    // Reading .value here subscribes this composable to the state, so each new WelcomeViewState
    // recomposes the whole layout.
    val state = viewState.value
    // Remembered so the scroll offset survives recomposition. The vertical scroll keeps the lower
    // buttons reachable when the screen is short.
    val scrollState = rememberScrollState()

    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(state = scrollState)
            .padding(
                horizontal = 0.dp,
                vertical = Dimens.ScreenPadding,
            )
            .testTag("welcomeScreen"),
    ) {
        // The page count lives on the pager state; the indicator repeats it.
        val pagerState = rememberPagerState(pageCount = { 5 })

        // Lower edge of the pager area, as a fraction of the layout height
        val pagerGuideline = createGuidelineFromTop(
            fraction = if (state.doximityButtonVisible) 0.7f else 0.78f,
        )

        // One reference per child. The refs for flag-gated children are created even when those
        // children are skipped. No constraint links to them then, because googleButton picks its
        // top anchor from the same flag.
        val (
            header,
            createAccountButton,
            doximityButton,
            doximityHelpBanner,
            doximityHelp,
            googleButton,
            loginRow,
            pager,
            pagerIndicator,
        ) = createRefs()

        // An empty endpoint list hides the environment picker and shows the heading image instead.
        // Both use the header ref, so the pager links below whichever one is drawn.
        if (state.endpoints.isNotEmpty()) {
            WelcomePager(
                modifier = Modifier.constrainAs(header) {
                    top.linkTo(
                        anchor = parent.top,
                        margin = Dimens.itemSpacing,
                    )
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                },
                endpoint = state.currentEndpoint,
                endpoints = state.endpoints,
                customEndpointVisible = state.customEndpointInputVisible,
                customEndpoint = state.currentCustomEndpoint,
                onEndpointSelected = onEndpointSelected,
                onCustomEndpointChanged = onCustomEndpointChanged,
            )
        } else {
            // This variant has a fixed 80dp height and a ScreenPadding top margin, while the
            // picker variant wraps its content and uses itemSpacing.
            Image(
                painter = painterResource(id = R.drawable.welcome_screen_heading),
                contentDescription = "Examplecorp logo",
                modifier = Modifier
                    .constrainAs(header) {
                        top.linkTo(
                            anchor = parent.top,
                            margin = Dimens.ScreenPadding,
                        )
                        start.linkTo(anchor = parent.start)
                        end.linkTo(anchor = parent.end)
                    }
                    .height(80.dp),
            )
        }

        // Spans the parent width through fillToConstraints and takes its height from its content.
        // Each page index from 0 to 4 goes straight into WelcomeItem.values(), so that enum needs
        // at least five entries in carousel order.
        HorizontalPager(
            modifier = Modifier
                .testTag("welcomePager")
                .constrainAs(pager) {
                    top.linkTo(
                        anchor = header.bottom,
                        margin = Dimens.ScreenPadding,
                    )
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                    width = Dimension.fillToConstraints
                },
            state = pagerState,
            verticalAlignment = Alignment.Top,
        ) { page ->
            PagerPage(item = WelcomeItem.values()[page])
        }

        // pageCount repeats the literal 5 from rememberPagerState. The two must match or the dots
        // and the pages disagree.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = 5,
            modifier = Modifier.constrainAs(pagerIndicator) {
                top.linkTo(
                    anchor = pager.bottom,
                    margin = Dimens.itemSpacing,
                )
                start.linkTo(anchor = pager.start)
                end.linkTo(anchor = pager.end)
                // With its top tied to the pager and its bottom tied to the guideline, the
                // indicator is centred in the gap between them. The ScreenPadding margin keeps it
                // clear of the buttons. For example, on a 1000px-tall layout the guideline sits at
                // 700px when the extra button is shown and at 780px when it is not.
                bottom.linkTo(
                    anchor = pagerGuideline,
                    margin = Dimens.ScreenPadding,
                )
            },
            activeColor = MaterialTheme.colors.primary,
            inactiveColor = ColorPalette.IndicatorInactive,
        )

        // The first button below the guideline. Its start and end are linked to googleButton, so
        // every stacked button shares the width googleButton gets from its 220dp minimum.
        PrimaryButton(
            modifier = Modifier
                .testTag("createAccountButton")
                .constrainAs(createAccountButton) {
                    width = Dimension.fillToConstraints
                    // Constraints refer to refs, not to composition order, so linking to a button
                    // composed further down works.
                    start.linkTo(anchor = googleButton.start)
                    end.linkTo(anchor = googleButton.end)
                    top.linkTo(
                        anchor = pagerGuideline,
                        margin = Dimens.itemSpacing,
                    )
                },
            onClick = onCreateAccountClick,
            text = stringResource(id = R.string.welcome_page_create_account_button),
        )

        // One flag controls three children: the extra DrawableButton, its help IconButton and the
        // animated banner. It also moves the guideline and googleButton's top anchor, so all four
        // places must stay consistent.
        if (state.doximityButtonVisible) {
            DrawableButton(
                modifier = Modifier
                    .testTag("doximityButton")
                    .constrainAs(doximityButton) {
                        width = Dimension.fillToConstraints
                        start.linkTo(anchor = googleButton.start)
                        end.linkTo(anchor = googleButton.end)
                        top.linkTo(anchor = createAccountButton.bottom)
                    },
                onClick = onDoximityClick,
                text = stringResource(id = R.string.login_doximity),
                drawable = R.drawable.ic_doximity_login,
            )

            // Placed just right of the extra button. Linking both its top and its bottom centres
            // it vertically on that button.
            IconButton(
                onClick = onDoximityHelpClick,
                modifier = Modifier
                    .testTag("doximityHelp")
                    .constrainAs(doximityHelp) {
                        start.linkTo(anchor = doximityButton.end)
                        top.linkTo(anchor = doximityButton.top)
                        bottom.linkTo(anchor = doximityButton.bottom)
                    },
            )

            // The banner sits above the help icon. It stretches from the extra button's start to
            // the icon's end, less BannerMargin. AnimatedVisibility animates it in and out when
            // the banner flag changes, rather than dropping it at once.
            AnimatedVisibility(
                visible = state.doximityHelpBannerVisible,
                modifier = Modifier
                    .testTag("doximityHelpBanner")
                    .constrainAs(doximityHelpBanner) {
                        width = Dimension.fillToConstraints
                        bottom.linkTo(anchor = doximityHelp.top)
                        end.linkTo(
                            anchor = doximityHelp.end,
                            margin = Dimens.BannerMargin,
                        )
                        start.linkTo(anchor = doximityButton.start)
                    },
                content = ComposableSingletons.doximityInfo,
            )
        }

        DrawableButton(
            modifier = Modifier
                .testTag("googleButton")
                .constrainAs(googleButton) {
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                    // Chooses its top anchor from the same flag. It goes under the extra button
                    // when that button is shown, and directly under createAccountButton otherwise,
                    // so no gap is left.
                    top.linkTo(
                        anchor = (if (state.doximityButtonVisible) doximityButton else createAccountButton).bottom,
                    )
                }
                .widthIn(min = 220.dp),
            onClick = onGoogleClick,
            text = stringResource(id = R.string.signin_google),
            drawable = R.drawable.googleg_standard_color_18,
        )

        // A centred row holding the prefix text and a tappable label. The label's bottom padding
        // leaves space below the last row of the scrolling layout.
        Row(
            modifier = Modifier.constrainAs(loginRow) {
                top.linkTo(
                    anchor = googleButton.bottom,
                    margin = Dimens.itemSpacing,
                )
                start.linkTo(anchor = parent.start)
                end.linkTo(anchor = parent.end)
            },
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(text = stringResource(id = R.string.welcome_page_login_prefix))
            Spacer(modifier = Modifier.size(size = Dimens.itemSpacing))
            // Only the Label has the click handler, so taps on the prefix text do nothing.
            Label(
                text = stringResource(id = R.string.welcome_page_login_button_two_words),
                modifier = Modifier
                    .testTag("loginButton")
                    .clickable { onLoginClick() }
                    .padding(bottom = Dimens.ScreenPadding),
            )
        }
    }
}

/**
 * An environment picker: a read-only dropdown showing the current endpoint and, when enabled, a
 * text field for a custom endpoint. The selection is not held here. It arrives as endpoint and
 * changes only after the caller handles onEndpointSelected and passes a new value.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WelcomePager(
    modifier: Modifier = Modifier,
    endpoint: EnvironmentType,
    endpoints: List<EnvironmentType>,
    customEndpointVisible: Boolean,
    customEndpoint: String,
    onEndpointSelected: (EnvironmentType) -> Unit,
    onCustomEndpointChanged: (String) -> Unit,
) {

    // Only the open/closed flag is local. remember keeps it across recompositions, but it resets
    // if this composable leaves the composition.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // onExpandedChange ignores its argument and toggles the flag, so each tap on the field
        // flips the menu.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
        ) {
            // With a no-op onValueChange and readOnly set, the text always mirrors
            // endpoint.toString() and can change only through the menu.
            TextField(
                value = endpoint.toString(),
                onValueChange = {},
                readOnly = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
            ) {
                // One item per entry, labelled by toString(). Picking an item reports it and
                // closes the menu. The current endpoint is listed too, and picking it again still
                // calls back.
                endpoints.forEach { item ->
                    DropdownMenuItem(
                        onClick = {
                            onEndpointSelected(item)
                            expanded = false
                        },
                    ) {
                        Text(text = item.toString())
                    }
                }
            }
        }

        // This field is controlled: typed text shows up only once the caller feeds it back as
        // customEndpoint.
        AnimatedVisibility(
            visible = customEndpointVisible,
        ) {
            // Its label shows the selected endpoint's name, so the field is tied visibly to that
            // environment.
            TextField(
                value = customEndpoint,
                onValueChange = onCustomEndpointChanged,
                label = { Text(text = endpoint.toString()) },
            )
        }
    }
}

/**
 * Builds one carousel page, reading its image, bold title and centred subtitle from the
 * WelcomeItem's resource ids.
 */
@Composable
fun PagerPage(
    modifier: Modifier = Modifier,
    item: WelcomeItem,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ContentScale.Crop scales the image to cover its bounds while keeping the aspect ratio,
        // and it crops any overflow rather than letterboxing.
        Image(
            painter = painterResource(id = item.image),
            contentDescription = "Pager image",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.size(size = Dimens.itemSpacing))
        Text(
            text = stringResource(id = item.title),
            modifier = Modifier.testTag("pagerTitle"),
            style = MaterialTheme.typography.h5.copy(
                color = ColorPalette.TitleText,
                fontWeight = FontWeight.Bold,
            ),
        )
        Spacer(modifier = Modifier.size(size = Dimens.itemSpacing))
        // Capped at the welcome_button_max_width dimension, so long subtitles wrap into centred
        // lines instead of spanning the full page.
        Text(
            text = stringResource(id = item.subtitle),
            modifier = Modifier
                .testTag("pagerSubtitle")
                .widthIn(max = dimensionResource(id = R.dimen.welcome_button_max_width)),
            textAlign = TextAlign.Center,
        )
    }
}
