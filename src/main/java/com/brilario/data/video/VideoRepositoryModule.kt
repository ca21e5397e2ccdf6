/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.brilario.data.video

class VideoRepositoryModule
