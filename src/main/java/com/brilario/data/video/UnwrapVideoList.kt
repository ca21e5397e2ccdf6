/*
 * CheckConnectionAndFetch feeds user roles through this; the body is cast to a nullable List.
 */
package com.brilario.data.video

import androidx.compose.runtime.g3
import retrofit2.adapter.rxjava2.Result

object UnwrapVideoList : (Any?) -> Any? {
	override fun invoke(it: Any?): Any? = g3.bodyOrThrow(it as Result<*>) as List<*>?
}
