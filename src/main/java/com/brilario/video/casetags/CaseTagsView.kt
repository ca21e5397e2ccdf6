/*
 * Contract between the case tags screen and its presenter: the outer methods are UI calls the
 * presenter makes, and the nested callback is what the screen calls.
 */
package com.brilario.video.casetags

import com.brilario.core.api.ApiErrorCode

interface CaseTagsView {

    fun showError(apiError: ApiErrorCode)
    fun onTagsSelected()
    fun onTagsSaved()
    fun onTagsCleared()
    fun notifyTagsUpdated()
    fun showLoading()
    fun hideLoading()
    fun hideProgress()

    interface CaseTagsViewCallback {

        fun onSelectionChanged(isValid: Boolean)

        fun saveCaseTags(videoId: String, caseTags: ArrayList<String>)

        fun dispose()
    }

}
