/*
 * Parcelable record of a step's position and its objective, used by analytics. writeToParcel and
 * CREATOR must keep the same field order: four ints, then the name.
 */
package com.brilario.simulation.data

import android.os.Parcel
import android.os.Parcelable

data class AnalyticsModel(
        val stepIndex: Int,
        val stepOrder: Int,
        val objectiveId: Int,
        val objectiveOrder: Int,
        val objectiveName: String
) : Parcelable {
    /**
     * The write order must match the reads in createFromParcel, or the ints will be swapped on
     * restore.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(stepIndex)
        out.writeInt(stepOrder)
        out.writeInt(objectiveId)
        out.writeInt(objectiveOrder)
        out.writeString(objectiveName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsModel> = object : Parcelable.Creator<AnalyticsModel> {
            // readString is asserted non-null, which holds as long as only writeToParcel produces
            // the parcel, since objectiveName is a non-null String.
            override fun createFromParcel(parcel: Parcel): AnalyticsModel {
                return AnalyticsModel(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AnalyticsModel?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val EMPTY = AnalyticsModel(-1, -1, -1, -1, "")
    }
}
