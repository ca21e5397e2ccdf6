/*
 * Runs each Result through g3.bodyOrThrow, letting it throw and discarding what it returns.
 */
package com.brilario.data.video

import androidx.compose.runtime.g3
import retrofit2.adapter.rxjava2.Result

object ResponseDiscarder : (Result<*>) -> Unit {
    override fun invoke(response: Result<*>) {
        g3.bodyOrThrow(response)
    }
}
