/*
 * Bundles the DAO, Gson, mapper and cipher that the response flow reads, and checks a URL's cache.
 */
package com.brilario.data.bff

import com.google.gson.Gson
import com.brilario.data.bff.mapper.BffResponseMapper
import com.brilario.data.oauth.AeadEncryption

class BffLocalDataStore(
    val dao: BffDao,
    val gson: Gson,
    val mapper: BffResponseMapper,
    val cipher: AeadEncryption
) {
    suspend fun hasCachedData(url: String): Boolean {
        // Zero or negative results mean no cache.
        return dao.getJsonByUrl(url) > 0
    }

}
