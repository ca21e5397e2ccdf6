/*
 * Runs a network request and reports its outcome in two ways. Connection failures and server
 * errors on the background thread are wrapped as a JSON error object and handed to the
 * BrainListener. A successful background response is wrapped in a JSON envelope naming the
 * response target and API and sent to Brain.processMessageRespond, not to the listener. Calls for
 * the UI thread are ignored on both paths.
 */
package com.brilario.utils.thread.network;

import com.brilario.brain.Brain;
import com.brilario.brain.BrainReceptor;
import com.brilario.tsutils.thread.ThreadType;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericNetworkTask extends TSNetworkTask {

    /**
     * May be null; errors are then only logged.
     */
    private BrainReceptor.BrainListener listener;

    public GenericNetworkTask(BrainReceptor.BrainListener listener){
        this.listener = listener;
    }

    public static GenericNetworkTask newInstance(BrainReceptor.BrainListener listener){
        return new GenericNetworkTask(listener);
    }

    /**
     * Nothing is done at the end of the task on either thread.
     */
    @Override
    public void finalState(ThreadType threadType) {

    }

    @Override
    public void httpConnectionError(String errorMessage) {
        tsLog.d("NETWORK TASK", "http connection error: " + errorMessage);

        // 999 is the app's network-failure code; the listener reads "error" as an int.
        sendError(999);
    }

    @Override
    public void serverResponseError(ThreadType thread, int error) {
        // Only the background-thread call reports the error; the UI-thread call does nothing.
        if (thread == ThreadType.BACKGROUND_THREAD) {

            tsLog.d("NETWORK TASK", "http object response generic error code: " + error);

            sendError(error);

        }

    }

    // Hands the listener {"error": code}.
    private void sendError(int code) {
        if (listener != null) {
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("error", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Still called if put threw, in which case the listener gets an empty object.
            listener.response(errorJson);
        }
    }

    @Override
    public void serverResponseSuccess(ThreadType thread, NetworkTask.ResponseContent serverResponse) {
        if (thread == ThreadType.BACKGROUND_THREAD) {
            tsLog.d("NETWORK TASK", "http generic response" + serverResponse.text);

            // If either the target or the API name is unset, the response is only logged and goes
            // nowhere.
            if(getResponseTarget()!=null && getResponseApi()!=null){
                tsLog.d("NETWORK TASK", "http generic response" + serverResponse.text);
                // For target "home", API "getX" and body {"a":1}, this builds
                // {"target":"home","getX":{"a":1}}. The body is inserted raw, so it must itself be
                // a JSON value, and target and API are not escaped.
                String resultStr = "{\"target\":\"" + getResponseTarget() + "\",\"" +getResponseApi() + "\":" + serverResponse.text + "}";
                Brain.processMessageRespond(resultStr);
            }

        }
    }
}
