package com.brilario.simulation.ui.widgets.autocomplete

import com.brilario.domain.simulation.models.widgets.AutoCompleteModel

/**
 * Starts with model.duration (milliseconds) remaining. startTime stays 0 until the widget's onResume sets it.
 */
class AutocompleteTimer(model: AutoCompleteModel, widget: AutocompleteWidget?) {
    val owner: AutocompleteWidget? //Allow pause/resume so we can keep the time remaining accurate
    var startTime: Long = 0
    private var remainingMillis: Long
    fun getRemainingMillis(): Long {
        return remainingMillis
    }

    fun setRemainingMillis(remainingMillis: Long) {
        this.remainingMillis = remainingMillis
    }

    init {
        owner = widget
        remainingMillis = model.duration
    }
}
