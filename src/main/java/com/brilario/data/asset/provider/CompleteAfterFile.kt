/*
 * Turns a file into an already completed Completable without reading it, which ends a file step.
 */
package com.brilario.data.asset.provider

import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.io.File

internal object CompleteAfterFile : (File) -> CompletableSource {
    override fun invoke(impl: File): CompletableSource = Completable.complete()
}
