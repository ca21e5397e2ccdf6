/*
 * Identifies a simulation asset by its owning phase or procedure uuid, its own uuid, version, URL
 * and extension. Defaults are empty strings and version -1. The five fields are parcelled in
 * declaration order and the Parcel constructor reads them back in that order.
 */
package com.brilario.domain.simulation.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class SimAssetObjectModel(
    val phaseOrProcedureUUID: String = "",
    val uuid: String = "",
    val version: Int = -1,
    val url: String = "",
    val extension: String = ""
) : Parcelable {

    /**
     * Each !! throws if a null string is read; writeToParcel never writes one because the string
     * properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phaseOrProcedureUUID)
        dest.writeString(uuid)
        dest.writeInt(version)
        dest.writeString(url)
        dest.writeString(extension)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimAssetObjectModel> {
        override fun createFromParcel(parcel: Parcel): SimAssetObjectModel {
            return SimAssetObjectModel(parcel)
        }

        override fun newArray(size: Int): Array<SimAssetObjectModel?> {
            return arrayOfNulls(size)
        }
    }
}
