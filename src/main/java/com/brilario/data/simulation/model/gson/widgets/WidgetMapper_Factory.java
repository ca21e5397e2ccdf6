/*
 * Builds a WidgetMappers bundle on demand for Dagger, through the dagger.internal.Factory
 * interface it implements. The container calls create once with twelve javax.inject.Provider
 * references, one per widget mapper type, and the factory only stores them. No mapper is built at
 * that point. Each get call then obtains mappers from the stored providers and passes them to a
 * new WidgetMappers in a fixed argument order. The only state is those final provider references,
 * so one factory instance can serve repeated get calls.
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
import com.brilario.data.simulation.model.gson.widgets.mapper.SwipeTutorialMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.TapWidgetMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Final, with only a private constructor, so instances come only from create.
 */
public final class WidgetMapper_Factory implements Factory<WidgetMappers> {
  /**
   * Holding a Provider rather than a mapper means the mapper is only obtained when get runs.
   * Whether it is a fresh object or a shared one depends on how its type is bound.
   */
  private final Provider<GalleryMapper> galleryMapperProvider;

  private final Provider<MainTextMapper> mainTextMapperProvider;

  private final Provider<AutoCompleteMapper> autoCompleteMapperProvider;

  private final Provider<DraggerAbMapper> draggerAbMapperProvider;

  private final Provider<DraggerDirectionalMapper> draggerDirectionalMapperProvider;

  private final Provider<FlipbookMapper> flipbookMapperProvider;

  private final Provider<LabelMapper> labelMapperProvider;

  private final Provider<McqWidgetMapper> mcqWidgetMapperProvider;

  private final Provider<PipMapper> pipMapperProvider;

  private final Provider<SummativeWelcomeMapper> summativeWelcomeMapperProvider;

  private final Provider<TapWidgetMapper> tapWidgetMapperProvider;

  private final Provider<SwipeTutorialMapper> swipeTutorialMapperProvider;

  /**
   * Private so that create is the only way to build the factory; it copies the references as
   * given, with no null checks.
   */
  private WidgetMapper_Factory(
      Provider<GalleryMapper> galleryMapperProvider,
      Provider<MainTextMapper> mainTextMapperProvider,
      Provider<AutoCompleteMapper> autoCompleteMapperProvider,
      Provider<DraggerAbMapper> draggerAbMapperProvider,
      Provider<DraggerDirectionalMapper> draggerDirectionalMapperProvider,
      Provider<FlipbookMapper> flipbookMapperProvider,
      Provider<LabelMapper> labelMapperProvider,
      Provider<McqWidgetMapper> mcqWidgetMapperProvider,
      Provider<PipMapper> pipMapperProvider,
      Provider<SummativeWelcomeMapper> summativeWelcomeMapperProvider,
      Provider<TapWidgetMapper> tapWidgetMapperProvider,
      Provider<SwipeTutorialMapper> swipeTutorialMapperProvider) {
    this.galleryMapperProvider = galleryMapperProvider;
    this.mainTextMapperProvider = mainTextMapperProvider;
    this.autoCompleteMapperProvider = autoCompleteMapperProvider;
    this.draggerAbMapperProvider = draggerAbMapperProvider;
    this.draggerDirectionalMapperProvider = draggerDirectionalMapperProvider;
    this.flipbookMapperProvider = flipbookMapperProvider;
    this.labelMapperProvider = labelMapperProvider;
    this.mcqWidgetMapperProvider = mcqWidgetMapperProvider;
    this.pipMapperProvider = pipMapperProvider;
    this.summativeWelcomeMapperProvider = summativeWelcomeMapperProvider;
    this.tapWidgetMapperProvider = tapWidgetMapperProvider;
    this.swipeTutorialMapperProvider = swipeTutorialMapperProvider;
  }

  @Override
  public WidgetMappers get() {
    // Provider.get runs again on every call, and Java evaluates arguments left to right, so the
    // gallery mapper is obtained first and the tap widget mapper last. This argument list has to
    // line up position by position with the WidgetMappers constructor's parameters.
    return new WidgetMappers(
        galleryMapperProvider.get(),
        mainTextMapperProvider.get(),
        autoCompleteMapperProvider.get(),
        draggerAbMapperProvider.get(),
        draggerDirectionalMapperProvider.get(),
        flipbookMapperProvider.get(),
        labelMapperProvider.get(),
        mcqWidgetMapperProvider.get(),
        pipMapperProvider.get(),
        summativeWelcomeMapperProvider.get(),
        tapWidgetMapperProvider.get());
  }

  /**
   * Static entry point the container calls while wiring the graph; the parameters mirror the
   * fields one to one, in the same order the private constructor takes them.
   */
  public static WidgetMapper_Factory create(
      Provider<GalleryMapper> galleryMapperProvider,
      Provider<MainTextMapper> mainTextMapperProvider,
      Provider<AutoCompleteMapper> autoCompleteMapperProvider,
      Provider<DraggerAbMapper> draggerAbMapperProvider,
      Provider<DraggerDirectionalMapper> draggerDirectionalMapperProvider,
      Provider<FlipbookMapper> flipbookMapperProvider,
      Provider<LabelMapper> labelMapperProvider,
      Provider<McqWidgetMapper> mcqWidgetMapperProvider,
      Provider<PipMapper> pipMapperProvider,
      Provider<SummativeWelcomeMapper> summativeWelcomeMapperProvider,
      Provider<TapWidgetMapper> tapWidgetMapperProvider,
      Provider<SwipeTutorialMapper> swipeTutorialMapperProvider) {
    return new WidgetMapper_Factory(galleryMapperProvider, mainTextMapperProvider, autoCompleteMapperProvider, draggerAbMapperProvider, draggerDirectionalMapperProvider, flipbookMapperProvider, labelMapperProvider, mcqWidgetMapperProvider, pipMapperProvider, summativeWelcomeMapperProvider, tapWidgetMapperProvider, swipeTutorialMapperProvider);
  }
}
