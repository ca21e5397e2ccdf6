/*
 * Clears the shared-screen state to null, which drops any shared-screen feed.
 */
package com.brilario.streamroom.opentok

internal suspend fun OpentokManager.removeSharedScreenStream() {
    sharedScreenState.value = null
}
