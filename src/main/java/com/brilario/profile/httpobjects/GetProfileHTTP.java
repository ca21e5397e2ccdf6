/*
 * Fetches the signed-in user's profile with an authenticated, high-priority GET and applies the
 * JSON reply to the current user. The constructor queues the request itself, but only when the
 * stored user id is positive; otherwise nothing is sent and the listener is never called.
 * Callbacks run on the download thread. responseSuccess stores the fields and any server locale,
 * then reports onFinishUserLoaded. Every failing path, like responseError, reports onError to the
 * listener when one was given.
 */
package com.brilario.profile.httpobjects;

import com.brilario.G;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.languages.LanguageHelper;
import com.brilario.users.UserManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProfileHTTP extends HTTPObject
{
	private UserManager.OnDataLoadCallback listener;

	public GetProfileHTTP()
	{
		// Builds and queues the request with no listener, so the reply is still applied but nobody
		// is told.
		this(null);
	}

	public GetProfileHTTP(UserManager.OnDataLoadCallback listener)
	{
		final int userId = PersonDetails.getUserId();

		if (userId > 0)
		{
			this.listener = listener;

			HTTPManager manager = HTTPManager.getInstance();

			setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
			setRequestType(HTTPManager.RequestType.GET);
			setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
			// For user id 42 the URL is API_USER followed by "/42".
			setURL(G.Urls.API_USER + "/" + userId);
			setAuthToken(PersonDetails.getAuthToken());

			if (G.Config.debugEnableLog)
			{
				debugTag = "Profile for user ID " + PersonDetails.getUserId();
			}

			manager.addDownload(this);
		}
	}

	@Override
	public void responseSuccess()
	{
		tsLog.i(TAG, "PersonDetails.onEvent: ORIGINALTHREADCALLBACK");
		tsLog.i(TAG, "[syncIssue] [get] " + getText());
		tsLog.i(TAG, "response code: " + getErrorCode());
		JSONObject jsonObj;

		String text = getText();

		// An empty body or a bare JSON empty string is ignored. The listener is told of an error
		// for such a body, for an "errors" reply or for unparsable JSON.
		if ((text != null) && (!text.isEmpty()) && (!text.equals("\"\"")))
		{
			try
			{
				jsonObj = new JSONObject(text);

				if (jsonObj.has("errors"))
				{
					tsLog.w(TAG, "url:" + getURL());
					tsLog.w(TAG, "Error back from server" + jsonObj.toString());
					if (listener != null)
					{
						listener.onError();
					}
				}
				else
				{
					UserManager.currentUser.setInformations(jsonObj);
					UserManager.currentUser.setProfile(false);

					// Use the locale provided by the app server, if there is one.
					if (jsonObj.has("app_locale"))
					{
						LanguageHelper.changeLocale(jsonObj.getString("app_locale"));
					}

					if (listener != null)
					{
						listener.onFinishUserLoaded();
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				if (listener != null)
				{
					listener.onError();
				}
			}
		}
		else if (listener != null)
		{
			listener.onError();
		}
	}

	@Override
	public void responseError(int errorCode)
	{
		// Base error handling runs before the listener hears of the failure.
		super.responseError(errorCode);
		if (listener != null)
		{
			listener.onError();
		}
	}
}
