/*
 * Parses an HTTP response body into a list of MCQ widget responses with the repository's Gson.
 */
package com.brilario.simulation

import com.brilario.data.simulation.model.gson.widgets.McqWidgetResponse
import okhttp3.ResponseBody
import timber.log.Timber

internal class McqResponseParser(val repository: SimulationAssetRepository) : (ResponseBody) -> List<McqWidgetResponse>? {

    override fun invoke(responseBody: ResponseBody): List<McqWidgetResponse>? {
        Timber.d("getMcq(), gotten online: %s", responseBody.charStream().toString())
        // The type token supplies the full generic list type, which is erased at runtime; use
        // closes the body even if parsing throws.
        return responseBody.use { repository.gson.fromJson<List<McqWidgetResponse>?>(it.charStream(), McqWidgetListTypeToken().type) }
    }
}
