/*
 * Adapts one untyped Kotlin lambda to RxJava's Consumer, Function and Predicate interfaces, so a
 * single class can be passed wherever Rx expects a callback. Which method runs depends on the Rx
 * call the instance is handed to, not on switchId. Only apply reads switchId, to pick the type the
 * lambda's result is cast to.
 */
package com.brilario

import android.graphics.Bitmap
import arrow.core.Either
import com.brilario.data.oauth.OAuthTokenResponse
import com.brilario.data.user.model.gson.response.UserDetailsResponse
import com.brilario.data.user.model.gson.response.UserResponse
import com.brilario.domain.configuration.ConfigurationSettingsModel
import com.brilario.domain.user.UserModel
import io.reactivex.CompletableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import java.io.File
import okhttp3.ResponseBody

/**
 * Wraps a Kotlin function as an RxJava [Consumer], [Function] or [Predicate].
 * [switchId] selects the type that [apply] casts the function's result to.
 *
 * @param function The wrapped function
 */
class RxFunctionAdapter(private val function: (Any?) -> Any?,
                        private val switchId: Int) : Consumer<Any?>, Function<Any, Any>, Predicate<Any> {

    /**
     * The cast checks the result at runtime. If the lambda returns another type, the exception is
     * thrown inside the Rx chain and reaches that chain's error path. A null result fails too,
     * since every target type is non-null. For example, with switchId 9 a lambda returning "yes"
     * throws instead of emitting a String.
     */
    override fun apply(value: Any): Any {
        return when (switchId) {
            0 -> function(value) as Long
            1 -> function(value) as ResponseBody
            2 -> function(value) as File
            3 -> function(value) as SingleSource<*>
            4 -> function(value) as Bitmap
            5 -> function(value) as ObservableSource<*>
            6 -> function(value) as CompletableSource
            7 -> function(value) as Bitmap
            8 -> function(value) as ConfigurationSettingsModel
            9 -> function(value) as Boolean
            10 -> function(value) as Either<*, *>
            11 -> function(value) as androidx.work.ListenableWorker.Result
            12 -> function(value) as Boolean
            13 -> function(value) as CompletableSource
            14 -> function(value) as List<*>
            15 -> function(value) as List<*>
            16 -> function(value) as List<*>
            17 -> function(value) as UserModel
            18 -> function(value) as Unit
            19 -> function(value) as List<*>
            20 -> function(value) as OAuthTokenResponse
            21 -> function(value) as String
            22 -> function(value) as List<*>
            23 -> function(value) as UserDetailsResponse
            24 -> function(value) as Unit
            25 -> function(value) as List<*>
            26 -> function(value) as List<*>
            27 -> function(value) as UserModel
            28 -> function(value) as UserResponse
            else -> {function(value) as UserModel}
        }
    }

    /**
     * The lambda's return value is discarded, so switchId has no effect here. MainApplication
     * installs UndeliverableErrorHandler as RxJava's error handler this way, with switchId 0.
     */
    override fun accept(value: Any?) {
        function(value)
    }

    /**
     * Every branch casts to Boolean, so switchId changes nothing here. A lambda used as a
     * predicate must return a non-null Boolean, or the cast throws.
     */
    override fun test(value: Any): Boolean {
        return when (switchId) {
            0 -> function(value) as Boolean
            1 -> function(value) as Boolean
            2 -> function(value) as Boolean
            3 -> function(value) as Boolean
            4 -> function(value) as Boolean
            else -> {function(value) as Boolean}
        }
    }
}
