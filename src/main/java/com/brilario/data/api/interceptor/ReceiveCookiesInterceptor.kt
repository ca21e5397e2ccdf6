/*
 * After the request completes, passes every distinct Set-Cookie value of the response to
 * cookieMonster.updateTags and returns the response unchanged.
 */
package com.brilario.data.api.interceptor

import com.brilario.core.api.ApiUrlResolver
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

public class ReceiveCookiesInterceptor(val cookieMonster: ApiUrlResolver) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val response = realChain.proceed(realChain.request())
        val cookies = response.headers

        // A response without Set-Cookie headers makes no call, and toSet drops duplicate values.
        if (cookies.values("Set-Cookie").isNotEmpty()) {
            val sessionCookies = cookies
                .values("Set-Cookie")
                .toSet()
            cookieMonster.updateTags(sessionCookies)
        }

        return response
    }
}
