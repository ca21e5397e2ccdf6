/*
 * Retrofit call fetching a file from a full URL; Streaming keeps the body unbuffered, and Result
 * wraps success or failure.
 */
package com.brilario.asset.downloader;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MediaFileService {
  @GET @Streaming
  Single<Result<ResponseBody>> downloadMediaFile(@Url String url);
}
