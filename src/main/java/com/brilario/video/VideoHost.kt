/*
 * A single accessor through which a host hands out its VideoComponent.
 */
package com.brilario.video

interface VideoHost {
    fun getVideoHostState(): VideoComponent
}
