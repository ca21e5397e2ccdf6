package com.brilario.data.video.model.gson.mapper

import androidx.appcompat.app.f0
import com.google.firebase.b
import kotlinx.coroutines.i0

class MapUtils(
    val scope: i0,
    val firebase: b,
    val provider: f0
)

/**
 * Returns the non-empty value stored under the highest numeric key;
 * keys that are not numbers count as 0.
 */
public fun selectHighestKeyValue(dataMap: Map<String, String?>): String? {
    val filteredMap = dataMap.filter { val fd = it.value
        fd?.isNotEmpty() == true}
    /**
     * Example: {"2":"a","10":"b","x":"c"} yields "b". On equal keys, such as "x" and "0", the
     * first entry in iteration order wins. An empty map yields null.
     */
    val phaseEntry = filteredMap.maxByOrNull { it.key.toIntOrNull() ?: 0 }
    return phaseEntry?.value
}

/** Drops null and empty values; returns null when nothing is left. */
fun Map<out Any, String?>.filterNonBlank(): Map<Any, String>? {
    // The cast cannot fail because null values were removed just before.
    val returnMap = filterNot { it.value.isNullOrEmpty() }.mapValues { it.value as String }.let {
        if (it.isEmpty()) {
            null
        } else {
            it
        }
    }
    return returnMap
}
