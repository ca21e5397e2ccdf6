/*
 * Runs one HTTP request per AsyncTask. doInBackground takes the first HTTPObject and builds a GET
 * or POST with getHttpRequest. performDownload then either reads the reply as text through the
 * Apache client or streams it to a file through a URLConnection, recording status, error code and
 * text on that same object. File progress goes through publishProgress to onProgressUpdate.
 * onPostExecute then picks a retry, a success callback or a forced logout on a 401 error body, and
 * ends by telling HTTPManager the download ended.
 */
package com.brilario.downloadmanager;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.brilario.appsetup.ApplicationSetUp;
import com.brilario.utils.Logout;
import com.brilario.utils.tsLog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LongRunningGetIO extends AsyncTask<HTTPObject, HTTPObject, HTTPObject> {
	private static final String TAG = LongRunningGetIO.class.getSimpleName();
	private static final String TAGVB = TAG + "-VB";

	/**
	 * Reads the body line by line and appends '\n' after every line, so "a\r\nb" comes back as
	 * "a\nb\n". in.available() is only a starting capacity for the builder, and the reader decodes
	 * with the platform default charset because none is given.
	 */
	private String getASCIIContentFromEntity(HttpEntity entity) throws IllegalStateException,
			IOException {
		InputStream in = entity.getContent();
		BufferedReader streamReader = new BufferedReader(new InputStreamReader(in));
		StringBuilder responseStrBuilder = new StringBuilder(in.available());
		String inputStr;
		try {
			while ((inputStr = streamReader.readLine()) != null) {
				responseStrBuilder.append(inputStr).append('\n');
			}
		} finally {
			streamReader.close();
		}
		return responseStrBuilder.toString();
	}

	/**
	 * Only params[0] is handled. The thread is renamed to the URL so log lines and stack traces
	 * from this worker show which request they belong to.
	 */
	@Override
	protected HTTPObject doInBackground(HTTPObject... params) {

		// get download information
		HTTPObject downloadObj = params[0];
		tsLog.v(TAG, "doInBackground: " + downloadObj);
		downloadObj.setStatus(HTTPObject.DownloadStatus.DOWNLOADING);
		Thread.currentThread().setName(downloadObj.getURL());
		// Only spaces are encoded, so "a b.json" becomes "a%20b.json". Other illegal characters
		// still reach the HttpGet or HttpPost constructor. The encoded URL is stored back so that
		// later steps read it.
		String stringNoSpaces = downloadObj.getURL().replace(" ", "%20");
		downloadObj.setURL(stringNoSpaces);

		HttpUriRequest httpRequest = null;
		try {
			httpRequest = getHttpRequest(downloadObj);
		} catch (IllegalArgumentException iae) {
			tsLog.i(TAG, "URL wrong " + downloadObj.getURL());
			downloadObj.responseError(999, null);
			downloadObj.setStatus(HTTPObject.DownloadStatus.ERROR);
			return downloadObj;
		} catch (UnsupportedEncodingException e1) {
			// Code 4 falls in the 1 to 99 range that onPostExecute retries when
			// _retryOnNetworkError is set.
			downloadObj.responseError(4, null);
			e1.printStackTrace();
			return downloadObj;
		}

		try {
			performDownload(httpRequest, downloadObj);
		} catch (IOException | IllegalStateException ex) {
			ex.printStackTrace();
			// Code 1000 is above 400, so onPostExecute takes its error branch and never retries
			// it. This handler also catches the IllegalStateException from the default case below.
			downloadObj.responseError(1000, null);
			downloadObj.setStatus(HTTPObject.DownloadStatus.ERROR);
		}
		return downloadObj;
	}

	/**
	 * The TEXT branch runs the prepared request through a DefaultHttpClient built here with the
	 * object's timeouts. The BINARY branch opens its own URLConnection, so only the auth header,
	 * not a POST body or JSON headers, reaches that connection.
	 */
	private void performDownload(HttpUriRequest httpRequest, HTTPObject downloadObj)
			throws IOException, IllegalStateException {
		tsLog.v(TAG, "performDownload: " + httpRequest + " " + downloadObj);
		HttpParams httpParameters = new BasicHttpParams();

		// Set the timeout in milliseconds until a connection is attempted.
		int timeoutConnection = downloadObj.getTimeoutConnection();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = downloadObj.getTimeoutSocket();
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, true);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		HttpContext localContext = new BasicHttpContext();
		switch (downloadObj.getDownloadType()) {
			case TEXT:
				HttpResponse response = null;
				String responseText = null;
				try {
					response = httpClient.execute(httpRequest, localContext);
					// The HTTP status is stored before the body is read, so onPostExecute can
					// judge it even when the body is empty.
					downloadObj.setErrorCode(response.getStatusLine().getStatusCode());
					HttpEntity entity = response.getEntity();
					responseText = (entity != null) ? getASCIIContentFromEntity(entity) : "";
					// if the server returns some error we get the status and the message to send to the listener
					int responseStatus = response.getStatusLine().getStatusCode();
					// A status of 400 or more with an empty body does not stop here. It ends as
					// FINISHED with, for example, error code 404, and onPostExecute still sends it
					// to the error branch because of its check for codes below 400.
					if ((responseStatus >= 400) && (!responseText.isEmpty())) {
						tsLog.e(TAG, responseStatus + " :" + responseText);
						downloadObj.responseError(responseStatus, responseText);
						downloadObj.setStatus(HTTPObject.DownloadStatus.ERROR);
						return;
					}
				} catch (Exception e) {
					// Any failure, timeouts included, becomes code 999. responseText is still null
					// if the failure came before the body was read.
					tsLog.e(TAG, "networking exception " + downloadObj.getURL(), e);
					downloadObj.responseError(999, responseText);
					downloadObj.setStatus(HTTPObject.DownloadStatus.ERROR);
					return;
				} finally {
					// The finally also runs on the returns above, so the client's connections are
					// released on every path through this branch.
					httpClient.getConnectionManager().shutdown();
				}
				downloadObj.setText(responseText);

				// This callback runs on the background thread. An exception from the listener is
				// logged and swallowed so that the status still becomes FINISHED.
				if ((downloadObj.getCallBackThread() == HTTPManager.CallBackThread.DOWNLOADTHREAD)
						|| (downloadObj.getCallBackThread() == HTTPManager.CallBackThread.BOTH)) {
					try {
						tsLog.v(TAGVB, "Async call back: " + downloadObj.getURL());
						downloadObj.setErrorCode(response.getStatusLine().getStatusCode());
						downloadObj.responseSuccess();
					} catch (Exception e) {
						tsLog.e(TAG, "Callback http Async error");
						e.printStackTrace();
					}
				}
				downloadObj.setStatus(HTTPObject.DownloadStatus.FINISHED);
				break;

			case BINARY:
				URL u = new URL(downloadObj.getURL());
				URLConnection c = u.openConnection();
				if (downloadObj.hasAuthToken()) {
					c.addRequestProperty("Authorization", "Token " + downloadObj.getAuthToken());
				}

				// define the file size
				int lenghtOfFile = c.getContentLength();
				InputStream input = c.getInputStream();

				// create byte array to read the info from input stream
				byte[] buffer = new byte[4096];
				int bufferSize;

				OutputStream output = null;
				try {
					output = new FileOutputStream(downloadObj.getDownloadFile());

					long totalBytes = 0;
					while ((bufferSize = input.read(buffer)) != -1) {
						totalBytes += bufferSize;

						if (bufferSize > 0) {
							output.write(buffer, 0, bufferSize);
						}
						if (lenghtOfFile > 0) {
							// totalBytes is a long, so totalBytes * 100 does not overflow on large
							// files. After 4096 of 8192 bytes this gives 50.0.
							downloadObj.setPercentage(((float) (totalBytes * 100)) / lenghtOfFile);
						}
						publishProgress(downloadObj);
					}

					// flushing output; both streams are closed below
					output.flush();
				} finally {
					// The nested finally closes output even if closing input throws.
					try {
						input.close();
					} finally {
						if (output != null) {
							output.close();
						}
					}
				}

				if ((downloadObj.getCallBackThread() == HTTPManager.CallBackThread.DOWNLOADTHREAD)
						|| (downloadObj.getCallBackThread() == HTTPManager.CallBackThread.BOTH)) {
					try {
						tsLog.v(TAGVB, "Async call back: " + downloadObj.getURL());
						downloadObj.responseSuccess();
					} catch (Exception e) {
						tsLog.e(TAG, "Callback http Async error");
						e.printStackTrace();
					}
				}
				downloadObj.setStatus(HTTPObject.DownloadStatus.FINISHED);
				break;

			// Any type other than TEXT or BINARY is logged to Crashlytics and thrown.
			// doInBackground turns it into error 1000.
			default:
				String exceptionMsg = "Unhandled download type " + downloadObj.getDownloadType();
				IllegalStateException exception = new IllegalStateException(exceptionMsg);
				Crashlytics.getInstance().core.logException(exception);
				throw exception;
		}
	}

	/**
	 * Returns null for any request type other than GET or POST.
	 */
	private HttpUriRequest getHttpRequest(HTTPObject downloadObj)
			throws IllegalArgumentException, UnsupportedEncodingException {
		tsLog.v(TAG, "getHttpRequest: " + downloadObj);
		HttpUriRequest httpRequest = null;
		switch (downloadObj.getRequestType()) {
			case GET:
				httpRequest = new HttpGet(downloadObj.getURL());
				if (downloadObj.hasAuthToken()) {
					tsLog.v(TAGVB, "GET request, setting auth token");
					httpRequest.addHeader("Authorization", "Token " + downloadObj.getAuthToken());
				}
				break;

			case POST:
				httpRequest = new HttpPost(downloadObj.getURL());
				if (downloadObj.hasAuthToken()) {
					tsLog.v(TAGVB, "POST request, setting auth token");
					httpRequest.addHeader("Authorization", "Token " + downloadObj.getAuthToken());
				}
				if (downloadObj.getPostValues() != null) {
					// Form mode sends each top-level key as a form field. {"a":"1","b":"x y"} is
					// encoded as a=1&b=x+y, with fields in the order names() gives. A key whose
					// getString throws JSONException is logged and left out.
					if (!downloadObj._postValuesAsJson) {
						JSONObject jo = downloadObj.getPostValues().p;
						JSONArray ja = (jo.names() != null) ? jo.names() : new JSONArray();
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(ja.length());
						for (int i = 0; i < ja.length(); i++) {
							try {
								String key = ja.getString(i);
								String value = jo.getString(key);
								nameValuePairs.add(new BasicNameValuePair(key, value));
							} catch (JSONException e) {
								tsLog.e(TAG, e.getMessage());
							}
						}
						((HttpPost) httpRequest).setEntity(new UrlEncodedFormEntity(nameValuePairs,
								"UTF-8"));
					} else {
						// JSON mode sends the whole object as the UTF-8 body and sets JSON Accept
						// and Content-type headers.
						JSONObject holder = downloadObj.getPostValues().p;
						StringEntity se = new StringEntity(holder.toString(), "UTF-8");
						tsLog.v(TAGVB, "httpRequest JSON: " + holder.toString());
						((HttpPost) httpRequest).setEntity(se);
						httpRequest.setHeader("Accept", "application/json");
						httpRequest.setHeader("Content-type", "application/json");
					}
				}
				break;
		}
		return httpRequest;
	}

	/**
	 * Runs on the thread that started the task, once per publishProgress. Listener exceptions are
	 * caught so later updates keep coming.
	 */
	@Override
	protected void onProgressUpdate(HTTPObject... values) {
		HTTPObject downloadObj = values[0];
		if ((downloadObj.getCallBackThread() == HTTPManager.CallBackThread.ORIGINALTHREAD)
				|| (downloadObj.getCallBackThread() == HTTPManager.CallBackThread.BOTH)) {
			try {
				downloadObj.responseProgress();
			} catch (Exception e) {
				tsLog.e(TAG, "Exception in progress update");
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onPostExecute(HTTPObject downloadObj) {
		// Even with no object the manager is told the download ended, so it is not left waiting
		// for this task.
		if (downloadObj == null) {
			tsLog.e(TAG, "Internal error. onPostExecute called with null info");
			tsLog.e(TAG, Thread.currentThread().getName());
			HTTPManager.getInstance().onDownloadEnded();
			return;
		}

		tsLog.v(TAGVB, "onPostExecute: " + downloadObj.getURL());

		int errorCode = downloadObj.getErrorCode();
		// Only codes 1 to 99, such as 4 from an encoding failure, are retried; 999, 1000 and HTTP
		// statuses are not. The method carries on after the retry, so the error branch below still
		// logs and the download is still ended.
		if ((errorCode > 0) && (errorCode < 100) && (downloadObj._retryOnNetworkError)) {
			HTTPManager.getInstance().retryDownload(downloadObj);
		}

		// Success needs both FINISHED and a code below 400. A 404 with an empty body is FINISHED
		// but is handled here as an error.
		if ((downloadObj.getStatus() == HTTPObject.DownloadStatus.FINISHED)
				&& (downloadObj.getErrorCode() < 400)) {
			tsLog.d(TAG, "Download success: " + downloadObj);
			HTTPManager.CallBackThread callbackThread = downloadObj.getCallBackThread();
			boolean onValidCallbackThread = (callbackThread == HTTPManager.CallBackThread.ORIGINALTHREAD)
					|| (callbackThread == HTTPManager.CallBackThread.BOTH);

			boolean typeMatch;
			HTTPManager.CallBackType callbackType = downloadObj.getCallBackType();
			// ALL fires only when HTTPManager has no other downloads left at this priority, ANY
			// fires for every success, and any other type never fires here.
			switch (callbackType) {
				case ALL:
					typeMatch = !HTTPManager.getInstance().hasDownloadsAtPriority(
							downloadObj.getDownloadPriority());
					break;

				case ANY:
					typeMatch = true;
					break;

				default:
					typeMatch = false;
			}

			tsLog.v(TAGVB, "Sync callback? \n>> thread " + callbackThread + " valid? "
					+ onValidCallbackThread + "\n>> type " + callbackType + " matched? " + typeMatch);

			if (onValidCallbackThread && typeMatch) {
				try {
					tsLog.v(TAGVB, "calling responseSuccess() callback");
					downloadObj.responseSuccess();
				} catch (Exception e) {
					tsLog.e(TAG, "Callback httpResponseSync error");
					e.printStackTrace();
				}
			}
		} else {
			tsLog.e(TAG, "Download ERROR: " + downloadObj);
			tsLog.e(TAG, downloadObj.getText());
			tsLog.e(TAG, downloadObj.getURL());
			/*
			 * { "errors": [ { "code": 401 } ] }
			 */
			try {
				// A body that is not JSON ends in the JSONException handler; a request that got no
				// answer, such as one made offline, has no body and is read as an empty object.
				JSONObject jsonObj = new JSONObject(downloadObj.getText() == null ? "{}" : downloadObj.getText());
				// The expected body is {"errors":[{"code":401}]}, and only the first entry is
				// checked. An empty text, such as the one from a 404 with no body, makes the
				// JSONObject constructor throw and is only logged.
				if (jsonObj.has("errors")) {
					JSONObject errorObj = (JSONObject) jsonObj.getJSONArray("errors").get(0);
					if (errorObj.getInt("code") == 401) {
						// only log out once app setup has completed

						if (ApplicationSetUp.setupState == ApplicationSetUp.SetupState.SETUP_COMPLETED) {
							tsLog.e(TAG, "Invalid auth token, force logout");
							Logout.logout();
						}

					}
				}
			} catch (JSONException e) {
				tsLog.e(TAG, e.getMessage());
			}
		}

		// Runs after both success and error.
		HTTPManager.getInstance().onDownloadEnded();
	}
}
