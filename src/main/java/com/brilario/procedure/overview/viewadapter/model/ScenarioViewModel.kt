/*
 * Represents one scenario entry that can travel in an Android Parcel; writeToParcel and
 * ParcelCreator must keep the same field order and types.
 */
package com.brilario.procedure.overview.viewadapter.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.brilario.core.offline.OfflineStatus

@SuppressLint("ParcelCreator")
data class ScenarioViewModel(
        val scenarioId: String,
        val number: Int,
        val scenarioName: String,
        val iconUuid: String?,
        var downloadState: OfflineStatus,
        val procedureId: String
) : Parcelable {
    @SuppressLint("ParcelCreator")
    @Suppress("DEPRECATION")
    class ParcelCreator : Parcelable.Creator<ScenarioViewModel> {
        /**
         * Reads the fields in the exact order writeToParcel writes them; each !! throws if that
         * string came back null, so only iconUuid may be null.
         */
        override fun createFromParcel(source: Parcel): ScenarioViewModel = ScenarioViewModel(
                source.readString()!!, source.readInt(), source.readString()!!, source.readString(), OfflineStatus.valueOf(source.readString()!!), source.readString()!!)

        override fun newArray(size: Int): Array<ScenarioViewModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(scenarioId)
        writeInt(number)
        writeString(scenarioName)
        writeString(iconUuid)
        // The enum is stored by name, so valueOf can read it back only while a constant of that
        // name exists.
        writeString(downloadState.name)
        writeString(procedureId)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        @Suppress("unused")
        @SuppressLint("ParcelCreator")
        val CREATOR: Parcelable.Creator<ScenarioViewModel> = ParcelCreator()
    }
}
