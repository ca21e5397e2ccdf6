/*
 * Abstract base for widget models, carrying one mutable enabled flag that starts false.
 */
package com.brilario.data.simulation.model.gson.widgets

abstract class BaseWidget {

    var enabled: Boolean = false

}
