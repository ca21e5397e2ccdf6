package com.brilario.video.editoverview

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.lifecycle.viewModelScope
import com.brilario.R
import com.brilario.core.compose.theme.AppTheme
import com.brilario.video.di.EditOverviewComponent
import com.brilario.video.di.EditOverviewInjector
import com.brilario.video.di.EditOverviewModule
import javax.inject.Inject
import kotlinx.coroutines.launch

class EditOverviewActivity : AppCompatActivity() {

    private val diComponent: EditOverviewInjector by lazy {
        EditOverviewComponent(EditOverviewModule(this), l0.appComponent(applicationContext))
    }

    @Inject
    lateinit var factory: ViewModelFactory

    private val viewModel: EditOverviewViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before viewModel is first read, because its factory lambda reads the lateinit
        // factory and would throw if it were not yet set.
        diComponent.inject(this)

        val intent = intent
        val errorMessage = getString(R.string.unknown_error)
        val noInternetErrorMessage = getString(R.string.no_internet_connection)
        val cannotDuplicateTagErrorMessage = getString(R.string.cannot_duplicate_tags)

        // Missing extras become empty strings rather than null.
        viewModel.uiState = viewModel.uiState.copy(
            videoUuid = intent.getStringExtra("VIDEO_UUID") ?: "",
            errorMessage = errorMessage,
            noInternetErrorMessage = noInternetErrorMessage,
            cannotDuplicateTagErrorMessage = cannotDuplicateTagErrorMessage,
            caseUuid = intent.getStringExtra("uuid") ?: "")

        // Get the details through the intent
        val startingState = EditOverviewState(
            title = intent.getStringExtra("VIDEO_TITLE") ?: "",
            credits = intent.getStringExtra("VIDEO_CREDITS") ?: "",
            description = intent.getStringExtra("VIDEO_DESCRIPTION") ?: "",
            uneditedSaveButton = !intent.getStringExtra("IS_EDIT_OVERVIEW_BUTTON").toBoolean(),
            learningObjectives = intent.getStringExtra("VIDEO_LEARNING_OBJECTIVES") ?: "")
            .apply { caseTags.addAll(intent.getStringArrayListExtra("VIDEO_CASE_TAGS_LIST") ?: emptyList()) }
        // uneditedSaveButton is true unless IS_EDIT_OVERVIEW_BUTTON is "true" (any case); a
        // missing extra also gives true.
        // A configuration change keeps the view model and its edits, so only seed a fresh one.
        if (lastNonConfigurationInstance == null) {
            viewModel.setState(startingState)
            // Tied to the view model's scope, so it outlives this activity; a configuration change
            // does not run it again over the user's tag edits.
            viewModel.viewModelScope.launch { LoadCaseTasks(viewModel) }
        }

        setContent {
            AppTheme {
                EditOverviewScreen(activity = this@EditOverviewActivity)
            }
        }
    }
}
