/*
 * Declares an empty class with no members or behavior.
 */
package com.brilario.data.program

class ProgramRepositoryModule
