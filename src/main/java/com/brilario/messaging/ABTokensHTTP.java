/*
 * Fetches the user's A/B test tokens over HTTP and passes them to Brain. Constructing it queues a
 * high-priority GET to the AB_TOKEN URL plus the user id, sent with the auth token. On success the
 * body is forwarded as a setTokens message on the main thread, and loadTokensFromCpp then reads
 * the tokens back into _abToken.
 */
package com.brilario.messaging;

import com.brilario.G;
import com.brilario.brain.Brain;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.stream.IStreamController;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.utils.PersonDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTokensHTTP extends HTTPObject {

	public ABTokensHTTP () {

		setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
        setDownloadType(HTTPManager.DownloadType.TEXT);
        setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
        setURL(G.Urls.AB_TOKEN + PersonDetails.getUserId());
        setRequestType(HTTPManager.RequestType.GET);
        setAuthToken(PersonDetails.getAuthToken());
        HTTPManager.getInstance().addDownload(this);
	}
	
	@Override
	public void responseSuccess() {
		final String text = getText();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// The response text is embedded unchanged as the value of setTokens, so it must
				// itself be valid JSON.
				final String msg = "{\"target\":\"abTest\", \"setTokens\":" + text + "}";
				Brain.processMessageRespond(msg);
				loadTokensFromCpp();
			}
		};
		BackgroundTaskManager.getInstance().runOnMainThread(runnable);
	}
	
	public static void loadTokensFromCpp() {
		final String req = "{\"target\":\"abTest\", \"action\":\"getTokens\"}";
		final String rep = Brain.processMessageRespond(req);
		
        final IStreamController streamController = StreamDataSource.getInstance().getStreamController();
        if(streamController != null)
        	streamController.notifyStreamMessages();
		
		// On a parse failure the stack trace is printed and _abToken keeps its previous value,
		// which starts as null.
		try {
			_abToken = new JSONObject(rep);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static JSONObject _abToken = null;
	public static final String debugAbTokens = "{\"channelEulaTest\":\"a\"}";
}
