/*
 * Base for the specialty list and grid pages, holding the shared adapter they attach; it must be
 * assigned before their views are created.
 */
package com.brilario.library.specialties

import androidx.fragment.app.Fragment
import com.brilario.library.specialties.viewadapter.SpecialtyItemAdapter

abstract class SpecialtiesFragment : Fragment(), SpecialtiesView {

    var adapter: SpecialtyItemAdapter? = null
}
