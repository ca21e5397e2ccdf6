/*
 * Runs a synchronous heartbeat call before each request while the heartbeat repository reports
 * alive, and sends the original request only if the heartbeat succeeds.
 */
package com.brilario.data.api.interceptor

import androidx.compose.animation.core.ErrorReporter
import com.brilario.core.firebase.EventLogger
import com.brilario.data.heartbeat.HeartbeatApi
import com.brilario.domain.heartbeat.HeartbeatRepository
import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.RealInterceptorChain
import timber.log.Timber

public class HeartbeatInterceptor(
    val heartbeatApiService: Lazy<HeartbeatApi>,
    val heartbeatRepository: Lazy<HeartbeatRepository>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val currentCall = realChain.request()

        // Skipping the heartbeat path stops the heartbeat call from starting another heartbeat if
        // that call is routed through this interceptor. The match is a case-sensitive substring
        // test on the full URL.
        if (currentCall.url.toString().contains(API_HEARTBEAT_PATH, false)) {
            return realChain.proceed(currentCall)
        }

        if (!heartbeatRepository.get().isAlive()) {
            return realChain.proceed(currentCall)
        }

        val heartbeatResponse: retrofit2.Response<ResponseBody> = try {
            heartbeatApiService.get().enqueueHeartbeat().execute()
        } catch (e: Exception) {
            val errorMessage = "Heartbeat request failed with exception."
            val crashlytics = EventLogger.crashlytics
            crashlytics?.recordException(e)
            ErrorReporter.report(e.message, ", Data: Heartbeat request failed with exception.", false)
            crashlytics?.log(errorMessage)
            EventLogger.logBreadcrumb(errorMessage)
            Timber.e(e, errorMessage)
            // After logging, the exception is rethrown, so the original request fails with it and
            // is never sent.
            throw e
        }

        return if (heartbeatResponse.isSuccessful) {
            heartbeatRepository.get().onHeartbeatResponse(heartbeatResponse.body())
            realChain.proceed(currentCall)
        } else {
            // A failed heartbeat replaces the original request's response with the heartbeat's own
            // raw response, so callers see the heartbeat status code.
            heartbeatResponse.raw()
        }
    }

    private companion object {
        private const val API_HEARTBEAT_PATH = "api/v3/users/heartbeat"
    }
}
