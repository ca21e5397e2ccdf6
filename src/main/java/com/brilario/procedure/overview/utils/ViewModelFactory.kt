/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.brilario.procedure.overview.utils

class ViewModelFactory
