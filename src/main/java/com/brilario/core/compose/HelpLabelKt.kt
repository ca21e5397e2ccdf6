/*
 * Shows a help button that toggles an animated help banner below it. The expanded flag is local
 * remembered state that starts collapsed. Each tap on the button flips it, and AnimatedVisibility
 * shows or hides the banner.
 */
package com.brilario.core.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.sp
import com.brilario.R
import com.brilario.core.compose.buttons.IconTextButton

@Composable
fun HelpLabel(
  modifier: Modifier,
  title: String,
  expandableText: AnnotatedString,
) {
  // remember keeps the flag across recompositions but not across configuration changes, so the
  // label is collapsed again after one.
  val expanded = remember { mutableStateOf(false) }

  // The test tags HelpLabel, HelpButton and HelpBanner let UI tests find each part.
  Column(
    modifier = modifier.testTag("HelpLabel"),
  ) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      IconTextButton(
        Modifier.testTag("HelpButton"),
        title,
        { expanded.value = !expanded.value },
        12.sp
      )
    }

    AnimatedVisibility(visible = expanded.value) {
      // The banner uses the UpLeft bubble with a resource tint and dark grey text at body2 size.
      HelpBanner(
        Modifier
          .padding(
            start = Dimens.regular,
            end = Dimens.regular
          )
          .testTag("HelpBanner"),
        text = expandableText,
        orientation = SwipeDirection.UpLeft,
        tint = R.color.color_touch_surgery_highlight,
        textColor = ColorPalette.darkGrey,
        fontSize = MaterialTheme.typography.body2.fontSize
      )
    }
  }
}
