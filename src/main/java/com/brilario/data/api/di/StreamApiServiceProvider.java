/*
 * Chooses one of seven Retrofit API interfaces by the serviceId fixed at construction. On each
 * get() call it returns the result of g0.createService, cast to that interface. The call passes
 * the retrofitSource module, the label "retrofit", the Retrofit taken from retrofitProvider at
 * that moment, the interface class and a description string. Ids 0 to 5 give the stream room,
 * bookmark, feedback, home, asset download and phase interfaces; anything else gives the user
 * interface. No result is kept, so every get() reads retrofitProvider again and calls
 * createService again.
 */
package com.brilario.data.api.di;

import androidx.appcompat.widget.g0;

import com.brilario.data.asset.downloader.AssetDownloadService;
import com.brilario.data.bookmarks.BookmarkApi;
import com.brilario.data.feedback.FeedbackApi;
import com.brilario.data.home.remote.HomeService;
import com.brilario.data.simulation.remote.PhaseApi;
import com.brilario.data.streamroom.StreamRoomApi;
import com.brilario.data.user.source.remote.service.UserApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StreamApiServiceProvider implements Provider {

  /**
   * Never validated; the constructor accepts any int, and the switch in get() decides which branch
   * it reaches.
   */
  public final int serviceId;

  public final ApiModule retrofitSource;

  /**
   * Queried only inside get(), once per call, so the Retrofit used is whatever this provider
   * returns at that time rather than at construction.
   */
  public final Provider retrofitProvider;

  public StreamApiServiceProvider(ApiModule retrofitSource, Provider retrofitProvider,
      int serviceId) {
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
        StreamRoomApi streamRoomApiService = (StreamRoomApi) g0.createService(module, "retrofit",
            (Retrofit) provider.get(), StreamRoomApi.class,
            "retrofit.create(StreamRoomApiService::class.java)");
        return streamRoomApiService;
      case 1:
        provider = retrofitProvider;
        BookmarkApi bookmarkApiService = (BookmarkApi) g0.createService(module, "retrofit",
            (Retrofit) provider.get(), BookmarkApi.class,
            "retrofit.create(BookmarksApiService::class.java)");
        return bookmarkApiService;
      case 2:
        provider = retrofitProvider;
        FeedbackApi feedbackApiService = (FeedbackApi) g0.createService(module, "retrofit",
            (Retrofit) provider.get(), FeedbackApi.class,
            "retrofit.create(FeedbackService::class.java)");
        return feedbackApiService;
      case 3:
        provider = retrofitProvider;
        HomeService homeServiceService = (HomeService) g0.createService(module, "retrofit",
            (Retrofit) provider.get(), HomeService.class,
            "retrofit.create(HomeService::class.java)");
        return homeServiceService;
      case 4:
        provider = retrofitProvider;
        AssetDownloadService mediaFileServiceService = (AssetDownloadService) g0.createService(module, "retrofit",
            (Retrofit) provider.get(), AssetDownloadService.class,
            "retrofit.create(MediaFileService::class.java)");
        return mediaFileServiceService;
      case 5:
        provider = retrofitProvider;
        PhaseApi iPhaseApiServiceService = (PhaseApi) g0.createService(module, "retrofit",
            (Retrofit) provider.get(), PhaseApi.class,
            "retrofit.create(IPhaseAPIService::class.java)");
        return iPhaseApiServiceService;
    }
    // Fallback for every serviceId outside 0 to 5; for example, 6 and -1 both end here and produce
    // UserApiService.
    provider = retrofitProvider;
    UserApiService iUserApiServiceService = (UserApiService) g0.createService(module, "retrofit",
        (Retrofit) provider.get(), UserApiService.class,
        "retrofit.create(IUserApiService::class.java)");
    return iUserApiServiceService;
  }
}
