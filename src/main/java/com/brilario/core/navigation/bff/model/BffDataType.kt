/*
 * Says whether a BFF navigation model carries a deep link or JSON.
 */
package com.brilario.core.navigation.bff.model

enum class BffDataType {
    DEEP_LINK,
    JSON
}
