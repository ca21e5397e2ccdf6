package com.brilario.analytics

import java.util.Locale

enum class TrackerType(private val text: String) {

    PINPOINT("pinpoint"),
    CONSOLE("console"),
    BRANCH("branch"),
    TEST("test");

    override fun toString(): String {
        return text
    }

    companion object {
        /**
         * The input is lower-cased with the root locale, so "Pinpoint" matches PINPOINT.
         * Unknown text gives null.
         */
        fun fromText(text: String): TrackerType? {
            TrackerType.values().forEach {
                if(it.text == text.lowercase(Locale.ROOT)) return it
            }
            return null
        }
    }
}
