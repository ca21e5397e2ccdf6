/*
 * Three display phases: normal view, loading, or error.
 */
package com.brilario.video.sharing.compose.data

enum class ScreenState {
    VIEW,
    IS_LOADING,
    ERROR,
}
