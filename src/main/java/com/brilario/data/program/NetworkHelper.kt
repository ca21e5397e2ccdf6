/*
 * Provides two checks for Rx Retrofit calls: an offline guard and an unwrapper that yields a
 * Result's body or throws.
 */
package com.brilario.data.program

import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.exception.NoResponseException
import com.brilario.core.exception.ServerException
import com.brilario.data.api.ConnectionManager

import io.reactivex.Single
import io.reactivex.SingleTransformer

import retrofit2.adapter.rxjava2.Result

object NetworkHelper {

    /**
     * The connection is checked once, when the transformer is applied via compose, not on each
     * subscription.
     */
    @JvmStatic
    fun <T> checkInternetConnection(connectionManager: ConnectionManager): SingleTransformer<T, T> {
        return SingleTransformer {
            if (connectionManager.isConnected) {
                it
            } else {
                Single.error(NoInternetConnectionException())
            }
        }
    }

    @JvmStatic
    fun <T : Any> checkGoodResponse(result: Result<T>): T {
        val response = result.response() ?: throw NoResponseException()
        response.body()?.let {
            if (response.isSuccessful) {
                return it
            } else {
                throw ServerException(response.code(), response.message())
            }
        } ?: throw ServerException(response.code(), response.message())
    }
}
