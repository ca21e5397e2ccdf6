/*
 * Stores the passed Context unchanged and exposes it as appContext.
 */
package com.brilario.core.videoplayer

import android.content.Context

class ContextHolder(context: Context) {
  val appContext: Context = context
}
