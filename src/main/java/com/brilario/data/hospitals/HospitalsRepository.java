/*
 * Fetches the hospital list from the API and turns the wrapped HTTP result into a sorted list of
 * Hospital models. The request goes through the API data source with the user's access token. A
 * flatMap then checks the transport error, the response status and the body in that order. Only
 * when all three pass does it map the body, add the extra entry and sort.
 */
package com.brilario.data.hospitals;

import com.brilario.core.list.ListUtils;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.api.responsehandling.ResponseHelper;
import com.brilario.data.hospitals.model.HospitalResponse;
import com.brilario.data.user.IUserRepository;
import com.brilario.profile.hospitals.model.Hospital;
import com.brilario.profile.hospitals.model.HospitalResponseMapper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public final class HospitalsRepository {
    private final ISchedulerProvider schedulerProvider;
    private final IApiDataSource apiDataSource;
    private final IUserRepository userRepository;

    public HospitalsRepository(IApiDataSource apiDataSource, IUserRepository userRepository, ISchedulerProvider schedulerProvider) {
        this.apiDataSource = apiDataSource;
        this.userRepository = userRepository;
        this.schedulerProvider = schedulerProvider;
    }

    public final Single<List<Hospital>> getHospitals() {
        // The access token is read when getHospitals() is called, not when the Single is
        // subscribed. A caller that holds the Single and subscribes later sends the token that was
        // current at creation.
        return apiDataSource.requestHospitalList(userRepository.getUserAccessToken())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.io())
                .flatMap(new Function<Result<List<HospitalResponse>>, SingleSource<? extends List<Hospital>>>() {
                    @Override
                    public SingleSource<? extends List<Hospital>> apply(Result<List<HospitalResponse>> hospitalResponseResult) throws Exception {
                        Result<List<HospitalResponse>> result = hospitalResponseResult;
                        // A transport-level failure, such as no network, arrives as
                        // Result.isError() rather than as an onError. It is turned into a failed
                        // Single here.
                        if (result.isError()) {
                            // Every failure path emits a bare Throwable with no message or cause,
                            // so subscribers cannot tell a network error from a bad status or an
                            // empty body.
                            return Single.error(new Throwable());
                        }

                        if (ResponseHelper.isResponseOk(result.response())) {
                            if (result.response() != null && result.response().body() != null) {
                                // Map each response to a Hospital, then append the "other" entry and sort
                                final List<Hospital> hospitals = ListUtils.map(result.response().body(), HospitalResponseMapper.INSTANCE);
                                hospitals.add(Hospital.OTHER_HOSPITAL);
                                // The sort uses Hospital's natural ordering, so where
                                // OTHER_HOSPITAL ends up depends on Hospital's compareTo, not on
                                // it being appended last.
                                Collections.sort(hospitals);
                                return Single.just(hospitals);
                            } else {
                                // A successful status with a null body is treated as a failure,
                                // not as an empty list.
                                return Single.error(new Throwable());
                            }
                        } else {
                            return Single.error(new Throwable());
                        }
                    }
                });
    }
}
