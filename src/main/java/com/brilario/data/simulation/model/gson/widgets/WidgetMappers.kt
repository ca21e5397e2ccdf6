/*
 * Gathers the eleven widget mappers into one holder, so code that needs them takes a single
 * object. It only stores them as public read-only properties and does no mapping itself. It
 * creates none of them, so each mapper and its own dependencies must be built first and passed in.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.brilario.data.simulation.model.gson.widgets.mapper.AutoCompleteMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.DraggerAbMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.DraggerDirectionalMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.FlipbookMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.GalleryMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.LabelMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.MainTextMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.PipMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.SummativeWelcomeMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.TapWidgetMapper

/**
 * GalleryItemMapper, McqChoiceMapper and WidgetInformationMapper are not held here directly; they
 * reach this holder only inside GalleryMapper, McqWidgetMapper, LabelMapper and MainTextMapper.
 */
class WidgetMappers(
    val galleryMapper: GalleryMapper,
    val mainTextMapper: MainTextMapper,
    val autoCompleteMapper: AutoCompleteMapper,
    val draggerAbMapper: DraggerAbMapper,
    val draggerDirectionalMapper: DraggerDirectionalMapper,
    val flipbookMapper: FlipbookMapper,
    val labelMapper: LabelMapper,
    val mcqWidgetMapper: McqWidgetMapper,
    val pipMapper: PipMapper,
    val summativeWelcomeMapper: SummativeWelcomeMapper,
    val tapWidgetMapper: TapWidgetMapper
)
