package androidx.compose.runtime

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.brilario.data.asset.provider.AssetFileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/** Loads the image at [url] into this view, as [g3.loadAssetImage] does with no transformation or options. */
fun ImageView.loadAssetImage(url: String, assetProvider: AssetFileProvider) = g3.loadAssetImage(this, url, assetProvider, null, null, 0)

/**
 * Loads the image at [url] into [view]. A file the asset store already holds for the url (named,
 * like the home tiles' images, by the url's path segments joined with dashes) is used instead of
 * the url. [transformation] and [options] apply when given; without a transformation, a positive
 * [cornerRadiusDp] rounds the corners.
 */
fun g3.loadAssetImage(
    view: ImageView,
    url: String,
    assetProvider: AssetFileProvider,
    transformation: Transformation<Bitmap>?,
    options: RequestOptions?,
    cornerRadiusDp: Int
) {
    var requestOptions = options ?: RequestOptions()
    val shape = transformation
        ?: if (cornerRadiusDp > 0) RoundedCorners((cornerRadiusDp * view.resources.displayMetrics.density).toInt()) else null
    if (shape != null) {
        requestOptions = requestOptions.transform(shape)
    }
    val cachedFile = assetProvider.getCachedFile(Uri.parse(url).pathSegments.joinToString("-"))
    Glide.with(view).load(cachedFile ?: url).apply(requestOptions).into(view)
}
