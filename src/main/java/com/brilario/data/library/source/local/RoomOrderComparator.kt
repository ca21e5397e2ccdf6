/*
 * Orders specialties by name; any element that is not a SpecialtyDbModel makes compare throw.
 */
package com.brilario.data.library.source.local

import com.brilario.data.library.model.room.SpecialtyDbModel

class RoomOrderComparator<T> : Comparator<T> {
    override fun compare(
        first: T,
        second: T
    ) = compareValues((first as SpecialtyDbModel).name, (second as SpecialtyDbModel).name)
}
