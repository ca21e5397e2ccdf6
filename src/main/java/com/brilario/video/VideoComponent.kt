package com.brilario.video

/**
 * Marker interface; it declares no members.
 */
interface VideoComponent
