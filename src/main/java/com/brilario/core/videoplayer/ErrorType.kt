/*
 * Sorts playback errors into three kinds: source, renderer or unknown.
 */
package com.brilario.core.videoplayer

enum class ErrorType { SOURCE, RENDERER, UNKNOWN }
