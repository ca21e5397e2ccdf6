/*
 * Builds a new object from one provider on each get call, with the kind chosen by an id fixed at
 * construction. The provider is asked once per call, and its value is cast to the type the chosen
 * constructor takes. The id and the provider must therefore be paired to match: several ids take a
 * Context, and others take a mapper, preferences or a service.
 */
package com.brilario.core.videoplayer;

import android.content.Context;

import com.brilario.data.database.EncryptedUserConverter;
import com.brilario.data.home.remote.HomeRemoteDataStore;
import com.brilario.data.home.remote.HomeService;
import com.brilario.data.offline.EndpointPrefsHolder;
import com.brilario.data.oauth.AeadEncryption;
import com.brilario.data.resume.model.mapper.ResumePhaseDataMapper;
import com.brilario.data.resume.model.mapper.ResumePhaseModeMapper;
import com.brilario.data.sharedpreferences.EnvironmentPreferences;
import com.brilario.data.sharedpreferences.ResumePreferences;
import com.brilario.data.sharedpreferences.VerificationPreferences;
import com.brilario.data.simulation.model.gson.mapper.SimAssetObjectMapper;
import com.brilario.data.simulation.model.gson.mapper.SimObjectivesMapper;
import com.brilario.data.simulation.model.gson.mapper.SimStepMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.GalleryItemMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.MainTextMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetInformationMapper;

import javax.inject.Provider;

/** Builds one of several objects from a single dependency, chosen by caseId. */
public final class VideoPlayerFactory implements Provider {
  /**
   * Ids 0 to 8 have their own case; 9 and every other value, negatives included, build a
   * MainTextMapper.
   */
  public final int caseId;
  /**
   * Called anew on each get, so whether the wrapped value is shared between results depends on
   * this provider, not on this factory.
   */
  public final Provider dependency;

  public VideoPlayerFactory(Provider dependency, int caseId) {
    this.caseId = caseId;
    this.dependency = dependency;
  }

  @Override
  public final Object get() {
    switch (this.caseId) {
      case 0:
          return new ContextHolder((Context) this.dependency.get());
      case 1:
          return new EncryptedUserConverter((AeadEncryption) this.dependency.get());
      case 2:
          return new HomeRemoteDataStore((HomeService) this.dependency.get());
      case 3:
          return new EndpointPrefsHolder((EnvironmentPreferences) this.dependency.get());
      case 4:
          return new ResumePhaseDataMapper((ResumePhaseModeMapper) this.dependency.get());
      // Cases 0, 5 and 6 all take a Context, so one Context provider can serve any of them; only
      // the id decides which object comes back.
      case 5:
          return new ResumePreferences((Context) this.dependency.get());
      case 6:
          return new VerificationPreferences((Context) this.dependency.get());
      case 7:
          return new SimObjectivesMapper((SimStepMapper) this.dependency.get());
      case 8:
          return new GalleryItemMapper((SimAssetObjectMapper) this.dependency.get());
      default:
          return new MainTextMapper((WidgetInformationMapper) this.dependency.get());
    }
  }
}
