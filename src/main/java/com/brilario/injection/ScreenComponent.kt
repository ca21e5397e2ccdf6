/*
 * Declares one injection method each for the specialty, library base and procedures fragments.
 */
package com.brilario.injection

import com.brilario.library.LibraryBaseFragment
import com.brilario.library.procedures.ProceduresFragment
import com.brilario.specialty.SpecialtyFragment

interface ScreenComponent {

    fun injectSpecialty(fragment: SpecialtyFragment)

    fun injectLibrary(fragment: LibraryBaseFragment)

    fun injectProcedures(fragment: ProceduresFragment)
}
