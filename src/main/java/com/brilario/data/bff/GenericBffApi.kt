/*
 * Retrofit declarations for the BFF endpoints. Each call takes its full URL through @Url and
 * returns a Deferred Response that callers await. The converter deserialises the paginated, map
 * and post responses, while fetchGenericBffData keeps the raw body.
 */
package com.brilario.data.bff

import com.google.gson.JsonObject
import com.brilario.data.bff.model.BffDataPaginatedResponse
import com.brilario.data.bff.model.BffSuccessResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import java.net.UnknownHostException

interface GenericBffApi {

    @GET
    @Throws(UnknownHostException::class)
    fun fetchPaginatedBffData(@Url genericPaginatedUrl: String): Deferred<Response<BffDataPaginatedResponse>>

    @GET
    fun fetchBffMap(@Url url: String): Deferred<Response<Map<String, Any>>>

    /**
     * The payload is sent as a Gson JsonObject request body.
     */
    @POST
    fun postBffData(
        @Url url: String,
        @Body payload: JsonObject): Deferred<Response<BffSuccessResponse>>

    @GET
    @Throws(UnknownHostException::class)
    fun fetchGenericBffData(@Url genericUrl: String): Deferred<Response<ResponseBody>>
}
