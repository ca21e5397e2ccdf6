/*
 * Gives each image use a fixed pixel size. HOME_HERO (1024×576) and VIDEO_THUMBNAIL (640×360) are
 * both 16:9.
 */
package com.brilario.data.asset.provider

import com.brilario.core.utils.Size

enum class AssetImageSize(val dimensions: Size) {
  THUMBNAIL(
    dimensions = Size(
      width = 312,
      height = 312
    )
  ),
  HOME_HERO(
    dimensions = Size(1024, 576)
  ),
  PROCEDURE_OVERVIEW_CARD(
    dimensions = Size(1080, 816)
  ),
  VIDEO_THUMBNAIL(
    dimensions = Size(640, 360)
  )
}
