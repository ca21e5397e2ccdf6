/*
 * Parcelable snapshot of a step's position and analytics model that the trackers consume.
 * writeToParcel and the creator must keep the same field order: state name, phase UUID, four ints,
 * the completable flag as an int, then the nested AnalyticsModel.
 */
package com.brilario.simulation.analytics

import android.os.Parcel
import android.os.Parcelable
import com.brilario.simulation.data.AnalyticsModel
import com.brilario.simulation.phase.StepState

data class AnalyticsStepData(val state: StepState, val simPhaseUuid: String, val simObjectiveId: Int,
                             val simObjectiveOrder: Int, val simStepId: Int, val simStepOrder: Int,
                             val firstWidgetIsCompletable: Boolean, val analyticsModel: AnalyticsModel) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.apply {
            // The enum travels by name and is restored with valueOf, so renaming a StepState
            // constant breaks reading older parcels.
            writeString(state.name)
            writeString(simPhaseUuid)
            writeInt(simObjectiveId)
            writeInt(simObjectiveOrder)
            writeInt(simStepId)
            writeInt(simStepOrder)
            // Encoded as an int: 1 for true, 0 for false; the reader treats any nonzero value as
            // true.
            writeInt(if (firstWidgetIsCompletable) 1 else 0)
            analyticsModel.writeToParcel(this, flag)
        }
    }

    class StepDataCreator : Parcelable.Creator<AnalyticsStepData> {

        override fun createFromParcel(parcel: Parcel): AnalyticsStepData {
            return AnalyticsStepData(StepState.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    AnalyticsModel.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AnalyticsStepData?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsStepData> = StepDataCreator()
    }
}
