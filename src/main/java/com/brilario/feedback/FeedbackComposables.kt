/*
 * Jetpack Compose pieces for a feedback form: a contact checkbox, a support text button, a
 * free-text field, a 1 to 10 score scale with its titles and end labels, a help line and a send
 * button. The checkbox, text field and scale read their value from LiveData observed as Compose
 * state and report user input through callbacks. The caller owns that state and must post the new
 * value back before the UI changes. NpsScale styles the row and delegates to NpsScoreRow, which
 * puts a Divider between cells. SendButton instead keeps its own local sending flag.
 */
package com.brilario.feedback

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider as MaterialDivider
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LiveData

import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.LoadingIndicators
import com.brilario.core.compose.theme.ThemeColors

@Composable
fun ContactCheck(contactCheckedLiveData: LiveData<Boolean>, onContactCheck: (Boolean) -> Unit) {
    // Until the LiveData emits, the box shows unchecked. A click only reports the new value, so
    // the box flips only once the caller updates the LiveData.
    val contactChecked by contactCheckedLiveData.observeAsState(false)
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Worked case: contactChecked is false, the user taps, checked is true,
        // onContactCheck(true) runs, and the else branch logs ContactCheckboxChecked. The callback
        // runs before the event is tracked.
        Checkbox(
            checked = contactChecked,
            onCheckedChange = { checked ->
                onContactCheck(checked)
                // The state still holds the value from before this click
                if (contactChecked) {
                    androidx.activity.Analytics.track(TapAnalyticsEvent.ContactCheckboxUnchecked())
                } else {
                    androidx.activity.Analytics.track(TapAnalyticsEvent.ContactCheckboxChecked())
                }
            },
            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
        )
        // Fixed 8dp gap so the label does not touch the checkbox; the label then takes the rest of
        // the row width.
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.happy_contact),
            modifier = Modifier.fillMaxWidth(),
            color = ThemeColors.primaryColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun ActionButton(modifier: Modifier, onClick: () -> Unit) {
    // Transparent background, no elevation, a 1dp minimum height and almost no padding make this
    // button render like a bold text link. The caller's modifier is applied before fillMaxWidth.
    Button(
        onClick,
        modifier
            .fillMaxWidth()
            .heightIn(min = 1.dp),
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(top = 1.dp, bottom = 0.dp)
    ) {
        Text(
            text = stringResource(R.string.contact_support),
            modifier = Modifier.wrapContentSize(),
            color = MaterialTheme.colors.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun FeedbackTextField(
    feedbackTextLiveData: LiveData<String>,
    onFeedbackTextChange: (String) -> Unit,
    onSendClick: () -> Unit
) {
    // Starts empty until the first emission. Each keystroke goes only to onFeedbackTextChange, so
    // typed text appears only after the caller writes it back to the LiveData.
    val textFeedback by feedbackTextLiveData.observeAsState("")
    // The height is fixed at 64dp while maxLines allows 100, so longer text scrolls inside the
    // field. The keyboard Done action calls onSendClick directly and does not pass through
    // SendButton's once-only flag.
    TextField(
        value = textFeedback,
        onValueChange = { text -> onFeedbackTextChange(text) },
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(color = Color.White),
        textStyle = TextStyle(
            color = MaterialTheme.typography.body1.color,
            fontSize = 12.sp
        ),
        colors = TextFieldDefaults.textFieldColors(
            cursorColor = MaterialTheme.typography.body1.color,
            focusedIndicatorColor = ColorPalette.focusedIndicatorColor,
            unfocusedIndicatorColor = ColorPalette.unfocusedIndicatorColor
        ),
        maxLines = 100,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = { onSendClick() }
        ),
    )
}

@Composable
fun NpsScale(
    modifier: Modifier,
    selectedNpsScoreIndex: LiveData<Int>,
    onNpsScoreIndexChange: (Int) -> Unit,
    onNpsScoreClick: () -> Unit = {}
) {
    // Adds a fixed 36dp height, a rounded background and the "NPSScale" test tag after the
    // caller's modifier, then hands the selection state and callbacks unchanged to NpsScoreRow.
    NpsScoreRow(
        modifier = modifier
            .fillMaxWidth()
            .requiredHeight(36.dp)
            .background(color = ColorPalette.npsScaleBackground, RoundedCornerShape(9.dp))
            .testTag("NPSScale"),
        selectedNpsScoreIndex = selectedNpsScoreIndex,
        onNpsScoreIndexChange = onNpsScoreIndexChange,
        onNpsScoreClick = onNpsScoreClick
    )
}

@Composable
fun Divider() {
    // A 0.5dp vertical line that fills the row height, with 10dp trimmed from top and bottom by
    // the padding. The Material divider is imported under another name because this function is
    // also called Divider.
    MaterialDivider(
        modifier = Modifier
            .width(0.5.dp)
            .fillMaxHeight()
            .padding(vertical = 10.dp),
        color = ColorPalette.dividerColor
    )
}


@Composable
fun NpsScoreRow(
    modifier: Modifier,
    selectedNpsScoreIndex: LiveData<Int>,
    onNpsScoreIndexChange: (Int) -> Unit,
    onNpsScoreClick: () -> Unit = {}
) {
    // The values shown are 1 to 10, but selection is tracked by list index 0 to 9. For example,
    // tapping the cell labelled 7 reports index 6.
    val npsScores = (1 .. 10).toList()
    // The -1 default matches no index, so no cell is highlighted until the LiveData emits.
    val selectedIndex by selectedNpsScoreIndex.observeAsState(-1)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        npsScores.forEachIndexed { index, npsScore ->
            val isSelected = selectedIndex == index
            // The new checked value is ignored. Tapping the cell that is already selected reports
            // the same index again and calls onNpsScoreClick; it does not clear the selection.
            IconToggleButton(
                checked = isSelected,
                onCheckedChange = {
                    onNpsScoreIndexChange(index)
                    onNpsScoreClick()
                },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                // The selected cell gets the primary colour, 2dp elevation and white text. Every
                // other cell stays transparent with onBackground text.
                Surface(
                    modifier = Modifier.padding(2.dp),
                    shape = RoundedCornerShape(7.dp),
                    color = if (selectedIndex == index) MaterialTheme.colors.primary else androidx.compose.ui.graphics.Color.Transparent,
                    elevation = if (selectedIndex == index) 2.dp else 0.dp
                ) {
                    Text(
                        text = npsScore.toString(),
                        color = if (selectedIndex == index)  Color.White else MaterialTheme.colors.onBackground,
                        textAlign = TextAlign.Center,
                        fontSize = 9.sp,
                        modifier = Modifier.wrapContentSize(align = Alignment.Center)
                    )
                }
            }
            // Dividers go only between cells, so ten scores give nine dividers and none follows
            // the last one.
            if (index != npsScores.size - 1) {
                Divider()
            }
        }
    }
}

@Composable
fun NpsScoreLabels(modifier: Modifier) {
    // IntrinsicSize.Min sizes the row to its taller label. Each Text takes an equal half of the
    // width through weight, and wrapContentWidth pins one to the start and the other to the end.
    Row(
        modifier = modifier.height(IntrinsicSize.Min)
    ) {
        Text(
            text = stringResource(id = R.string.send_feedback_scoring_hint_not_likely),
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp)
                .wrapContentWidth(Alignment.Start),
            color = ThemeColors.primaryColor,
            fontSize = 12.sp
        )
        Text(
            text = stringResource(id = R.string.send_feedback_scoring_hint_very_likely),
            modifier = Modifier
                .weight(1f)
                .padding(end = 4.dp)
                .wrapContentWidth(Alignment.End),
            color = ThemeColors.primaryColor,
            fontSize = 12.sp
        )
    }
}

