package com.brilario.data.library.model.gson.procedures

import com.google.gson.annotations.SerializedName

/**
 * One page of the library's procedure list as the server sends it. Gson leaves results null when
 * the key is absent.
 */
data class ApiLibraryPage(
    @SerializedName("results") val results: List<ApiProcedure>? = null
)
