/*
 * Draws SageViewModel's state as one scrolling column and sends every tap back to the view model,
 * which either updates that state or navigates away.
 */
package com.brilario.home.ui.sage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brilario.R

/**
 * The greeting and the library's size, the detail of the video opened last (its watch button opens the video), the
 * home's videos and the library's items; tapping a video opens its detail, tapping a library item opens it.
 */
@Composable
fun SageHomeScreen(viewModel: SageViewModel) {
    // Recomposes on each new state. Until the first update arrives, SageViewState's defaults
    // apply: empty title and subtitle, empty lists and no detail, so only the section headings
    // show.
    val state by viewModel.state.collectAsState()
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(state.title, style = MaterialTheme.typography.h6)
        Text(state.subtitle)
        // The detail block appears only once openVideo's request has filled detail. The pair
        // splits into the uuid and the video.
        state.detail?.let { (uuid, video) ->
            Text(video.tile, Modifier.padding(top = 16.dp), style = MaterialTheme.typography.subtitle1)
            Text(video.description)
            // Only this button leaves the screen; it navigates using the uuid stored with the
            // detail.
            Button(onClick = { viewModel.watch(uuid) }) { Text(stringResource(R.string.sage_home_watch)) }
        }
        Text(stringResource(R.string.sage_home_videos), Modifier.padding(top = 16.dp), style = MaterialTheme.typography.subtitle1)
        // Tapping a row only loads that video's detail into the block above; it does not navigate.
        state.videos.forEach { (uuid, video) ->
            Column(Modifier.clickable { viewModel.openVideo(uuid) }.padding(vertical = 8.dp)) {
                Text(video.tile)
                Text(video.author, style = MaterialTheme.typography.caption)
            }
        }
        Text(stringResource(R.string.sage_home_library), Modifier.padding(top = 16.dp), style = MaterialTheme.typography.subtitle1)
        // openLibraryItem shows a video item's detail in place and opens the procedure overview
        // for any other type.
        state.libraryItems.forEach { item ->
            Text(item.name, Modifier.clickable { viewModel.openLibraryItem(item) }.padding(vertical = 8.dp))
        }
    }
}
