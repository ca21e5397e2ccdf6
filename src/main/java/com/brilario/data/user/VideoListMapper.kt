package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.video.model.gson.AccountMemberResponse
import com.brilario.data.video.model.gson.mapper.VideoMapper

class VideoListMapper(val repository: UserRepositoryImpl) : (Any) -> List<*>? {

    override fun invoke(result: Any) = (result as retrofit2.adapter.rxjava2.Result<*>).run {
        when {

            response() == null -> throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
            // The safe call makes a successful reply without a body return null rather than an
            // empty list.
            response()!!.isSuccessful -> (response()!!.body() as List<AccountMemberResponse>?)?.map {
                VideoMapper.toDomain(it)
            }
            else -> throw ResponseErrorException(
                response()!!.code(),
                response()!!.message()
            )

        }
    }
}
