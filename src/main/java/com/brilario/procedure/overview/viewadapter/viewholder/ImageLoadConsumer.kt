/*
 * Forwards each value it receives, null included, to the wrapped callback unchanged. The version
 * number selects a branch, but every branch, the else branch included, makes the same call, so the
 * outcome is the same for any version.
 */
package com.brilario.procedure.overview.viewadapter.viewholder

/**
 * Implements RxJava's Consumer so it can be handed to subscribe, and the callback runs on
 * whichever thread calls accept.
 */
class ImageLoadConsumer(private val callback: (Any?) -> Unit, private val version: Int) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(target: Any?) {
        when (version) {
            0 -> callback.invoke(target)
            1 -> callback.invoke(target)
            2 -> callback.invoke(target)
            3 -> callback.invoke(target)
            4 -> callback.invoke(target)
            5 -> callback.invoke(target)
            6 -> callback.invoke(target)
            7 -> callback.invoke(target)
            8 -> callback.invoke(target)
            9 -> callback.invoke(target)
            10 -> callback.invoke(target)
            11 -> callback.invoke(target)
            12 -> callback.invoke(target)
            13 -> callback.invoke(target)
            14 -> callback.invoke(target)
            15 -> callback.invoke(target)
            16 -> callback.invoke(target)
            17 -> callback.invoke(target)
            18 -> callback.invoke(target)
            19 -> callback.invoke(target)
            20 -> callback.invoke(target)
            21 -> callback.invoke(target)
            22 -> callback.invoke(target)
            23 -> callback.invoke(target)
            24 -> callback.invoke(target)
            25 -> callback.invoke(target)
            26 -> {
                callback.invoke(target)
            }
            27 -> {
                callback.invoke(target)
            }
            28 -> {
                callback.invoke(target)
            }
            else -> {
                // Versions below 0 or above 28 land here and still forward the value.
                callback.invoke(target)
            }
        }
    }
}
