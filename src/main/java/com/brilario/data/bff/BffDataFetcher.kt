package com.brilario.data.bff

import com.brilario.data.bff.model.LocalCachedBffJson
import kotlinx.coroutines.flow.FlowCollector

internal class BffDataFetcher(
    private val repository: BffRepository,
    private val url: String
) {

    suspend fun emitTo(downstream: FlowCollector<Any>) {
        val result = repository.remoteDataStore.fetchBffData(url)

        when (result) {
            is arrow.core.a.b -> {
                val response = result.a
                val localStore = repository.localStore
                // A successful response is cached under its url. If encryption returns null, the
                // response is not stored.
                val encryptedJson = localStore.encryptor.encrypt(response.j(), "Failed to encrypt string")

                if (encryptedJson != null) {
                    localStore.bffDao.insert(LocalCachedBffJson(url, encryptedJson))
                }
            }
            is arrow.core.a.a -> {
                val errorCode = result.a
                // On failure, downstream receives the error code paired with whatever is cached
                // for this url.
                val bffResult = Pair(errorCode, repository.localStore.getCachedData(url))

                downstream.emit(arrow.core.a.a(bffResult))
            }
        }
    }
}
