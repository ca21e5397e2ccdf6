/*
 * Gathers eleven widget mappers into a new WidgetMappers each time get() runs. The constructor
 * stores one provider per mapper. Six of them are supplied by the caller and five are taken from
 * mapper-package holders. get() asks every provider once, in field order, and passes the results
 * positionally to WidgetMappers. Beyond the stored provider references, nothing is kept between
 * get() calls. Whether two bundles share a mapper therefore depends on each provider, and the five
 * holder-backed ones build a new mapper every time.
 */
package com.brilario.data.simulation.model.gson.widgets;

import com.brilario.data.simulation.model.gson.widgets.mapper.AutoCompleteMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.DraggerAbMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.DraggerDirectionalMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.FlipbookMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.GalleryMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.LabelMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.MainTextMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.PipMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.SummativeWelcomeMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.TapWidgetMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetBaseMapperProvider;
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetDetailMapperProvider;
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetItemMapperProvider;
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetMapperProvider;
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetStateMapperProvider;

public final class WidgetModelProvider implements javax.inject.Provider {

    /**
     * Field names do not follow the mapper types, so read the generic type instead: stateMapper
     * yields GalleryMapper, viewMapper MainTextMapper, detailMapper FlipbookMapper, listMapper
     * LabelMapper and presenterMapper McqWidgetMapper.
     */
    public final javax.inject.Provider<GalleryMapper> stateMapper;
    public final javax.inject.Provider<MainTextMapper> viewMapper;
    /**
     * baseMapper, mapper, itemMapper, contentMapper and dataMapper are assigned from holder
     * providers in the constructor, never from its arguments.
     */
    public final javax.inject.Provider<AutoCompleteMapper> baseMapper;
    public final javax.inject.Provider<DraggerAbMapper> mapper;
    public final javax.inject.Provider<DraggerDirectionalMapper> itemMapper;
    public final javax.inject.Provider<FlipbookMapper> detailMapper;
    public final javax.inject.Provider<LabelMapper> listMapper;
    public final javax.inject.Provider<McqWidgetMapper> presenterMapper;
    public final javax.inject.Provider<PipMapper> eventMapper;
    public final javax.inject.Provider<SummativeWelcomeMapper> contentMapper;
    public final javax.inject.Provider<TapWidgetMapper> dataMapper;

    /**
     * Only six providers are parameters. The AutoComplete, DraggerAb, DraggerDirectional,
     * SummativeWelcome and TapWidget providers are always the SingletonHolder instances, so
     * injection cannot replace them. eventMapper arrives as the concrete VideoSourceFactory but is
     * stored as a plain Provider<PipMapper>.
     */
    public WidgetModelProvider( javax.inject.Provider<GalleryMapper> stateMapper, javax.inject.Provider<MainTextMapper> viewMapper, javax.inject.Provider<FlipbookMapper> detailMapper, javax.inject.Provider<LabelMapper> listMapper, javax.inject.Provider<McqWidgetMapper> presenterMapper, com.brilario.core.videoplayer.VideoSourceFactory eventMapper) {
        // The holder classes build mappers other than their names suggest:
        // WidgetBaseMapperProvider returns AutoCompleteMapper, WidgetMapperProvider
        // DraggerAbMapper, WidgetItemMapperProvider DraggerDirectionalMapper,
        // WidgetDetailMapperProvider SummativeWelcomeMapper and WidgetStateMapperProvider
        // TapWidgetMapper.
        javax.inject.Provider<AutoCompleteMapper> autoCompleteMapperProvider = WidgetBaseMapperProvider.SingletonHolder.INSTANCE;
        javax.inject.Provider<DraggerAbMapper> draggerAbMapperProvider = WidgetMapperProvider.SingletonHolder.INSTANCE;
        javax.inject.Provider<DraggerDirectionalMapper> draggerDirectionalMapperProvider = WidgetItemMapperProvider.SingletonHolder.INSTANCE;
        javax.inject.Provider<SummativeWelcomeMapper> summativeWelcomeMapperProvider = WidgetDetailMapperProvider.SingletonHolder.INSTANCE;
        javax.inject.Provider<TapWidgetMapper> tapWidgetMapperProvider = WidgetStateMapperProvider.SingletonHolder.INSTANCE;

        this.stateMapper = stateMapper;
        this.viewMapper = viewMapper;
        this.baseMapper = autoCompleteMapperProvider;
        this.mapper = draggerAbMapperProvider;
        this.itemMapper = draggerDirectionalMapperProvider;
        this.detailMapper = detailMapper;
        this.listMapper = listMapper;
        this.presenterMapper = presenterMapper;
        this.eventMapper = eventMapper;
        this.contentMapper = summativeWelcomeMapperProvider;
        this.dataMapper = tapWidgetMapperProvider;
    }

    @Override
    public final Object get() {
        // Each stored provider is asked exactly once per get(), so one WidgetMappers holds one
        // instance of each mapper. An exception from any provider stops the call before
        // WidgetMappers is built.
        GalleryMapper galleryMapper = this.stateMapper.get();
        MainTextMapper mainTextMapper = this.viewMapper.get();
        // These three, plus contentMapper and dataMapper below, come from holder providers whose
        // get() returns a new object, so separate bundles never share them.
        AutoCompleteMapper autoCompleteMapper = this.baseMapper.get();
        DraggerAbMapper draggerAbMapper = this.mapper.get();
        DraggerDirectionalMapper draggerDirectionalMapper = this.itemMapper.get();
        FlipbookMapper flipbookMapper = this.detailMapper.get();
        LabelMapper labelMapper = this.listMapper.get();
        McqWidgetMapper mcqWidgetMapper = this.presenterMapper.get();
        PipMapper pipMapper = this.eventMapper.get();
        SummativeWelcomeMapper summativeWelcomeMapper = this.contentMapper.get();
        TapWidgetMapper tapWidgetMapper = this.dataMapper.get();
        // The arguments are positional and must follow the WidgetMappers constructor order,
        // GalleryMapper first and TapWidgetMapper last, matching the order of the locals above.
        return new WidgetMappers(galleryMapper, mainTextMapper, autoCompleteMapper, draggerAbMapper, draggerDirectionalMapper, flipbookMapper, labelMapper, mcqWidgetMapper, pipMapper, summativeWelcomeMapper, tapWidgetMapper);
    }
}
