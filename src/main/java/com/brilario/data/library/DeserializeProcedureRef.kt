/*
 * Parses a JSON page into its procedure list, creating a new Gson on every call.
 */
package com.brilario.data.library

import com.google.gson.Gson
import com.brilario.data.library.model.gson.procedures.ApiLibraryPage
import com.brilario.data.library.model.gson.procedures.ApiProcedure
import com.brilario.data.library.utils.LibraryDeserializer

class DeserializeProcedureRef(private val receiver: LibraryDeserializer): (String) -> List<ApiProcedure> {
    /**
     * Only the exact empty string skips parsing and gives an empty list.
     */
    override fun invoke(json: String) = if (json == "") {
        emptyList<ApiProcedure>()
    } else {
        // orEmpty turns a null results field into an empty list.
        Gson().fromJson(json, ApiLibraryPage::class.java).results.orEmpty()
    }
}
