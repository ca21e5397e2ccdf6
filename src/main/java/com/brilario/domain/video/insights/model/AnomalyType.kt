package com.brilario.domain.video.insights.model

import java.util.Locale

/**
 * The enum containing the possible anomaly types
 */
enum class AnomalyType(val apiValue: String) {
    NOT_ANOMALY("not_anomaly"),
    ANOMALY_HIGH("anomaly_high"),
    ANOMALY_LOW("anomaly_low");

    companion object {
        /**
         * Gets the [AnomalyType] from its value from the API or [NOT_ANOMALY] as default fallback value
         *
         * @param value the value from the API
         *
         * @return the enum value that matches the [value] or [NOT_ANOMALY] otherwise
         */
        fun fromApiValue(value: String): AnomalyType {
            // Lowercased because every apiValue is lowercase; Locale.ROOT keeps the letters the
            // same on any device.
            val formattedValue = value.lowercase(Locale.ROOT)

            // Any value matching no entry falls back to NOT_ANOMALY rather than throwing.
            return values().firstOrNull { it.apiValue == formattedValue } ?: NOT_ANOMALY
        }
    }
}
