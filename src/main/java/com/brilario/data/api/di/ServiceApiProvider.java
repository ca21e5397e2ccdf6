/*
 * Picks one Retrofit API interface by the integer serviceId fixed at construction. Each get()
 * passes the module, the label "retrofit", the Retrofit from retrofitProvider, the interface class
 * and a description string to g0.createService, and returns the result cast to that interface. Ids
 * 0, 1 and 2 map to the heartbeat, library and procedure interfaces. Every other id, negative ones
 * included, maps to the specialty interface. Nothing is cached, so each call reads
 * retrofitProvider again.
 */
package com.brilario.data.api.di;

import androidx.appcompat.widget.g0;

import com.brilario.data.heartbeat.HeartbeatApi;
import com.brilario.data.library.source.remote.ILibraryApiService;
import com.brilario.data.library.source.remote.IProcedureAPIService;
import com.brilario.data.library.source.remote.ISpecialtyApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceApiProvider implements Provider {

  /**
   * Read only by get() and never checked at construction, so any int is accepted and the switch
   * alone decides the branch.
   */
  public final int serviceId;

  public final ApiModule retrofitSource;

  public final Provider retrofitProvider;

  public ServiceApiProvider(ApiModule retrofitSource, Provider retrofitProvider, int serviceId) {
    this.serviceId = serviceId;
    this.retrofitSource = retrofitSource;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final Object get() {
    ApiModule module = retrofitSource;
    Provider provider;
    // serviceId selects which Retrofit service this provider creates
    switch (serviceId) {
      case 0:
        provider = retrofitProvider;
        HeartbeatApi heartbeatApiService = (HeartbeatApi) g0.createService(module,
            "retrofit", (Retrofit) provider.get(), HeartbeatApi.class,
            "retrofit.create(HeartbeatApiService::class.java)");
        return heartbeatApiService;
      case 1:
        provider = retrofitProvider;
        ILibraryApiService iLibraryApiService = (ILibraryApiService) g0
            .createService(module, "retrofit", (Retrofit) provider.get(),
                ILibraryApiService.class,
                "retrofit.create(ILibraryApiService::class.java)");
        return iLibraryApiService;
      case 2:
        provider = retrofitProvider;
        IProcedureAPIService iProcedureApiService = (IProcedureAPIService) g0
            .createService(module, "retrofit", (Retrofit) provider.get(),
                IProcedureAPIService.class,
                "retrofit.create(IProcedureAPIService::class.java)");
        return iProcedureApiService;

    }
    // Reached for any serviceId outside 0 to 2, for example 3 or -1, both of which yield
    // ISpecialtyApiService.
    provider = retrofitProvider;
    ISpecialtyApiService iSpecialtyApiService = (ISpecialtyApiService) g0
        .createService(module, "retrofit", (Retrofit) provider.get(),
            ISpecialtyApiService.class,
            "retrofit.create(ISpecialtyApiService::class.java)");
    return iSpecialtyApiService;
  }
}
