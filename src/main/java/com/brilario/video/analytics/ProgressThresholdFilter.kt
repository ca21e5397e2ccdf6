package com.brilario.video.analytics

/**
 * Used in conjunction with a [Map.Entry] that has a [String] as key and a [Number] as its value.
 */
internal class ProgressThresholdFilter(private val minValue: Long) : (Map.Entry<String, Number>) -> Boolean {
    override fun invoke(entry: Map.Entry<String, Number>): Boolean {
        // The comparison is strict: with minValue 0, an entry at exactly 0 is dropped.
        return entry.value.toLong() > minValue
    }

}
