/*
 * Declares injection into the library base and procedure fragments.
 */
package com.brilario.library;

import com.brilario.library.procedures.ProcedureFragment;

public interface LibraryComponent {
    void inject(LibraryBaseFragment fragment);
    void inject(ProcedureFragment fragment);
}