@Composable
fun OptionalReasonTitle() {
    // Takes no modifier, so its size and position come entirely from the parent layout.
    Text(
        text = stringResource(id = R.string.send_feedback_optional_reason_title),
        color = ThemeColors.primaryColor,
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun NpsScoreTitle(modifier: Modifier) {
    // The caller's modifier is extended with fillMaxWidth so the centred alignment spans the whole
    // width.
    Text(
        text = stringResource(id = R.string.send_feedback_scoring_title),
        modifier = modifier.fillMaxWidth(),
        color = ThemeColors.primaryColor,
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun NeedHelpText(modifier: Modifier) {
    Text(
        text = stringResource(R.string.need_help),
        modifier = modifier,
        color = ThemeColors.primaryColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun SendButton(modifier: Modifier, onClick: () -> Unit) {
    // The flag lives only in this composition and is set by the first click, after which further
    // clicks are ignored; nothing resets it from outside.
    val isSending = remember { mutableStateOf(false) }
    // The 300dp width comes before the bottom padding in the chain, so the 16dp is taken inside
    // that width instead of being added below a full-height button.
    Button(
        onClick = {
            if (!isSending.value) {
                // The callback runs first and the flag is set afterwards, so the first tap always
                // reaches onClick.
                onClick()
                isSending.value = true
            }
        },
        modifier = modifier
            .width(300.dp)
            .padding(bottom = 16.dp),
        elevation = null,
        shape = RoundedCornerShape(20.dp),
        border = if (isSending.value) BorderStroke(1.dp, ThemeColors.secondaryColor) else null,
        colors = if (!isSending.value) {
            ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary)
        } else {
            ButtonDefaults.buttonColors(backgroundColor = androidx.compose.ui.graphics.Color.Transparent)
        }
    ) {
        // Once sending, loading dots replace the label. The colours switch to a transparent
        // background with a 1dp secondary-colour border, so the button stays visible while
        // waiting.
        if (isSending.value) {
            LoadingIndicators.Dots()
        } else {
            Text(
                text = stringResource(id = R.string.send),
                color = androidx.compose.ui.graphics.Color.White,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
