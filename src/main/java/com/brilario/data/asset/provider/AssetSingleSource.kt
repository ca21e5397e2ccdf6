/*
 * Declares fetching an asset by id and URL as a Single of unspecified type.
 */
package com.brilario.data.asset.provider

import io.reactivex.Single

interface AssetSingleSource {
  fun fetchAsset(
    id: String,
    url: String
  ): Single<*>
}
