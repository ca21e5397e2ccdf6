/*
 * Loads a procedure's image into an ImageButton. The procedure is looked up by uuid through a
 * LibraryDao, and its URL is handed to the glide extension with a DrawableTarget.
 */
package com.brilario.data.asset.provider

import android.annotation.SuppressLint
import android.widget.ImageButton
import androidx.compose.ui.node.ValuePair
import com.bumptech.glide.request.RequestOptions
import com.brilario.core.extensions.glide
import com.brilario.core.glide.DrawableTarget
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.library.source.dao.LibraryDao
import kotlinx.coroutines.i0

class AssetImageLoader(
  val dependencies: ValuePair
) {

  @Suppress("CheckResult")
  @SuppressLint("CheckResult")
  fun loadImageIntoButton(procedureUuid: String?, image: ImageButton?, options: RequestOptions?) {
    // The pair must hold a LibraryDao first and a SchedulerProvider second, or the casts throw
    // ClassCastException. A null uuid is looked up as an empty one, and the lookup runs even when
    // image is null.
    val asset = i0.blockingGetOrNull(
      (dependencies.first as LibraryDao).loadProcedure(procedureUuid.orEmpty()),
      dependencies.second as SchedulerProvider
    )
    // A missing procedure or URL gives glide an empty URL.
    val assetPath = asset?.url.orEmpty()

    image?.glide(
      url = assetPath,
      target = DrawableTarget(),
      options = options ?: RequestOptions()
    )
  }
}
