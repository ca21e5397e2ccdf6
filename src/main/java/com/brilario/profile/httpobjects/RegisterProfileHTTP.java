/*
 * Registers the current user by POSTing its registration JSON, with an empty auth token, to the
 * user endpoint; it queues itself on construction, and its callbacks come back on the original
 * thread. A stored reply leads to a device-info upload and a Register event. It also starts a
 * module-version update that then refreshes the library on a background thread, configures user
 * groups, clears the referrer and finally runs the success runnable. An empty body, an "errors"
 * reply or bad JSON only logs or returns, and request failures get only the base class handling.
 */
package com.brilario.profile.httpobjects;

import android.support.annotation.NonNull;

import com.brilario.G;
import com.brilario.MainApplication;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.events.EventManager;
import com.brilario.library.LibraryManager;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.ThreadType;
import com.brilario.users.UserManager;
import com.brilario.utils.Device;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.thread.network.ModuleVersionUpdateNetworkTask;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterProfileHTTP extends HTTPObject
{
	@NonNull
	private final Runnable successRunnable;

	public RegisterProfileHTTP(@NonNull Runnable successRunnable)
	{
		this.successRunnable = successRunnable;
		setCallBackThread(HTTPManager.CallBackThread.ORIGINALTHREAD);
		setRequestType(HTTPManager.RequestType.POST);
		setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
		setPostValuesAsJson(true);
		// A failed registration POST is not retried automatically.
		setRetryOnNetworkError(false);
		getPostValues().p = UserManager.currentUser.getProfileRegistrationAsJson();
		tsLog.i(TAG, "About to upload Profile Manager");
		// Referrer id "abc" gives the suffix "?ref=abc"; an empty id adds nothing.
		final String referrer = (MainApplication.getReferrerId().equals("")) ? "" :
			String.format("?ref=%s", MainApplication.getReferrerId());
		setAuthToken("");
		setURL(G.Urls.API_USER + referrer);
		HTTPManager.getInstance().addDownload(this);
	}

	@Override
	public void responseSuccess()
	{
		String text;
		JSONObject jsonObj;

		tsLog.i(TAG, "PersonDetails.onEvent: ORIGINALTHREADCALLBACK");
		tsLog.i(TAG, "> server returned a response");
		tsLog.i(TAG, "> response code: " + getErrorCode());
		text = getText();

		// An empty body or a bare JSON empty string skips every step below, including
		// successRunnable.
		if ((text != null) && (!text.isEmpty()) && (!text.equals("\"\"")))
		{
			try
			{
				jsonObj = new JSONObject(text);

				if (jsonObj.has("errors"))
				{
					tsLog.w(TAG, "url:" + getURL());
					tsLog.w(TAG, "Error back from server" + jsonObj.toString());
					return;
				}
				else
				{
					UserManager.currentUser.storeInfoFromJson(jsonObj);
					Device.uploadInfo();
					EventManager.getInstance().logEvent("Register");
				}
			}
			catch (JSONException e)
			{
				tsLog.e(TAG, e.getMessage());
				return;
			}

			// The steps from here run only once the reply has been stored; an "errors" reply or a
			// parse failure ends above.
			Runnable updateLibraryWithFiltersRunnable = new Runnable() {
				@Override
				public void run() {
					LibraryManager.updateLibraryWithFilters();
				}
			};

			BackgroundTaskManager.getInstance().addTask(
				new ModuleVersionUpdateNetworkTask(
					PersonDetails.getAuthToken()).setFinalRunnable(updateLibraryWithFiltersRunnable, ThreadType.BACKGROUND_THREAD));

			UserManager.currentUser.configureFromUserGroups();

			// Cleared only here, so a failed attempt keeps the referrer for the next try.
			MainApplication.removeReferrerId();

			tsLog.i(TAG, "successRunnable firing");
			// Runs only when the registration was stored.
			this.successRunnable.run();
		}
	}
}
