/*
 * Declares two suspending Retrofit calls for CPD certificates: a GET that checks one procedure's
 * certificate status, and a POST that requests a certificate. Both return a Response with no body
 * type, so callers judge the outcome by the HTTP status code alone.
 */
package com.brilario.data.cpd

import com.brilario.data.cpd.model.CpdRequest
import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface CpdApi {
    @Throws(UnknownHostException::class, ConnectException::class)
    // The client caches GETs for a minute; the status must come from the server each time.
    @Headers("Cache-Control: no-cache")
    @GET("/api/v3/user/cpd-certificates/{procedure_uuid}/status")
    suspend fun getCertificateStatus(
        @Path("procedure_uuid") procedureUuid: String
    ): Response<Unit>

    /**
     * The converter configured on the Retrofit instance turns the request into the body.
     */
    @Throws(UnknownHostException::class, ConnectException::class)
    @POST("/api/v3/user/cpd-certificates")
    suspend fun requestCertificate(
        @Body cpdRequest: CpdRequest
    ): Response<Unit>
}
