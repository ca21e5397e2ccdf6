/*
 * Lists three player states: playing, locked or ended.
 */
package com.brilario.core.videoplayer

enum class PlayerState { PLAYING, LOCKED, END }
