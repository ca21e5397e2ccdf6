/*
 * Marker exception with no message, cause or extra fields.
 */
package com.brilario.video.model

class BookmarkException : Exception()
