/*
 * Turns a flow of encrypted JSON strings into domain widgets, emitting null where the source has
 * none. Each collect call subscribes to the source with a new collector, which decrypts with the
 * store's cipher, parses with Gson and then maps.
 */
package com.brilario.data.bff

import com.brilario.data.bff.model.BffDataResponse
import com.brilario.domain.bff.model.BffWidget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BffResponseFlow(
    private val source: Flow<String?>,
    private val store: BffLocalDataStore
) : Flow<BffWidget?> {
    override suspend fun collect(collector: FlowCollector<BffWidget?>) {
        source.collect(BffResponseCollector(collector, store))
    }

    private class BffResponseCollector(
        private val downstream: FlowCollector<BffWidget?>,
        private val store: BffLocalDataStore
    ) : FlowCollector<String?> {
        // Decrypts the cached JSON and maps it to the domain model; a missing entry emits null.
        override suspend fun emit(value: String?) {
            val widget = value?.let {
                val decrypted = store.cipher.decrypt(it)
                val response: BffDataResponse = store.gson.fromJson(decrypted, BffDataResponse::class.java)
                store.mapper.mapResponse(response)
            }
            // Null is still forwarded, so subscribers see a missing entry rather than nothing.
            downstream.emit(widget)
        }
    }
}
