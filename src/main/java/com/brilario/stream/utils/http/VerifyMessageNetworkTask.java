/*
 * A high-priority text request to the verification-message endpoint for the current user. On
 * success, it wraps the JSON array response in a newsfeed storeMessages message for Brain. The
 * error, connection-failure and final-state callbacks do nothing.
 */
package com.brilario.stream.utils.http;

import com.brilario.G;
import com.brilario.brain.Brain;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.ThreadType;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.thread.network.NetworkTask;
import com.brilario.utils.thread.network.TSNetworkTask;

import org.json.JSONArray;
import org.json.JSONException;

public class VerifyMessageNetworkTask extends TSNetworkTask {
	public VerifyMessageNetworkTask(String token) {
        super();
        setContentType(NetworkTask.ContentType.TEXT);
        setPriority(PriorityTask.Priority.HIGH);
        // The "<user_id>" placeholder is replaced with the current user id, e.g. id 42 puts "42"
        // in its place.
        String serverUrl = G.Urls.API_VERIF_MESSAGE.replace("<user_id>",String.valueOf(PersonDetails.getUserId()));               
        setURL(serverUrl);
        setAuthToken(token);
    }
	@Override
	public void serverResponseSuccess(ThreadType type, NetworkTask.ResponseContent serverResponse) {
		// Only the background-thread callback is acted on; calls for other thread types are
		// ignored.
		if(type == ThreadType.BACKGROUND_THREAD) {
			final NetworkTask.ResponseContent serverString = serverResponse;
			JSONArray obj;
			try {
				// A body that is not a JSON array throws JSONException, which is printed, and no
				// message reaches Brain.
				obj = new JSONArray(serverString.toString());
				// Concatenating the array re-serializes it, giving
				// {"target":"newsfeed","storeMessages":[...]}.
				Brain.processMessage("{\"target\":\"newsfeed\",\"storeMessages\":" + obj +"}");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void serverResponseError(ThreadType type, int code) {
	}

	@Override
	public void httpConnectionError(String message) {
	}

	@Override
	public void finalState(ThreadType type) {
	}
}
