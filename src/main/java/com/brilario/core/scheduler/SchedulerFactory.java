/*
 * Works from one delegate object and an id fixed at construction. get handles ids 0 and 1 itself
 * and passes every other id to provideActivity, which switches on that id again to choose the type
 * the delegate is cast to.
 */
package com.brilario.core.scheduler;

import androidx.appcompat.app.AppCompatActivity;

import com.brilario.data.api.di.ApiModule;
import com.brilario.procedure.dagger.ActivityModule;
import com.brilario.simulation.di.SimulationArgs;

import javax.inject.Provider;

/** Case 0 provides the scheduler, case 1 the API base URL, the other cases the hosting activity. */
public final class SchedulerFactory implements Provider {
  /**
   * The delegate must be of the type this id's case casts to, or the cast throws
   * ClassCastException.
   */
  public final int switchId;
  public final Object delegate;

  public SchedulerFactory(Object delegate, int switchId) {
    this.switchId = switchId;
    this.delegate = delegate;
  }

  public final AppCompatActivity provideActivity() {
    switch (this.switchId) {
      case 2:
        {
          AppCompatActivity activity = ((ActivityModule) this.delegate).getActivity();
          // Throws rather than return a null activity.
          dagger.internal.Preconditions.checkNotNullFromProvides(activity);
          return activity;
        }
      default:
        {
          AppCompatActivity activity = ((SimulationArgs) this.delegate).getActivity();
          dagger.internal.Preconditions.checkNotNullFromProvides(activity);
          return activity;
        }
    }
  }

  @Override
  public final Object get() {
    switch (this.switchId) {
      case 0:
          return new SchedulerProviderImpl();
      case 1:
        {
          String baseUrl = ((ApiModule) this.delegate).getBaseUrl();
          dagger.internal.Preconditions.checkNotNullFromProvides(baseUrl);
          return baseUrl;
        }
      case 2:
          return provideActivity();
      // Ids above 2 and negative ids also land here, and provideActivity then reads them from
      // SimulationArgs.
      default:
          return provideActivity();
    }
  }
}
