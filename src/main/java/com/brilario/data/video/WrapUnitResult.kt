/*
 * Casts the input to Unit and returns it as a right Either.
 */
package com.brilario.data.video

import arrow.core.right

class WrapUnitResult(private val repository: VideoRepositoryImpl) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any = repository.run { (it as Unit).right() }
}
