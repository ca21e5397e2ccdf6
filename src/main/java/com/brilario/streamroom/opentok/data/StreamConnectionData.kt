/*
 * Gson model of a stream's connection data, parsed by the publisher listener.
 */
package com.brilario.streamroom.opentok.data

import com.google.gson.annotations.SerializedName

data class StreamConnectionData(
  @SerializedName("c_type")
  val connectionType: String,

  @SerializedName("u_uuid")
  val userUuid: String
)
