/*
 * Parcelable through @Parcelize, which generates the parcel code that UpgradeMessageModel writes
 * by hand.
 */
package com.brilario.domain.library.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AssetObjectModel(val uuid: String = "", val version: Int = 0, val url: String = "") : Parcelable
