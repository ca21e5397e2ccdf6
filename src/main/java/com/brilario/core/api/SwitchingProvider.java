/*
 * Builds one of twelve kinds of object on demand, choosing the kind by an integer id fixed at
 * construction and passing it the one value pulled from a wrapped provider. A caller pairs an id
 * with a provider whose value fits that id's constructor. Each call to get reads the wrapped
 * provider once and constructs a fresh instance, so nothing is cached here.
 */
package com.brilario.core.api;

import android.content.Context;

import com.brilario.core.videoplayer.VideoCacheProvider;
import com.brilario.data.api.CoroutineDispatchers;
import com.brilario.data.api.interceptor.LocaleInterceptor;
import com.brilario.data.library.model.room.mapper.AssetObjectDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.ChannelDbToDomainMapper;
import com.brilario.data.oauth.AeadEncryption;
import com.brilario.data.resume.model.mapper.LaunchModeMapper;
import com.brilario.data.resume.model.mapper.ResumeLaunchModeHolder;
import com.brilario.data.sharedpreferences.ScenariosPreferences;
import com.brilario.data.simulation.model.gson.widgets.mapper.GalleryItemMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.GalleryMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.McqChoiceMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper;
import com.brilario.domain.library.LibraryRepository;
import com.brilario.domain.procedure.ProcedureDownloadChecker;
import com.brilario.filtersort.RecentSortLabels;
import com.brilario.streamroom.telestration.Telestrator;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SwitchingProvider<T> implements Provider<T> {
  // Selects the branch in get: 0 to 10 name specific types, and every other value, including 11
  // and negatives, falls to the default branch.
  public final int $id;

  // Raw provider of the sole constructor argument; its value is cast to the type the chosen branch
  // expects, so a mismatch throws ClassCastException inside get.
  public final Provider provider;

  public SwitchingProvider(Provider provider, int id) {
    this.$id = id;
    this.provider = provider;
  }

  @Override public T get() {
    // The outer cast to T is unchecked, so a T that differs from the built type only fails later,
    // where the caller uses the result.
    switch ($id) {
      case 0: {
        return (T) new ConnectivityChecker(((Context)provider.get()));
      }

      case 1: {
        return (T) new VideoCacheProvider(((Context)provider.get()));
      }

      case 2: {
        return (T) new LocaleInterceptor(((Context)provider.get()));
      }

      case 3: {
        return (T) new ChannelDbToDomainMapper(((AssetObjectDbToDomainMapper)provider.get()));
      }

      case 4: {
        return (T) new AeadEncryption(((com.google.crypto.tink.Aead)provider.get()));
      }

      case 5: {
        return (T) new ResumeLaunchModeHolder(((LaunchModeMapper)provider.get()));
      }

      case 6: {
        return (T) new ScenariosPreferences(((Context)provider.get()));
      }

      case 7: {
        return (T) new GalleryMapper(((GalleryItemMapper)provider.get()));
      }

      case 8: {
        return (T) new McqWidgetMapper(((McqChoiceMapper)provider.get()));
      }

      case 9: {
        return (T) new ProcedureDownloadChecker(((LibraryRepository)provider.get()));
      }

      case 10: {
        return (T) new RecentSortLabels(((Context)provider.get()));
      }

      default: {
        return (T) new Telestrator(((CoroutineDispatchers)provider.get()));
      }
    }
  }
}
