/*
 * Supplies the Retrofit instance held in a HiveModule's retrofit field: get reads the stored
 * module, proxyProvideRetrofit reads the one passed in, and both throw NullPointerException when
 * that field is null.
 */
package com.brilario.hive;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class HiveModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  
  private HiveModule module;

  public static Retrofit proxyProvideRetrofit(HiveModule instance) {
    return Preconditions.checkNotNull(instance.retrofit, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Retrofit get() {
    return  Preconditions.checkNotNull(module.retrofit, "Cannot return null from a non-@Nullable @Provides method");
  }
}
