/*
 * Gson model of a stream room as the join call returns it. It nests a LeadSurgeon object and keeps
 * date_created and status as plain strings without parsing them.
 */
package com.brilario.data.streamroom.model.gson

import com.google.gson.annotations.SerializedName

data class StreamRoom(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("account_uuid")
    val accountUuid: String,
    @SerializedName("lead_surgeon")
    val leadSurgeon: LeadSurgeon,
    @SerializedName("title")
    val title: String,
    @SerializedName("procedure_name")
    val procedureName: String,
    @SerializedName("date_created")
    val dateCreated: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("api_key")
    val apiKey: String,
    @SerializedName("session_id")
    val sessionId: String
)
