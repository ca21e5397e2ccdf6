package com.brilario.data.asset.provider

import io.reactivex.internal.operators.single.s

interface CachedAssetSource {
  fun fetchCachedAsset(id: String): s<*>
}
