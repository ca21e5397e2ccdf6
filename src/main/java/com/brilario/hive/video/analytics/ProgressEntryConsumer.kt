/*
 * Hands each entry to the helper as a progress hit, using the key as the flag name and the value
 * as the time.
 */
package com.brilario.hive.video.analytics

import io.reactivex.functions.Consumer

class ProgressEntryConsumer(val helper: HiveAnalyticsHelper) : Consumer<Map.Entry<String, Long>> {

    override fun accept(entry: Map.Entry<String, Long>) {
        helper.logVideoProgress(entry.value, entry.key)
    }
}
