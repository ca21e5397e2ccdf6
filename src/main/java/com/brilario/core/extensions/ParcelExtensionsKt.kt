/*
 * Reads Parcelable values from intents and bundles on every API level. On API 33 (TIRAMISU) and
 * above it uses the typed getters. Below that it calls the deprecated untyped getters and casts
 * the result. A missing key yields null.
 */
package com.brilario.core.extensions

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem

/**
 * Reads the grid gallery list stored under the "GridGallery.LIST_ITEMS" key.
 */
internal fun Intent.getGridGalleryItems(): ArrayList<GalleryGridItem>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableArrayListExtra(
    "GridGallery.LIST_ITEMS",
    GalleryGridItem::class.java) else @Suppress("DEPRECATION") getParcelableArrayListExtra("GridGallery.LIST_ITEMS")

internal fun <T : Parcelable> Intent.getParcelableExtraCompat(key: String, clazz: Class<T>): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelableExtra(key, clazz)
} else {
    @Suppress("DEPRECATION", "UNCHECKED_CAST") getParcelableExtra<Parcelable>(key) as? T
}

internal fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelable(key, clazz)
} else {
    @Suppress("DEPRECATION", "UNCHECKED_CAST") getParcelable<Parcelable>(key) as? T
}
