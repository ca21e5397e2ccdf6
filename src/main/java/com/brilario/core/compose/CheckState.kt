/*
 * Enumerates four check states: checked, not checked, loading and error.
 */
package com.brilario.core.compose

enum class CheckState {
  CHECKED, NOT_CHECKED, LOADING, ERROR
}
