/*
 * Carries one procedure's id, display data, phase ids and deep link between Android components as
 * a Parcelable, along with an optional resume state that can be changed.
 */
package com.brilario

import android.os.Parcel
import android.os.Parcelable

import com.brilario.domain.resume.model.ResumeProcedureDataModel

data class ProcedureAppModel(
    val uuid: String,
    val name: String,
    val iconUrl: String,
    val phaseUuids: List<String>,
    val deepLink: String,
    val isPhaseLearnOrDeeplink: Boolean,
    var resumeProcedureDataModel: ResumeProcedureDataModel?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. The !! calls throw if a
     * string or list comes back null, so every non-null field must be written as non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readSerializable() as ResumeProcedureDataModel?
    )

    /**
     * Changes this instance instead of making a copy, so every holder of the same object sees the
     * new resume state. It returns this so calls can be chained.
     */
    fun addResumeProcedureDataModel(resumeProcedureDataModel: ResumeProcedureDataModel): ProcedureAppModel {
        this.resumeProcedureDataModel = resumeProcedureDataModel
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeStringList(phaseUuids)
        parcel.writeString(deepLink)
        // The Boolean is stored as an int (1 or 0), and the reader treats any non-zero value as
        // true.
        parcel.writeInt(if (isPhaseLearnOrDeeplink) 1 else 0)
        parcel.writeSerializable(resumeProcedureDataModel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcedureAppModel> = object : Parcelable.Creator<ProcedureAppModel> {
            override fun createFromParcel(parcel: Parcel): ProcedureAppModel {
                return ProcedureAppModel(parcel)
            }

            override fun newArray(size: Int): Array<ProcedureAppModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
