/*
 * Declares ProcedureGsonHolder, a class with no properties or methods.
 */
package com.brilario.data.library.model.gson

class ProcedureGsonHolder
