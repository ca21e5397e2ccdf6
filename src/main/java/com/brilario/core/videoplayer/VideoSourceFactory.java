/*
 * Builds a new object from one provider on each get call, with the kind chosen by an id fixed at
 * construction. The provider's value is cast to the type the chosen constructor takes, so an id
 * paired with the wrong provider fails with ClassCastException when get runs, not at construction.
 */
package com.brilario.core.videoplayer;

import android.content.Context;

import com.brilario.core.api.ApiUrlResolver;
import com.brilario.data.api.interceptor.ReceiveCookiesInterceptor;
import com.brilario.data.asset.provider.AssetFileStore;
import com.brilario.data.library.model.room.mapper.AssetObjectDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.PhaseDbToDomainMapper;
import com.brilario.data.offline.EndpointPrefsWrapper;
import com.brilario.data.sharedpreferences.DefaultPreferences;
import com.brilario.data.sharedpreferences.EnvironmentPreferences;
import com.brilario.data.simulation.model.gson.mapper.SimAssetObjectMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.FlipbookMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.LabelMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.PipMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetInformationMapper;
import com.brilario.procedure.miniOnboarding.eula.EulaFragmentHost;
import com.brilario.simulation.phase.PhaseNavigator;
import com.brilario.simulation.phase.SimPhasePresenter;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Provider;

/** Builds one of several objects from a single dependency, chosen by caseId. */
public final class VideoSourceFactory implements Provider {
  /**
   * Ids 0 to 9 each have a case; 10 and any other value, negatives included, build a
   * PhaseNavigator.
   */
  public final int caseId;
  /**
   * Asked once per get and never stored, so each result wraps whatever this provider returns at
   * that moment.
   */
  public final Provider dependency;

  public VideoSourceFactory(Provider dependency, int caseId) {
    this.caseId = caseId;
    this.dependency = dependency;
  }

  @Override
  public final Object get() {
    switch (this.caseId) {
      case 0:
          return new ExoUserAgent((Context) this.dependency.get());
      case 1:
          return new ReceiveCookiesInterceptor((ApiUrlResolver) this.dependency.get());
      case 2:
          return new AssetFileStore((Context) this.dependency.get());
      case 3:
          return new PhaseDbToDomainMapper((AssetObjectDbToDomainMapper) this.dependency.get());
      case 4:
          return new EndpointPrefsWrapper((EnvironmentPreferences) this.dependency.get());
      // Cases 0, 2 and 5 all cast to Context, and cases 6 and 8 both take a SimAssetObjectMapper,
      // so the same provider fits either id in each group.
      case 5:
          return new DefaultPreferences((Context) this.dependency.get());
      case 6:
          return new FlipbookMapper((SimAssetObjectMapper) this.dependency.get());
      case 7:
          return new LabelMapper((WidgetInformationMapper) this.dependency.get());
      case 8:
          return new PipMapper((SimAssetObjectMapper) this.dependency.get());
      // The only case that needs an activity rather than a context, mapper or preferences object.
      case 9:
          return new EulaFragmentHost((AppCompatActivity) this.dependency.get());
      default:
          return new PhaseNavigator((SimPhasePresenter) this.dependency.get());
    }
  }
}
