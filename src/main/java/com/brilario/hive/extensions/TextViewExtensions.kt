package com.brilario.hive.extensions

import android.animation.ObjectAnimator
import android.widget.TextView

/**
 * Animates the text's maxLines to the given count over duration milliseconds (a note tag's read
 * more and collapse).
 */
fun TextView.animateMaxLines(maxLines: Int, duration: Int) {
    ObjectAnimator.ofInt(this, "maxLines", maxLines).setDuration(duration.toLong()).start()
}
