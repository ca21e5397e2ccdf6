/*
 * LabelMapper is built around a WidgetInformationMapper, the same type that MainTextMapper takes.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper

class LabelMapper(val widgetInformationMapper: WidgetInformationMapper)
