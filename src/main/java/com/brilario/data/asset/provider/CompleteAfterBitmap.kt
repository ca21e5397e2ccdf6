/*
 * Ignores the decoded bitmap and returns an already completed Completable, so a bitmap step can
 * end a Completable chain.
 */
package com.brilario.data.asset.provider

import android.graphics.Bitmap
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object CompleteAfterBitmap : (Bitmap) -> CompletableSource {
    override fun invoke(bitmap: Bitmap): CompletableSource = Completable.complete()
}
