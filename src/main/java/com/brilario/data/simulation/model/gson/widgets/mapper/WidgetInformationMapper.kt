/*
 * Declares WidgetInformationMapper, built with no arguments, which LabelMapper and MainTextMapper
 * each take.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper

class WidgetInformationMapper
