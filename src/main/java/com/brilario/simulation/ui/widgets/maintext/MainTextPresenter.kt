/*
 * Holds the model and the MainText view that MainText reads on first draw.
 */
package com.brilario.simulation.ui.widgets.maintext

import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel

class MainTextPresenter {

    public lateinit var model: MainTextModel
    public var view: MainText? = null

}
