/*
 * Wraps an upstream Flow<Any>: each value is cast to BffWidget, saved to the repository's
 * cacheStore, then emitted downstream as Either.Right, with one upstream collection per collect
 * call.
 */
package com.brilario.data.bff

import arrow.core.Either
import com.brilario.domain.bff.model.BffWidget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BffResultFlow(
    private val upstream: Flow<Any>,
    private val mapper: BffRepository
) : Flow<Either.Right<BffWidget>> {

    override suspend fun collect(collector: FlowCollector<Either.Right<BffWidget>>) {
        upstream.collect(BffResultCollector(collector, mapper))
    }

    private class BffResultCollector(
        private val downstream: FlowCollector<Either.Right<BffWidget>>,
        private val mapper: BffRepository
    ) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            // Any value that is not a BffWidget throws ClassCastException here, ending collection.
            val widget = value as BffWidget
            mapper.cacheStore.save(widget)

            downstream.emit(Either.Right(widget))
        }
    }
}
