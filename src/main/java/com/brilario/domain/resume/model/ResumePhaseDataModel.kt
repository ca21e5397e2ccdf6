/*
 * Records where a user left a phase: the launch mode, the last visited step, the right answers and
 * question count, and when the record was produced. Its fields are parcelled one by one.
 */
package com.brilario.domain.resume.model

import android.os.Parcel
import android.os.Parcelable
import com.brilario.domain.library.model.PhaseAction
import java.util.Date

data class ResumePhaseDataModel(
        val procedureId: String,
        val phaseId: String,
        val launchMode: PhaseAction,
        val lastVisitedStep: Int,
        val numberOfRightAnswers: Int,
        val numberOfQuestions: Int,
        val dateProduced: Date)
    : Parcelable {

    /**
     * The no-argument form fills in empty ids, START_LEARNING, zero counts and the epoch date.
     */
    constructor() : this("", "", PhaseAction.START_LEARNING, 0, 0, 0, Date(0))

    /**
     * Reads in writeToParcel's order. The launch mode comes back by enum name through valueOf, and
     * the date comes back through Java serialization.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            PhaseAction.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readSerializable() as Date)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(procedureId)
        parcel.writeString(phaseId)
        parcel.writeString(launchMode.name)
        parcel.writeInt(lastVisitedStep)
        parcel.writeInt(numberOfRightAnswers)
        parcel.writeInt(numberOfQuestions)
        parcel.writeSerializable(dateProduced)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResumePhaseDataModel> {
            override fun createFromParcel(parcel: Parcel): ResumePhaseDataModel = ResumePhaseDataModel(parcel)

            override fun newArray(size: Int): Array<ResumePhaseDataModel?> = arrayOfNulls(size)
        }
    }
}
