/*
 * Converts parsed widget responses into domain widget models by picking a per-type mapper from the
 * response's runtime class. The instance method, used through the Mapper interface, casts its
 * input and defers to the companion function. That function does the dispatch and then carries the
 * test-mode flag across to the built model.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.brilario.core.Mapper
import com.brilario.data.simulation.model.gson.widgets.mapper.AutoCompleteMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.DraggerABMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.DraggerDirectionalMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.FlipBookMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.GalleryMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.LabelMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.MainTextMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.PiPMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.SummativeWelcomeMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.SwipeTutorialMapper
import com.brilario.data.simulation.model.gson.widgets.mapper.TapWidgetMapper
import com.brilario.domain.simulation.models.widgets.WidgetModel

class WidgetMapper(
        private val galleryMapper: GalleryMapper,
        private val mainTextMapper: MainTextMapper,
        private val autoCompleteMapper: AutoCompleteMapper,
        private val draggerAbMapper: DraggerABMapper,
        private val draggerDirectionalMapper: DraggerDirectionalMapper,
        private val flipbookMapper: FlipBookMapper,
        private val labelMapper: LabelMapper,
        private val mcqWidgetMapper: McqWidgetMapper,
        private val pipMapper: PiPMapper,
        private val summativeWelcomeMapper: SummativeWelcomeMapper,
        private val tapWidgetMapper: TapWidgetMapper,
        private val swipeTutorialMapper: SwipeTutorialMapper
    ) : Mapper {

    /**
     * The argument must be a WidgetResponse or one of its subclasses; anything else makes the cast
     * throw ClassCastException rather than return null.
     */
    override fun map(o: Any): WidgetModel? {
        return WidgetMapper.map(o as WidgetResponse)
    }

    companion object {

        fun map(response: WidgetResponse): WidgetModel? {
            // Branches are tried top to bottom and the first matching type wins, so a response
            // type not listed here falls to else and yields null instead of failing.
            val model: WidgetModel? = when (response) {
                is GalleryResponse -> GalleryMapper.map(response)
                is MainTextResponse -> MainTextMapper.map(response)
                is AutoCompleteResponse -> AutoCompleteMapper.map(response)
                is DraggerABResponse -> DraggerABMapper.map(response)
                is DraggerDirectionalResponse -> DraggerDirectionalMapper.map(response)
                is FlipBookResponse -> FlipBookMapper.map(response)
                is LabelResponse -> LabelMapper.map(response)
                is McqWidgetResponse -> McqWidgetMapper.map(response)
                is PiPResponse -> PiPMapper.map(response)
                is SummativeWelcomeResponse -> SummativeWelcomeMapper.map(response)
                is SwipeTutorialResponse -> SwipeTutorialMapper.map(response)
                is TapWidgetResponse -> TapWidgetMapper.map(response)
                else -> null
            }

            // Runs only on a non-null model, so the flag is copied whenever a mapper produced
            // something; for example, a TapWidgetResponse with isTestMode true gives a model whose
            // isTestMode is true.
            model?.run {
                isTestMode = response.isTestMode
            }

            return model
        }
    }
}
