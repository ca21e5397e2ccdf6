/*
 * Fetches one url through the repository's remote store; on success it encrypts the response text
 * and stores it in the local dao without emitting anything, and only on failure does the given
 * collector receive a value, an Either.Left.
 */
package com.brilario.data.bff

import arrow.core.Either
import com.brilario.data.bff.model.LocalCachedBffJson
import kotlinx.coroutines.flow.FlowCollector

internal class BffDataFetcher(
    private val repository: BffRepository,
    private val url: String
) {

    suspend fun emitTo(downstream: FlowCollector<Any>) {
        val result = repository.remoteDataStore.getGenericBffData(url)

        when (result) {
            is Either.Right -> {
                val response = result.value
                val localStore = repository.localStore
                val encryptedJson = localStore.cipher.encrypt(response.string(), "Failed to encrypt string")

                // A null from encrypt skips the write, so that response is neither cached nor
                // emitted.
                if (encryptedJson != null) {
                    localStore.dao.insert(LocalCachedBffJson(url, encryptedJson))
                }
            }
            is Either.Left -> {
                val errorCode = result.value
                // On failure, downstream receives the error code paired with whether a copy is
                // cached for this url.
                val bffResult = Pair(errorCode, repository.localStore.hasCachedData(url))

                downstream.emit(Either.Left(bffResult))
            }
        }
    }
}
