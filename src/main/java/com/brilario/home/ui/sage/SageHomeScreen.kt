package com.brilario.home.ui.sage

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
fun SageHomeScreen(viewModel: SageViewModel) {
    val state by viewModel.state.collectAsState()
    Column {
        Text(state.title)
        Text(state.subtitle)
    }
}
