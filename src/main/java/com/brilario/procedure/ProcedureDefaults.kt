/*
 * Declares an empty class with no members.
 */
package com.brilario.procedure

class ProcedureDefaults
