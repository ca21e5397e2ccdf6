/*
 * Holds one full set of filter and sort choices and writes itself to, and rebuilds itself from, a
 * Parcel. The defaults are no filters and title sort. Fields are written and read in the same
 * fixed order, so any new field must be added at the same position in both writeToParcel and
 * createFromParcel.
 */
package com.brilario.filtersort

import android.os.Parcel
import android.os.Parcelable

data class FilterSortOptions(
    val filterByUsersSpecialtyUuids: List<String> = emptyList(),
    val filterByUserSubSpecialtyUuids: List<String> = emptyList(),
    val filterOffline: Boolean = false,
    val filterBookmarked: Boolean = false,
    val filterByType: FilterType = FilterType.ALL,
    val sortOption: SortOption = SortOption.TITLE
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(filterByUsersSpecialtyUuids)
        parcel.writeStringList(filterByUserSubSpecialtyUuids)
        // Booleans are written as 1 or 0, and reading treats any non-zero value as true.
        parcel.writeInt(if (filterOffline) 1 else 0)
        parcel.writeInt(if (filterBookmarked) 1 else 0)
        // Enums are written by name and rebuilt with valueOf, which throws if the name no longer
        // exists.
        parcel.writeString(filterByType.name)
        parcel.writeString(sortOption.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterSortOptions> {
        override fun createFromParcel(parcel: Parcel): FilterSortOptions {
            return FilterSortOptions(
                parcel.createStringArrayList().orEmpty(),
                parcel.createStringArrayList().orEmpty(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                FilterType.valueOf(parcel.readString()!!),
                SortOption.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<FilterSortOptions?> {
            return arrayOfNulls(size)
        }
    }
}
