/*
 * Holds the dispatcher and UUID generator handed in together, both fixed at construction.
 */
package com.brilario.video.model.mapper

import androidx.collection.UuidGenerator
import kotlinx.coroutines.i0

class MapperDependencies(val dispatcher: i0, val uuidGenerator: UuidGenerator)
