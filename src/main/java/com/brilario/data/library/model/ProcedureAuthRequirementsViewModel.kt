/*
 * Holds a list of missing field names plus EULA content and id, and parcels them as a string list,
 * a string and an int.
 */
package com.brilario.data.library.model

import android.os.Parcel
import android.os.Parcelable

data class ProcedureAuthRequirementsViewModel(val missingFields: List<String>,
                                              val eulaContent: String,
                                              val eulaId: Int) : Parcelable {

    /**
     * Defaults are an empty list, an empty string and -1, so both has-checks below return false
     * for such an instance.
     */
    private constructor() : this(emptyList(), "", -1)

    fun hasEulaContent(): Boolean {
        return eulaContent.isNotEmpty()
    }

    fun hasMissingFields(): Boolean {
        return missingFields.isNotEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Same order as createFromParcel reads; MiniOnboardingViewModel embeds this output inside its
     * own parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(missingFields)
        dest.writeString(eulaContent)
        dest.writeInt(eulaId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcedureAuthRequirementsViewModel> = object : Parcelable.Creator<ProcedureAuthRequirementsViewModel> {
            override fun createFromParcel(source: Parcel): ProcedureAuthRequirementsViewModel {
                return ProcedureAuthRequirementsViewModel(source.createStringArrayList()!!, source.readString()!!,
                        source.readInt())

            }

            override fun newArray(size: Int): Array<ProcedureAuthRequirementsViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
