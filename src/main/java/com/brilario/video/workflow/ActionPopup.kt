/*
 * Popup window sized to wrap its given view, created focusable so it takes input.
 */
package com.brilario.video.workflow

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class ActionPopup(view: View): PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
