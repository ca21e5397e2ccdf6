/*
 * Casts what g3.bodyOrThrow returns to List. A null or non-list value makes the cast throw.
 */
package com.brilario.data.video

import androidx.compose.runtime.g3
import retrofit2.adapter.rxjava2.Result

object ResponseListMapper : (Result<*>) -> List<*> {
    override fun invoke(response: Result<*>): List<*> = g3.bodyOrThrow(response) as List<*>
}
