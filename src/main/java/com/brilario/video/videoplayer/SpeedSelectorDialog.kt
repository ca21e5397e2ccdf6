/*
 * A plain Dialog, built by the speed selector fragment with its theme.
 */
package com.brilario.video.videoplayer

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class SpeedSelectorDialog(context: FragmentActivity, theme: Int) : Dialog(context, theme) {
}
