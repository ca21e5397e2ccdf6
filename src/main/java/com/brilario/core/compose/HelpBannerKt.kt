/*
 * Shows text inside a speech-bubble drawable that is chosen by direction and painted behind the
 * Text at its full measured size. The drawable is loaded during composition. On each draw, the
 * drawBehind block tints it, sizes it and paints it on the native canvas, and the per-direction
 * padding sets where the text sits inside the bubble.
 */
package com.brilario.core.compose

import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.core.content.ContextCompat
import com.brilario.R

@Composable
fun HelpBanner(
  modifier: Modifier = Modifier,
  text: AnnotatedString,
  orientation: SwipeDirection,
  @ColorRes tint: Int? = null,
  textColor: Color? = null,
  fontSize: TextUnit = MaterialTheme.typography.body1.fontSize
) {
  val context = LocalContext.current
  // getDrawable can return null; the drawBehind block then paints nothing and only the text shows.
  val drawable = AppCompatResources.getDrawable(LocalContext.current, when (orientation) {
    SwipeDirection.UpLeft -> R.drawable.info_background
    SwipeDirection.UpRight -> R.drawable.info_right_background
    SwipeDirection.Down -> R.drawable.info_background_down
  })
  // The text is white when no colour is given.
  val resolvedTextColor: Color = textColor ?: ColorPalette.white

  Text(
    text = text,
    modifier = modifier
      // Paints the speech-bubble background sized to the text, optionally tinted
      .drawBehind {
        drawable?.apply {
          // The tint is applied again on every draw; with a null tint, setTint is skipped.
          tint?.let {
            setTint(ContextCompat.getColor(context, it))
          }
          // drawBehind comes before padding in the chain, so the size here includes the padding
          // and the bubble covers it.
          setBounds(0, 0, size.width.toInt(), size.height.toInt())
          draw(drawContext.canvas.nativeCanvas)
        }
      }
      .padding(
        start = if (orientation == SwipeDirection.UpRight) Dimens.large else Dimens.medium,
        top = if (orientation.isUp) Dimens.small else Dimens.large,
        end = if (orientation == SwipeDirection.UpLeft) Dimens.medium else Dimens.large,
        bottom = if (orientation.isUp) Dimens.medium else Dimens.small,
      ),
    color = resolvedTextColor,
    fontSize = fontSize
  )
}
