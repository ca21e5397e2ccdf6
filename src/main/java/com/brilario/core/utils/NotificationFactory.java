/*
 * Builds a new object from two providers each time get is called, with the kind chosen by an id
 * fixed at construction. On every call both providers are asked for a value, first then second,
 * and nothing is cached, so each get returns a fresh instance.
 */
package com.brilario.core.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.core.scheduler.SchedulerProviderImpl;
import com.brilario.data.asset.source.cache.AssetCacheManager;
import com.brilario.data.asset.source.dao.AssetCacheInfoDao;
import com.brilario.data.simulation.model.gson.mapper.SimAssetObjectMapper;
import com.brilario.data.simulation.model.gson.mapper.SimStepMapper;
import com.brilario.data.simulation.model.gson.widgets.WidgetMappers;
import com.brilario.domain.resume.UserResumeRepository;
import com.brilario.domain.resume.usecase.ResumeRepositoryHolder;

import javax.inject.Provider;

/** Builds one of several objects from two dependencies, chosen by caseId. */
public final class NotificationFactory implements Provider {
  /**
   * Ids 0 to 2 pick their own case; 3 and any other value, negatives included, build the
   * ResumeRepositoryHolder.
   */
  public final int caseId;
  /**
   * Each provider must yield the type the chosen case casts to, or get throws ClassCastException.
   */
  public final Provider firstDependency;
  public final Provider secondDependency;

  public NotificationFactory(Provider firstDependency, Provider secondDependency, int caseId) {
    this.caseId = caseId;
    this.firstDependency = firstDependency;
    this.secondDependency = secondDependency;
  }

  @Override
  public final Object get() {
    switch (this.caseId) {
      case 0:
          return new NotificationHelper((Context) this.firstDependency.get(), (NotificationManager) this.secondDependency.get());
      case 1:
          // Here the second provider must yield the concrete SchedulerProviderImpl, while the
          // default case accepts any SchedulerProvider.
          return new AssetCacheManager((AssetCacheInfoDao) this.firstDependency.get(), (SchedulerProviderImpl) this.secondDependency.get());
      case 2:
          return new SimStepMapper((SimAssetObjectMapper) this.firstDependency.get(), (WidgetMappers) this.secondDependency.get());
      default:
          return new ResumeRepositoryHolder((UserResumeRepository) this.firstDependency.get(), (SchedulerProvider) this.secondDependency.get());
    }
  }
}
