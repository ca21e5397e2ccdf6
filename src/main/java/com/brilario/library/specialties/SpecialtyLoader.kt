/*
 * Starts a specialty load; a null selection means the all-specialties row.
 */
package com.brilario.library.specialties

interface SpecialtyLoader {

    fun loadSpecialties(selectedUuid: String?)
}
