/*
 * Passes a Retrofit Result to bodyOrThrow, drops the body and returns Unit.
 */
package com.brilario.data.video

import androidx.compose.runtime.g3
import retrofit2.adapter.rxjava2.Result

object ConsumeResponseUnit : (Any?) -> Any? {
	override fun invoke(it: Any?) {
		g3.bodyOrThrow(it as Result<*>)
	}
}
