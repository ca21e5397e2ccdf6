/*
 * Declares the Retrofit calls for channels, categories and their details, each sending the
 * caller's token verbatim as the Authorization header. Each returns a Single of Retrofit's Result.
 * HTTP errors and network failures therefore arrive as a Result value rather than as an error on
 * the Single, and the caller must check it.
 */
package com.brilario.data.program.source.remote

import com.brilario.data.program.model.gson.CategoriesResponse
import com.brilario.data.program.model.gson.CategoryDetailResponse
import com.brilario.data.program.model.gson.ChannelResponse
import com.brilario.data.program.model.gson.ProcedureDetailResponse

import io.reactivex.Single

import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface IProgramApiService {

    /**
     * Path values are URL-encoded before being placed in the URL.
     */
    @GET("api/v3/group/{group}/channels")
    fun getChannels(@Header("Authorization") token: String,
                    @Path("group") group: String): Single<Result<List<ChannelResponse>>>

    @GET("api/v3/channels/{channel-uuid}/categories")
    fun getCategories(@Header("Authorization") token: String,
                      @Path("channel-uuid") channelUuid: String): Single<Result<CategoriesResponse>>

    @GET("api/v3/channels/{channel-uuid}/categories/{category-uuid}")
    fun getCategoryDetails(@Header("Authorization") token: String,
                           @Path("channel-uuid") channelUuid: String,
                           @Path("category-uuid") categoryUuid: String): Single<Result<CategoryDetailResponse>>

    /**
     * Same path shape as getCategoryDetails; the uuid fills the categories segment and the body is
     * parsed as ProcedureDetailResponse.
     */
    @GET("api/v3/channels/{channel-uuid}/categories/{procedure-uuid}")
    fun getProcedureDetails(@Header("Authorization") token: String,
                            @Path("channel-uuid") channelUuid: String,
                            @Path("procedure-uuid") procedureUuid: String): Single<Result<ProcedureDetailResponse>>

}
