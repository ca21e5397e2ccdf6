/*
 * Runs an image upload as a high-priority background task and feeds the result back into the Brain
 * as a JSON message. Callers set the file path, form fields, URL and response routing through the
 * setters before the task runs. The RUNNING pass performs the blocking OkHttp call and stores the
 * reply in answer, and the FINAL pass reads answer to pick the success or error envelope. The task
 * registers itself as its own listener, so its state callbacks arrive at its own methods.
 */
package com.brilario.brain;

import com.brilario.tsutils.thread.HighPriorityTask;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one image the Brain asked for (a "binaryUpload" entry) as a multipart POST of the file
 * with its uuid and comment. The server's answer goes back to responseTarget/responseApi; a failed
 * upload sends errorResponseData to errorResponseTarget/errorResponseApi.
 */
public class HTTPObjectUpload extends HighPriorityTask<String> implements PriorityTask.PriorityTaskListener<String> {
    public static String TAG = "HTTPObjectUpload";

    private String save_path, uuid, url, comment;
    private String responseApi, responseTarget;
    private String errorResponseApi, errorResponseTarget, errorResponseData;
    /**
     * Shared between the RUNNING and FINAL passes: null means the upload failed, so FINAL must
     * follow RUNNING for the success branch to be taken.
     */
    private String answer;

    public HTTPObjectUpload() {
        setPriorityTaskListener(this);
    }

    @Override
    public String handleProcessInBackgroundThread(TaskState state, String request) {
        if (state == TaskState.RUNNING) {
            answer = upload();
        } else if (state == TaskState.FINAL) {
            // answer and errorResponseData are inserted unquoted as JSON values, so each must
            // already be valid JSON; for example, target feed, api onUpload and answer {"ok":1}
            // give {"target":"feed","onUpload":{"ok":1}}.
            final String json = answer != null
                    ? "{\"target\":\"" + responseTarget + "\",\"" + responseApi + "\":" + answer + "}"
                    : "{\"target\":\"" + errorResponseTarget + "\",\"" + errorResponseApi + "\":" + errorResponseData + "}";
            Brain.processMessageRespondOnUiThread(json);
        }
        return null;
    }

    @Override
    public void handleProcessInUiThread(TaskState state) {
    }

    /** The server's answer, or null when the upload failed. */
    private String upload() {
        File file = new File(save_path);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uuid", uuid)
                .addFormDataPart("comment", comment)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")))
                .build();
        Request.Builder request = new Request.Builder().url(url).post(body);
        String token = PersonDetails.getAuthToken();
        // The header is added only for a non-empty token, so without one the upload goes out with
        // no Authorization header.
        if (token != null && !token.isEmpty()) request.addHeader("Authorization", "Token " + token);
        // try-with-resources closes the Response, releasing its connection, on every path,
        // including a logged failure.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            // An empty success body becomes {} so the FINAL pass still builds valid JSON and takes
            // the success branch; a non-2xx code is logged and falls through to null.
            if (response.isSuccessful()) return text.isEmpty() ? "{}" : text;
            tsLog.e(TAG, "Upload of " + save_path + " failed: " + response.code());
        } catch (IOException | IllegalArgumentException e) {
            // Network errors and bad arguments caught here both end as null, which selects the
            // error envelope.
            tsLog.e(TAG, "Upload of " + save_path + " failed: " + e.getMessage());
        }
        return null;
    }

    public void setSave_path(String save_path) { this.save_path = save_path; }

    public void setUuid(String uuid) { this.uuid = uuid; }

    public void setUrl(String url) { this.url = url; }

    public void setComment(String comment) { this.comment = comment; }

    public void setResponseApi(String responseApi) { this.responseApi = responseApi; }

    public void setResponseTarget(String responseTarget) { this.responseTarget = responseTarget; }

    public void setErrorResponseApi(String errorResponseApi) { this.errorResponseApi = errorResponseApi; }

    public void setErrorResponseTarget(String errorResponseTarget) { this.errorResponseTarget = errorResponseTarget; }

    public void setErrorResponseData(String errorResponseData) { this.errorResponseData = errorResponseData; }
}
