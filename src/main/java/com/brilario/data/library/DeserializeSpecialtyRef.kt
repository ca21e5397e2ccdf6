/*
 * Parses JSON into a list typed by the imported specialty type token.
 */
package com.brilario.data.library

import com.google.gson.Gson
import com.brilario.data.library.utils.LibraryDeserializer
import com.brilario.data.library.utils.DeserializeSpecialtySpecialtiesType as SpecialtyListTypeToken

class DeserializeSpecialtyRef(private val receiver: LibraryDeserializer): (String) -> List<*> {
    /**
     * The exact empty string skips Gson and returns an empty list.
     */
    override fun invoke(json: String): List<*> = if (json == "") {
        emptyList<Any>()
    } else {
        // The type token decides the element type. The caller sees only List<*>.
        Gson().fromJson(json, SpecialtyListTypeToken().type)
    }
}
