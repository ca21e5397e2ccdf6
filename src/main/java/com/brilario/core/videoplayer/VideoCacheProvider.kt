/*
 * Lazily creates an ExoPlayer SimpleCache in the app cache directory on first access, with a no-op
 * evictor, so nothing is evicted, and a standalone database.
 */
package com.brilario.core.videoplayer

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

class VideoCacheProvider(val context: Context) {

  val cacheEvictor = NoOpCacheEvictor()
  val databaseProvider = StandaloneDatabaseProvider(context)

  val simpleCache by lazy {
    SimpleCache(context.cacheDir, cacheEvictor, databaseProvider)
  }
}
