package com.brilario.core.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Helper class to handle multiple requests
 * and responses in one place.
 */
public final class ApiUtils {

    /**
     * We need a media type main instance
     * to pass this media type to our
     * JSON generator method.
     */
    public static final MediaType jsonUtf8MediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Generate JSON data to
     * pass it to api call!
     *
     * @param json JSON string needed to
     *             create request body.
     * @return request body instance
     * with created JSON data.
     */
    public static RequestBody generateJsonRequestBody(String json) {
        // Every body built here carries the shared UTF-8 JSON media type; the string is sent as
        // given, without checking that it is JSON.
        return RequestBody.create(jsonUtf8MediaType, json);
    }

}
