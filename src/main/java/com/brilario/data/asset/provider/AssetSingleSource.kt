package com.brilario.data.asset.provider

import io.reactivex.internal.operators.single.s

interface AssetSingleSource {
  fun fetchAsset(
    id: String,
    url: String
  ): s<*>
}
