/*
 * Declares an empty class with no members, so instances carry no state.
 */
package com.brilario.video.sharing.model

class SharingModelMarker
