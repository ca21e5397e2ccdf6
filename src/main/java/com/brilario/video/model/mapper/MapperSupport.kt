/*
 * Declares an empty class with no state, members or behaviour.
 */
package com.brilario.video.model.mapper

class MapperSupport
