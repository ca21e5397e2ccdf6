package com.brilario.asset.provider;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;

/**
 * AssetProvider passes exactly one url path per request.
 */
public interface IResponseProvider {

  /**
   * Returns a Single that emits the result of requesting the asset as a ResponseBody
   * @param urlPaths one or more String objects that uniquely identify the remote location of the asset(s)
   */
  Single<Result<ResponseBody>> requestAsset(String... urlPaths);

}
