/*
 * Draws the edit-overview form from two Compose state holders in the view model, fields and
 * uiState, so every edit or save result recomposes it. Each text field writes through
 * viewModel.edit, which also enables saving. A new tag's text lives only in local remembered state
 * until the add button passes it to addTag. When uiState.saved turns true, an effect sets
 * RESULT_OK and finishes the activity.
 */
package com.brilario.video.editoverview

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.brilario.R

/** The overview fields, the case tags (tap one to remove it) and a save button; a saved edit closes the screen. */
@Composable
fun EditOverviewScreen(activity: EditOverviewActivity) {
    // ViewModelProvider returns the same view model for this activity across recompositions and
    // configuration changes. It creates it with activity.factory only the first time, so factory
    // must be set before this screen is composed.
    val viewModel = ViewModelProvider(activity, activity.factory)[EditOverviewViewModel::class.java]
    val state = viewModel.fields
    val ui = viewModel.uiState
    // LaunchedEffect keyed on Unit runs once while saved stays true, so later recompositions do
    // not call finish again.
    if (ui.saved) LaunchedEffect(Unit) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
    var newTag by remember { mutableStateOf("") }
    Column(Modifier.verticalScroll(rememberScrollState())) {
        TextField(state.title, { viewModel.edit { copy(title = it) } }, Modifier.testTag("title"),
            label = { Text(stringResource(R.string.edit_overview_title)) })
        TextField(state.credits, { viewModel.edit { copy(credits = it) } }, Modifier.testTag("credits"),
            label = { Text(stringResource(R.string.edit_overview_credits)) })
        TextField(state.description, { viewModel.edit { copy(description = it) } }, Modifier.testTag("description"),
            label = { Text(stringResource(R.string.overview_card_description)) })
        TextField(state.learningObjectives, { viewModel.edit { copy(learningObjectives = it) } }, Modifier.testTag("objectives"),
            label = { Text(stringResource(R.string.overview_card_learning_objective)) })
        // Tags are plain clickable Text rows. Tapping one calls removeTag, whose list minus drops
        // only the first entry equal to that text.
        state.caseTags.forEach { tag -> Text(tag, Modifier.clickable { viewModel.removeTag(tag) }) }
        TextField(newTag, { newTag = it }, Modifier.testTag("tag"), label = { Text(stringResource(R.string.edit_overview_case_tag)) })
        // The local text is cleared even when addTag refuses the tag as blank or duplicate.
        Button({ viewModel.addTag(newTag); newTag = "" }, Modifier.testTag("add_tag")) { Text(stringResource(R.string.edit_overview_add_tag)) }
        // Shows the last error message. A successful addTag sets error back to null, which hides
        // it.
        ui.error?.let { Text(it) }
        // The button stays disabled until the first edit, and any tag change counts as an edit.
        // After that it stays enabled, including after a failed save.
        Button({ viewModel.save() }, Modifier.testTag("save"), enabled = !state.uneditedSaveButton) {
            Text(stringResource(R.string.edit_overview_save))
        }
    }
}
