package com.brilario.core.videoplayer

import android.content.Context
import com.google.android.exoplayer2.database.b
import com.google.android.exoplayer2.upstream.cache.l
import com.google.android.exoplayer2.upstream.cache.o

class VideoCacheProvider(val context: Context) {

  val cacheEvictor = l()
  val databaseProvider = b(context)

  /**
   * Built on first access rather than in the constructor, inside context.cacheDir.
   */
  val simpleCache by lazy {
    o(context.cacheDir, cacheEvictor, databaseProvider)
  }
}
