/*
 * Wraps a list in Some; McqFetchFunction uses it for fetched question lists.
 */
package com.brilario.simulation

import arrow.core.Option
import arrow.core.Some

object WrapListAsResult : (List<Any?>) -> Option<List<Any?>> {
	override fun invoke(list: List<Any?>): Some<List<Any?>> = Some(list)
}
