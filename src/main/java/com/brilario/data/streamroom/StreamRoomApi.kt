/*
 * Retrofit interface with suspend calls for joining a stream room and for listing and inviting an
 * account's members. Each call returns a Response, so the caller must check for success and handle
 * a null body itself.
 */
package com.brilario.data.streamroom

import com.brilario.data.streamroom.model.gson.AccountMember
import com.brilario.data.streamroom.model.gson.StreamRoomRequest
import com.brilario.data.streamroom.model.gson.StreamRoomResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface StreamRoomApi {

    /**
     * Sends {"room_uuid": ...} and parses the answer into a role, a token and the room.
     */
    @POST("streamroom/join")
    suspend fun joinStreamRoom(@Body streamRoomRequest: StreamRoomRequest): Response<StreamRoomResponse>

    /**
     * The uuid fills account_uuid, and the body parses into a list of members.
     */
    @GET("api/v3/accounts/{account_uuid}/members")
    suspend fun getAccountMembers(@Path("account_uuid") accountUuid: String): Response<List<AccountMember>>

    /** Gives the person with this e-mail ({"email": ...}) access to the account; answers the new member. */
    @POST("api/v3/accounts/{account_uuid}/members")
    suspend fun inviteMember(@Path("account_uuid") accountUuid: String, @Body invite: Map<String, String>): Response<AccountMember>
}
