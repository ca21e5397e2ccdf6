/*
 * Turns a Retrofit Result holding a raw body into an onboarding response array.
 * ResponseHelper.checkError first rejects a failed response by throwing ResponseErrorException,
 * and RxJava turns that into an error when this runs inside map. Only if the check passes does the
 * body go to OnboardingDeserializer. The constructor is private, so the stateless INSTANCE is the
 * only object.
 */
package com.brilario.data.user;

import com.brilario.data.api.exception.ResponseErrorException;
import com.brilario.data.api.responsehandling.ResponseHelper;
import com.brilario.data.user.model.gson.response.OnBoardingResponse;
import com.brilario.data.user.utils.OnboardingDeserializer;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;

public final class OnboardingResponseFunction implements Function<Result<ResponseBody>, OnBoardingResponse[]> {

    public static final Function<Result<ResponseBody>, OnBoardingResponse[]> INSTANCE = new OnboardingResponseFunction();

    private OnboardingResponseFunction() {}

    @Override
    public OnBoardingResponse[] apply(final Result<ResponseBody> result) throws ResponseErrorException {
        ResponseHelper.checkError(result.response());
        return OnboardingDeserializer.deserialize(result.response().body());
    }
}
