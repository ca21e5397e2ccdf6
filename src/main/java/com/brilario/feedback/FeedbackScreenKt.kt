/*
 * Builds the feedback screen in Compose: a title, a score scale with its labels, and a support
 * link, plus a text form and a send button that appear after the first score tap. One isExpanded
 * flag drives the layout. A score click turns it false, updateTransition animates both
 * AnimatedVisibility blocks from it, and the modifiers swap their constraints. wideLayout only
 * decides whether content is capped at 520dp and centred, or fills the screen and scrolls from the
 * top. Score, text and checkbox state come in as LiveData and go out through the callbacks.
 */
package com.brilario.feedback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.LiveData
import com.brilario.R
import com.brilario.core.compose.TopAppBar

@Composable
@OptIn(ExperimentalAnimationApi::class)
fun FeedbackScreen(
  selectedNpsScoreIndex: LiveData<Int>,
  onNpsScoreIndexChange: (Int) -> Unit,
  feedbackText: LiveData<String>,
  onFeedbackTextChange: (String) -> Unit,
  contactChecked: LiveData<Boolean>,
  onContactCheck: (Boolean) -> Unit,
  onContactSupport: () -> Unit,
  onSendClick: () -> Unit,
  onToolbarBackClick: () -> Unit,
  wideLayout: Int
) {

  // True until the first score tap. Nothing here sets it back to true, so once the form is
  // revealed it stays shown.
  var isExpanded by remember { mutableStateOf(true) }
  val transition = updateTransition(isExpanded, label = "transition")
  val scrollState = rememberScrollState()
  // A nonzero wideLayout caps the width at 520dp and keeps the content centred and unscrolled in
  // both states.
  val showSendVisible = remember { mutableStateOf(wideLayout != 0) }

  Column(
    modifier = Modifier.fillMaxSize(),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {

    TopAppBar(
      titleRes = R.string.profile_send_feedback,
      navigationIconRes = R.drawable.ic_back,
      onNavigationClick = onToolbarBackClick
    )

    // Only the narrow, collapsed case pins content to the top-start, because only then does the
    // ConstraintLayout fill the box and scroll. In every other case the wrapped content is
    // centred.
    Box(
      modifier = Modifier
        .padding(start = 16.dp, end = 16.dp)
        .fillMaxSize()
        .requiredWidthIn(
          max = if (showSendVisible.value) 520.dp else Dp.Unspecified
        ),
      contentAlignment = if (!isExpanded && !showSendVisible.value)
        Alignment.TopStart else
        Alignment.Center
    ) {
      Column {
        // Filling the size gives verticalScroll a bounded viewport to scroll within. With
        // wrapContentSize the box centres the whole group instead.
        ConstraintLayout(
          modifier = if (!isExpanded && !showSendVisible.value) {
            Modifier
              .fillMaxSize()
              .verticalScroll(scrollState)
          } else Modifier.wrapContentSize()
        ) {

          val (title, npsScale, npsScoreLabels, animatedFeedbackForm, contactLinkContainer, animatedSendButton) = createRefs()

          // While expanded, the title hangs off the scale's top so the group stays together. After
          // collapse it is pinned to the parent top, leaving room for the form below.
          NpsScoreTitle(
            modifier = (if (isExpanded) {
              Modifier
                .constrainAs(title) {
                  bottom.linkTo(npsScale.top)
                }
            } else {
              Modifier
                .constrainAs(title) {
                  top.linkTo(parent.top)
                }
            }).padding(16.dp)
          )

          // The click handler only changes isExpanded from true to false. Later taps still report
          // the score through onNpsScoreIndexChange but do not rerun the transition.
          NpsScale(
            modifier = Modifier
              .constrainAs(npsScale) {
                top.linkTo(title.bottom, 12.dp)
              },
            selectedNpsScoreIndex = selectedNpsScoreIndex,
            onNpsScoreIndexChange = onNpsScoreIndexChange,
            onNpsScoreClick = { if (isExpanded) isExpanded = !isExpanded },
          )

          NpsScoreLabels(
            modifier = Modifier
              .constrainAs(npsScoreLabels) {
                top.linkTo(npsScale.bottom, 10.dp)
              }
          )

          // visible receives the transition's target value of isExpanded, so the form shows only
          // when collapsed. It enters from half its own height below: a 200px form starts 100px
          // lower.
          transition.AnimatedVisibility(
            visible = { !it },
            modifier = Modifier
              .constrainAs(animatedFeedbackForm) {
                top.linkTo(npsScoreLabels.bottom)
              },
            enter = slideInVertically(
              initialOffsetY = { it / 2 }
            ),
            exit = slideOutVertically()
          ) {
            FeedbackForm(
              feedbackText = feedbackText,
              onFeedbackTextChange = onFeedbackTextChange,
              contactChecked = contactChecked,
              onContactCheck = onContactCheck,
              onSendClick = onSendClick
            )
          }

          // Expanded, the link sits a fixed 104dp under the labels. Collapsed, it is stretched
          // between the form and the send button and centred vertically in that gap.
          Column(
            modifier = if (isExpanded) {
              Modifier
                .fillMaxWidth()
                .constrainAs(contactLinkContainer) {
                  top.linkTo(npsScoreLabels.bottom, 104.dp)
                }
            } else {
              Modifier
                .fillMaxWidth()
                .constrainAs(contactLinkContainer) {
                  top.linkTo(animatedFeedbackForm.bottom)
                  bottom.linkTo(animatedSendButton.top)
                }
            },
            verticalArrangement = if (isExpanded) Arrangement.Top else Arrangement.Center
          ) {
            ContactSupportLink(
              onContactClick = onContactSupport
            )
          }

          // Uses the same !isExpanded rule as the form, so both appear together. The button is
          // pinned to the parent's bottom and centred horizontally.
          transition.AnimatedVisibility(
            visible = { !it },
            modifier = Modifier.constrainAs(animatedSendButton) {
              bottom.linkTo(parent.bottom)
              start.linkTo(parent.start)
              end.linkTo(parent.end)
            },
            enter = expandVertically(),
            exit = slideOutVertically()
          ) {
            SendButton(
              modifier = Modifier,
              onClick = { onSendClick() },
            )
          }
        }
      }
    }
  }
}

/**
 * Stacks the reason title, text field and contact checkbox with 32, 16, 16 and 32dp gaps.
 * onSendClick is also forwarded to the text field, alongside the separate send button.
 */
@Composable
fun FeedbackForm(
  feedbackText: LiveData<String>,
  onFeedbackTextChange: (String) -> Unit,
  contactChecked: LiveData<Boolean>,
  onContactCheck: (Boolean) -> Unit,
  onSendClick: () -> Unit
) {

  Column(
    modifier = Modifier.wrapContentHeight()
  ) {
    Spacer(
      modifier = Modifier.height(32.dp)
    )
    OptionalReasonTitle()
    Spacer(
      modifier = Modifier.height(16.dp)
    )
    FeedbackTextField(
      feedbackTextLiveData = feedbackText,
      onFeedbackTextChange = onFeedbackTextChange,
      onSendClick = onSendClick
    )
    Spacer(
      modifier = Modifier.height(16.dp)
    )
    ContactCheck(
      contactCheckedLiveData = contactChecked,
      onContactCheck = onContactCheck
    )
    Spacer(
      modifier = Modifier.height(32.dp)
    )
  }
}

/**
 * Emits ActionButton and NeedHelpText without a wrapper, so the caller's container lays them out.
 * Here that is the Column in FeedbackScreen, which stacks one under the other.
 */
@Composable
fun ContactSupportLink(onContactClick: () -> Unit) {
  ActionButton(
    modifier = Modifier.fillMaxWidth(),
    onClick = onContactClick
  )
  // The 32dp bottom padding separates the help text from whatever the caller places after it.
  NeedHelpText(
    modifier = Modifier
      .fillMaxWidth()
      .padding(bottom = 32.dp)
  )
}
