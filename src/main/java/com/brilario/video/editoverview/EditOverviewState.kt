package com.brilario.video.editoverview

/** The overview fields being edited; the save button stays off while [uneditedSaveButton] holds. */
data class EditOverviewState(
    val title: String = "",
    val credits: String = "",
    val description: String = "",
    val uneditedSaveButton: Boolean = true,
    val learningObjectives: String = "",
    val caseTags: MutableList<String> = mutableListOf()
)

/** The video edited and the messages shown; [error] is the last failure, [saved] turns true once the server took the edit. */
data class EditOverviewUiState(
    val videoUuid: String = "",
    val caseUuid: String = "",
    val errorMessage: String = "",
    val noInternetErrorMessage: String = "",
    val cannotDuplicateTagErrorMessage: String = "",
    val error: String? = null,
    val saved: Boolean = false
)
