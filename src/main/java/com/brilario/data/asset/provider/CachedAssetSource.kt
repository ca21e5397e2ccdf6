/*
 * Declares fetching a cached asset by id alone as a Single of unspecified type.
 */
package com.brilario.data.asset.provider

import io.reactivex.Single

interface CachedAssetSource {
  fun fetchCachedAsset(id: String): Single<*>
}
