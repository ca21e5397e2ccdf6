/*
 * Declares a class with no members, constructor parameters or behaviour.
 */
package com.brilario.core.videoplayer

class PlayerEventsHolder
