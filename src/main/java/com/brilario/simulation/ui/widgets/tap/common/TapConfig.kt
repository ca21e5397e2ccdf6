/*
 * Declares a class with no properties or methods.
 */
package com.brilario.simulation.ui.widgets.tap.common

class TapConfig
