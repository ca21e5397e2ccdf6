/*
 * Empty module that the component builder creates when none is set.
 */
package com.brilario.programs;

public final class ProgramsModule {
}
