/*
 * Holds one phase of a procedure with its ordered steps and makes it Parcelable. writeToParcel
 * writes the two ids, then the step count, then each step via the step's own writeToParcel, and
 * CREATOR reads them back in that same order.
 */
package com.brilario.simulation.ui.draggabletimeline

import android.os.Parcel
import android.os.Parcelable

/**
 * A phase of the timeline with its steps
 */
data class DraggableTimelinePhaseModel(
    val procedureId: String = "",
    val phaseId: String = "",
    val steps: List<DraggableTimelineStepModel> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(procedureId)
        parcel.writeString(phaseId)
        // The count has to come before the steps so that createFromParcel knows how many step
        // records to read.
        parcel.writeInt(steps.size)
        steps.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<DraggableTimelinePhaseModel> {
                override fun createFromParcel(parcel: Parcel) =
                    DraggableTimelinePhaseModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt().let { size ->
                            ArrayList<DraggableTimelineStepModel>(size).apply {
                                // Each step is rebuilt by the step CREATOR in turn, consuming
                                // exactly the fields its writeToParcel wrote.
                                repeat(size) { add(DraggableTimelineStepModel.CREATOR.createFromParcel(parcel)) }
                            }
                        },
                    )

                override fun newArray(size: Int) = arrayOfNulls<DraggableTimelinePhaseModel>(size)
            }
    }
}
