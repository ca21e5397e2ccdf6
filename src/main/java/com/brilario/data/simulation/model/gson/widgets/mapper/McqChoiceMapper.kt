/*
 * Declares McqChoiceMapper, built with no arguments, which McqWidgetMapper takes at construction.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper

class McqChoiceMapper
