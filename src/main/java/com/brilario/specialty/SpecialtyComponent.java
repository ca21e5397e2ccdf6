/*
 * Declares how a SpecialtyActivity receives its injected dependencies.
 */
package com.brilario.specialty;

interface SpecialtyComponent {
    void inject(SpecialtyActivity activity);
}
