/*
 * A Parcelable holder for a view type's key and value.
 */
package com.brilario.simulation.ui.widgets.gallery.models

import android.os.Parcel
import android.os.Parcelable

data class ViewTypeParcel(val key: Int, val value: String) : Parcelable
{
    // Reads the int and then the string, mirroring writeToParcel. A null string fails the !!
    // check.
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeInt(key)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<ViewTypeParcel>
    {
        override fun createFromParcel(parcel: Parcel): ViewTypeParcel = ViewTypeParcel(parcel)

        override fun newArray(size: Int): Array<ViewTypeParcel?> = arrayOfNulls(size)
    }
}
