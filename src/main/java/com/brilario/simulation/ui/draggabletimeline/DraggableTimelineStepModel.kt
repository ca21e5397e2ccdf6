/*
 * Describes one timeline step and makes it Parcelable: its number, objective, place within the
 * objective, optional image, gallery flag and horizontal extent from startX to endX. writeToParcel
 * and CREATOR.createFromParcel must keep the same field order, because Parcel reads values back by
 * position.
 */
package com.brilario.simulation.ui.draggabletimeline

import android.os.Parcel
import android.os.Parcelable
import com.brilario.domain.simulation.models.SimAssetObjectModel

/**
 * Step that is rendered in the timeline, the objective then the section in the objective
 */
data class DraggableTimelineStepModel(
    val stepNumber: Int,
    val objective: Int,
    val objectiveName: String,
    val stepInObjective: Int,
    val stepImage: SimAssetObjectModel?,
    val isGallery: Boolean,
    val startX: Float,
    val endX: Float,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stepNumber)
        parcel.writeInt(objective)
        parcel.writeString(objectiveName)
        parcel.writeInt(stepInObjective)
        // stepImage may be null; writeParcelable records the null, so readParcelable hands back
        // null when it is read.
        parcel.writeParcelable(stepImage, flags)
        // The flag is sent as an int, 1 or 0. On read, any non-zero value counts as true.
        parcel.writeInt(if (isGallery) 1 else 0)
        parcel.writeFloat(startX)
        parcel.writeFloat(endX)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<DraggableTimelineStepModel> {
                override fun createFromParcel(parcel: Parcel) =
                    DraggableTimelineStepModel(
                        stepNumber = parcel.readInt(),
                        objective = parcel.readInt(),
                        objectiveName = parcel.readString()!!,
                        stepInObjective = parcel.readInt(),
                        stepImage = parcel.readParcelable(DraggableTimelineStepModel::class.java.classLoader),
                        isGallery = parcel.readInt() != 0,
                        startX = parcel.readFloat(),
                        endX = parcel.readFloat(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<DraggableTimelineStepModel>(size)
            }
    }
}
