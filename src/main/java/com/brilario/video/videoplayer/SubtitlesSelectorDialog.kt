/*
 * A plain Dialog, built by the subtitles selector fragment with its theme.
 */
package com.brilario.video.videoplayer

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class SubtitlesSelectorDialog(context: FragmentActivity, theme: Int) : Dialog(context, theme) {
}
