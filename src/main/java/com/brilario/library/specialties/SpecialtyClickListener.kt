/*
 * Receives row taps with the specialty uuid, or the all-specialties key for the top row.
 */
package com.brilario.library.specialties

import android.view.View

interface SpecialtyClickListener {

    fun onSpecialtyClick(view: View?, specialtyUuid: String)
}
