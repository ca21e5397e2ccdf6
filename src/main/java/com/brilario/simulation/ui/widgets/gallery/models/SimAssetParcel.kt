/*
 * Carries an asset's uuid, version and url across Android Parcel boundaries.
 */
package com.brilario.simulation.ui.widgets.gallery.models

import android.os.Parcel
import android.os.Parcelable

data class SimAssetParcel(val uuid: String, val version: Int, val url: String) : Parcelable
{
    // Reads string, int, string in the same order writeToParcel writes them. A null string makes
    // the !! assertion throw.
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(uuid)
        parcel.writeInt(version)
        parcel.writeString(url)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    // It must be named CREATOR so the Android framework can find it when unparcelling.
    companion object CREATOR : Parcelable.Creator<SimAssetParcel>
    {
        override fun createFromParcel(parcel: Parcel): SimAssetParcel
        {
            return SimAssetParcel(parcel)
        }

        override fun newArray(size: Int): Array<SimAssetParcel?>
        {
            return arrayOfNulls(size)
        }
    }
}
