/*
 * Holds the countdown for an AutoComplete: the milliseconds left, first taken from the model, and
 * when the current run began.
 */
package com.brilario.simulation.ui.widgets.autocomplete

import com.brilario.domain.simulation.models.widgets.AutoCompleteModel

class AutoCompletePresenter(model : AutoCompleteModel, val view : AutoComplete?){
    internal var startTimeStamp : Long = 0
    var duration : Long = model.duration
}
