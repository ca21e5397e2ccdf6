package com.brilario.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * One legacy HTTP request: what to fetch (URL, method, post values, auth token, text or a file),
 * how HTTPManager queues it (priority) and where its callbacks run. Subclasses set it up in their
 * constructor, queue it with HTTPManager.addDownload and override the response callbacks.
 */
public class HTTPObject {
    public static String TAG = HTTPObject.class.getSimpleName();

    public enum DownloadStatus { WAITING, DOWNLOADING, FINISHED, ERROR }

    /** The values a POST sends: as form fields, or as one JSON body when postValuesAsJson is set. */
    public static class PostParams {
        public JSONObject p = new JSONObject();

        public void put(String key, String value) {
            try {
                p.put(key, value);
            } catch (JSONException e) {
                tsLog.e(TAG, e.getMessage());
            }
        }
    }

    /** Shown in logs to tell requests apart; set only when debug logging is on. */
    public String debugTag;
    boolean _postValuesAsJson = false;
    boolean _retryOnNetworkError = true;

    private String url;
    private String authToken;
    private String text;
    private int errorCode;
    private float percentage;
    private File downloadFile;
    private Object custom;
    private final PostParams postValues = new PostParams();
    private volatile DownloadStatus status = DownloadStatus.WAITING;
    private int timeoutConnection = 15000;
    private int timeoutSocket = 30000;
    private HTTPManager.RequestType requestType = HTTPManager.RequestType.GET;
    private HTTPManager.DownloadType downloadType = HTTPManager.DownloadType.TEXT;
    private HTTPManager.DownloadPriority downloadPriority = HTTPManager.DownloadPriority.MEDIUM_PRIORITY;
    private HTTPManager.CallBackThread callBackThread = HTTPManager.CallBackThread.ORIGINALTHREAD;
    private HTTPManager.CallBackType callBackType = HTTPManager.CallBackType.ANY;

    // ---- callbacks (overridden by the requests) ----

    /** The request succeeded; getText() holds the body (TEXT) or getDownloadFile() the file (BINARY). */
    public void responseSuccess() {
    }

    /** A BINARY download progressed; getPercentage() tells how far. */
    public void responseProgress() {
    }

    /** The request failed with this code (an HTTP status, or below 100 / 999 / 1000 for a network failure). */
    public void responseError(int errorCode) {
        tsLog.e(TAG, "responseError " + errorCode + " " + url + (debugTag != null ? " (" + debugTag + ")" : ""));
    }

    /** The server could not be reached; called instead of responseError(int) when a request overrides it. */
    public void responseNetworkError() {
        tsLog.e(TAG, "responseNetworkError " + url);
    }

    /** The server answered 400; called instead of responseError(int) when a request overrides it. */
    public void responseBadRequest() {
        tsLog.e(TAG, "responseBadRequest " + url);
    }

    /**
     * The worker's report of a failure: keeps the code and body, then calls the request's error
     * callback on its callback thread (the main thread unless it asked for DOWNLOADTHREAD).
     */
    public void responseError(final int errorCode, String text) {
        this.errorCode = errorCode;
        if (text != null) {
            this.text = text;
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (errorCode == 400 && overrides("responseBadRequest")) {
                    responseBadRequest();
                } else if ((errorCode < 100 || errorCode >= 999) && overrides("responseNetworkError")) {
                    responseNetworkError();
                } else {
                    responseError(errorCode);
                }
            }
        };
        if (callBackThread == HTTPManager.CallBackThread.DOWNLOADTHREAD
                || Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    private boolean overrides(String callback) {
        try {
            return getClass().getMethod(callback).getDeclaringClass() != HTTPObject.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    // ---- request settings ----

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public boolean hasAuthToken() {
        return authToken != null && !authToken.isEmpty();
    }

    public HTTPManager.RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(HTTPManager.RequestType requestType) {
        this.requestType = requestType;
    }

    public HTTPManager.DownloadType getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(HTTPManager.DownloadType downloadType) {
        this.downloadType = downloadType;
    }

    public HTTPManager.DownloadPriority getDownloadPriority() {
        return downloadPriority;
    }

    public void setDownloadPriority(HTTPManager.DownloadPriority downloadPriority) {
        this.downloadPriority = downloadPriority;
    }

    public HTTPManager.CallBackThread getCallBackThread() {
        return callBackThread;
    }

    public void setCallBackThread(HTTPManager.CallBackThread callBackThread) {
        this.callBackThread = callBackThread;
    }

    public HTTPManager.CallBackType getCallBackType() {
        return callBackType;
    }

    public void setCallBackType(HTTPManager.CallBackType callBackType) {
        this.callBackType = callBackType;
    }

    public PostParams getPostValues() {
        return postValues;
    }

    public void setPostValues(Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            postValues.put(entry.getKey(), entry.getValue());
        }
    }

    public void setPostValuesAsJson(boolean asJson) {
        _postValuesAsJson = asJson;
    }

    public void setRetryOnNetworkError(boolean retry) {
        _retryOnNetworkError = retry;
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(File downloadFile) {
        this.downloadFile = downloadFile;
    }

    public Object getCustom() {
        return custom;
    }

    public void setCustom(Object custom) {
        this.custom = custom;
    }

    public int getTimeoutConnection() {
        return timeoutConnection;
    }

    public int getTimeoutSocket() {
        return timeoutSocket;
    }

    // ---- results ----

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + requestType + " " + url + " " + downloadPriority + " " + status
                + (debugTag != null ? " " + debugTag : "") + "]";
    }
}
