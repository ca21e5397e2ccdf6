/*
 * Keeps two Compose state holders. fields holds the editable values; uiState holds the target
 * video, the message texts, and the current error or saved flag. Every change goes through edit,
 * which copies the state and enables saving. save turns fields into a JSON body and returns early
 * with the offline message when there is no connection. Otherwise it sends a PATCH through the
 * repository's remote source on its io scheduler, awaiting the Rx result inside viewModelScope,
 * and maps the outcome onto uiState.
 */
package com.brilario.video.editoverview

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilario.data.video.VideoRepositoryImpl
import com.brilario.data.video.source.VideoService
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/** Holds the overview being edited and saves it as one PATCH of the video. */
class EditOverviewViewModel(val repository: VideoRepositoryImpl) : ViewModel() {
    var uiState by mutableStateOf(EditOverviewUiState())
    var fields by mutableStateOf(EditOverviewState())
        private set

    fun setState(newState: EditOverviewState) {
        fields = newState
    }

    /** Any edit of a field turns the save button on. */
    fun edit(change: EditOverviewState.() -> EditOverviewState) {
        // mutableStateOf compares states structurally by default. change must therefore build a
        // new caseTags list, as addTag and removeTag do, rather than mutate the shared
        // MutableList.
        fields = fields.change().copy(uneditedSaveButton = false)
    }

    /** A tag already on the video (in any case) is refused with the duplicate message. */
    fun addTag(tag: String) {
        val name = tag.trim()
        if (name.isEmpty()) return
        // For example, with "Knee" present, the input "  knee " trims to "knee" and matches when
        // case is ignored. Only the duplicate message is set, and the list stays unchanged.
        if (fields.caseTags.any { it.equals(name, ignoreCase = true) }) {
            uiState = uiState.copy(error = uiState.cannotDuplicateTagErrorMessage)
            return
        }
        // A previous error, such as a duplicate refusal, is cleared before the accepted tag is
        // added.
        uiState = uiState.copy(error = null)
        edit { copy(caseTags = (caseTags + name).toMutableList()) }
    }

    fun removeTag(tag: String) = edit { copy(caseTags = (caseTags - tag).toMutableList()) }

    fun save() {
        // The body is built before the coroutine starts, so edits made while the request is
        // running are not sent. The local val shadows the fields property inside this method.
        val fields = JSONObject().put("title", fields.title).put("credits", fields.credits)
            .put("description", fields.description).put("learning_objectives", fields.learningObjectives)
            .put("case_tags", JSONArray(fields.caseTags.map { JSONObject().put("name", it) }))
        viewModelScope.launch {
            // When offline, no request is made and the error becomes noInternetErrorMessage.
            uiState = if (!repository.connectionManager.isOnline()) {
                uiState.copy(error = uiState.noInternetErrorMessage)
            } else try {
                val response = repository.remoteDataSource
                    .updateVideo(uiState.videoUuid, fields.toString().toRequestBody(VideoService.jsonMediaType))
                    .subscribeOn(repository.schedulerProvider.io()).await()
                // A response that is not successful keeps the edits and shows errorMessage. Only
                // success sets saved, which makes the screen close.
                if (response.isSuccessful) uiState.copy(saved = true, error = null) else uiState.copy(error = uiState.errorMessage)
            } catch (e: IOException) {
                uiState.copy(error = uiState.noInternetErrorMessage)
            }
        }
    }
}
