/*
 * Callbacks a widget screen sends to its host: a widget was added or shown or hidden, step
 * navigation (next, finished, skip, retry, back), help, clearing, reset, exit, and information pin
 * taps.
 */
package com.brilario.simulation.ui.widgets

import com.brilario.domain.simulation.models.widgets.maintext.WidgetInformationModel

interface WidgetCallbacks {

    fun onWidgetAdded(widget: Widget)

    fun onWidgetVisibilityChanged(widget: Widget, isVisible: Boolean)

    fun onNextStep()

    fun onHelpRequested()

    fun onWidgetsCleared()

    fun onSimulationReset()

    fun onExit()

    fun onStepFinished()

    fun onSkip()

    fun onRetry()

    fun onBackPressed()

    fun onInformationPinClicked(informationCards: List<WidgetInformationModel>)

}
