/*
 * Receives an API response code so the receiver can show it as an error.
 */
package com.brilario.library;

import com.brilario.data.api.responsehandling.ApiResponseCode;

interface IErrorMessageListener {
    void showError(ApiResponseCode responseCode);
}
