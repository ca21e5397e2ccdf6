package com.brilario.core.extensions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.brilario.core.glide.DrawableTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import java.io.File

/**
 * Loads [model] (a url, file, bitmap or drawable id) into this view with Glide; [listener] hears
 * whether it loaded.
 */
private fun ImageView.loadModel(
    model: Any?,
    options: RequestOptions,
    listener: DrawableTarget?,
    @DrawableRes placeholder: Int? = null
) {
    var request: RequestBuilder<Drawable> = Glide.with(this).load(model).apply(options)
    if (placeholder != null && placeholder != 0) {
        request = request.placeholder(placeholder)
    }
    if (listener != null) {
        request = request.listener(listener)
    }
    request.into(this)
}

/** Loads the image at [url]. [placeholder] shows until it has loaded. */
fun ImageView.loadUrl(
    url: String?,
    @DrawableRes placeholder: Int? = null,
    requestOptions: RequestOptions = RequestOptions(),
    target: DrawableTarget? = null
) = loadModel(url, requestOptions, target, placeholder)

/** Loads the image stored in [file]. */
fun ImageView.loadFile(
    file: File?,
    target: DrawableTarget? = null,
    options: RequestOptions = RequestOptions()
) = loadModel(file, options, target)

fun ImageView.load(
    url: String?,
    requestOptions: RequestOptions = RequestOptions(),
    listener: DrawableTarget? = null
) = loadModel(url, requestOptions, listener)

fun ImageView.glide(
    url: String?,
    target: DrawableTarget? = null,
    options: RequestOptions = RequestOptions()
) = loadModel(url, options, target)

fun ImageView.loadInto(
    url: String?,
    options: RequestOptions = RequestOptions(),
    drawableTarget: DrawableTarget? = null
) = loadModel(url, options, drawableTarget)

fun ImageView.loadImageUrl(uri: String?, requestOptions: RequestOptions = RequestOptions()) =
    loadModel(uri, requestOptions, null)

fun ImageView.loadImageFile(file: File?, requestOptions: RequestOptions = RequestOptions()) =
    loadModel(file, requestOptions, null)

/** Loads the image at [url]; [target] hears whether it loaded. */
fun ImageView.loadImage(
    url: String?,
    requestOptions: RequestOptions = RequestOptions(),
    target: DrawableTarget? = null
) = loadModel(url, requestOptions, target)

/**
 * Shows the app's own drawable [iconRes] when there is one; otherwise loads [url], with
 * [placeholderResource] (0 for none) until it has loaded.
 */
fun ImageView.loadImage(
    @DrawableRes iconRes: Int?,
    url: String?,
    @DrawableRes placeholderResource: Int = 0,
    options: RequestOptions = RequestOptions()
) {
    if (iconRes != null) {
        loadModel(iconRes, options, null)
    } else {
        loadModel(url, options, null, placeholderResource)
    }
}

/** The same as [loadImage] with a drawable id, for [imageView]. */
fun loadIcon(
    imageView: ImageView,
    @DrawableRes iconRes: Int?,
    url: String?,
    pictureSize: RequestOptions = RequestOptions()
) = imageView.loadImage(iconRes, url, 0, pictureSize)

fun ImageView.loadImage(bitmap: Bitmap?, options: RequestOptions = RequestOptions()) =
    loadModel(bitmap, options, null)

fun ImageView.loadBitmap(bitmap: Bitmap?) = loadModel(bitmap, RequestOptions(), null)

/** Loads [bitmap]; [quality] (0-100) is the quality Glide encodes it with when it caches it. */
fun ImageView.loadBitmapInto(
    bitmap: Bitmap?,
    requestOptions: RequestOptions = RequestOptions(),
    quality: Int = 90
) = loadModel(bitmap, requestOptions.encodeQuality(quality), null)
