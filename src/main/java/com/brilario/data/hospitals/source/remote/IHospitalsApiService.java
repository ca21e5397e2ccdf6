/*
 * Retrofit definition of the hospitals list endpoint.
 */
package com.brilario.data.hospitals.source.remote;

import com.brilario.data.hospitals.model.HospitalResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface IHospitalsApiService {
    @GET("/api/v3/hospitals")
    Single<Result<List<HospitalResponse>>> requestHospitalsList(@Header("Authorization") String accessToken);
}
