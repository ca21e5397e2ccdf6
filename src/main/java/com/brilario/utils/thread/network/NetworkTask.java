/*
 * Runs one HTTP request through OkHttp as a state-driven task, keeping the response and its parsed
 * results in fields shared across states. The setup states build a client and request from url,
 * authToken, requestType and requestBody, so those setters must be called before them; RUNNING
 * executes the call, COMPLETED reads a TEXT body, and SUCCESS, ERROR and FINAL hand results to the
 * abstract callbacks on either thread. For BINARY content a network interceptor wraps the body in
 * a ProgressResponseBody reporting to progressListener, by default this task's update, which saves
 * the bytes to the target file and reports success itself.
 */
package com.brilario.utils.thread.network;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.tsutils.thread.ThreadType;
import com.brilario.utils.broadcastIntents.LocalBroadcastUtil;
import com.brilario.utils.thread.network.exception.HttpNotFoundError;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkTask extends PriorityTask<String> implements  PriorityTask.PriorityTaskListener<String>, ProgressResponseBody.ProgressListener {
	/**
	 * serverCode keeps this value unless COMPLETED reads a TEXT response, so ERROR for a BINARY or
	 * failed request reports -1; update also passes it when the file write fails.
	 */
	private static final int ERROR_CODE = -1;
	private static final String SERVER_RESPONSE = "";

    /**
     * Milliseconds: 30000 to connect, 5000 each to read and write.
     */
    private static final int CONNECTION_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(30);
    private static final int READ_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(5);
    private static final int WRITE_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(5);

	private File targetFile;

	public static final String TAG = "NETWORK TASK";

	private int serverCode;
	private String serverResponse;
	/**
	 * Set only by update for BINARY downloads; stays null for TEXT.
	 */
	private Buffer serverResponseBuffer;

    private int connectTimeOut;
    private int readTimeout;
    private int writeTimeout;

	private RequestBody requestBody;

	private RequestType requestType;

    private ProgressResponseBody.ProgressListener progressListener;
    private ContentType contentType;

	public enum ContentType {
		TEXT, BINARY

	}
	public NetworkTask() {
		super();
		init();
	}

	public NetworkTask(String tag) {
		super(tag);
		init();
	}
	
	/**
	 * Shared by both constructors; registering this as both listeners routes task states and
	 * download progress back into this class.
	 */
	private void init() {
		serverCode = ERROR_CODE;
		serverResponse = SERVER_RESPONSE;
		serverResponseBuffer = null;

        connectTimeOut = CONNECTION_TIMEOUT;
        writeTimeout = WRITE_TIMEOUT;
        readTimeout = READ_TIMEOUT;

		requestType = RequestType.GET;

        contentType = ContentType.TEXT; // default is string

        // A subclass may replace this listener; null turns the progress interceptor off.
        setProgressListener(this);
		setPriorityTaskListener(this);
	}

    /**
     * A new client is built on each background setup, and the interceptor is added only if the
     * content type is BINARY by then.
     */
    private void configureOKHttpClientSetting() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
		.connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS)
		.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
		.readTimeout(readTimeout, TimeUnit.MILLISECONDS);

        if (progressListener != null && contentType == ContentType.BINARY) {
            clientBuilder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // Swapping the body makes every byte read from the response pass through the
                    // progress wrapper.
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                            .build();
                }
            });
        }
        client = clientBuilder.build();
    }

	@Override
	public String handleProcessInBackgroundThread(TaskState state, String inputString) {

		// Each of these states rebuilds the client and request, so a retried task starts from a
		// fresh request.
		switch (state) {
		case NULL:
		case INTERRUPTED:
		case INCOMPLETE:
		case INITIAL:
			initState(ThreadType.BACKGROUND_THREAD);
			break;
		case RUNNING:
			try {
				// run stores the response before it throws for a bad status, so response can be
				// non-null after a failure.
				run();
			} catch (HttpNotFoundError e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// With a response, the ERROR step reports the status code instead.
				if (response == null)
					httpConnectionError(e.getMessage());
			}
			break;
		case COMPLETED:
			if (response != null) {
                if (contentType == ContentType.TEXT) {
                    // Example: a 401 answer stored by run before its exception still sets
                    // serverCode to 401 here for ERROR to report.
                    serverCode = response.code();
                    try {
                        serverResponse = response.body().string();
                    } catch (SocketTimeoutException e) {
                        httpConnectionError(e.getMessage());
                    } catch (IOException e) {
                        serverResponse = "";
                    } finally {
                        response.body().close(); // close the connection to avoid leak
                    }
                } else {

                    // The returned array is not kept; reading the body to its end drives the
                    // progress wrapper, and update stores the bytes.
                    try {
                        response.body().bytes(); // get a byte array

                    } catch (SocketTimeoutException e) {
                        httpConnectionError(e.getMessage());
                        response.body().close(); // close the connection to avoid leak

                    } catch (IOException e) {
                        response.body().close(); // close the connection to avoid leak
                    }

                }

			}
			break;
			
		case SUCCESS:
            // BINARY success is reported from update instead, so it is not reported twice.
            if (contentType == ContentType.TEXT)
                serverResponseSuccess(ThreadType.BACKGROUND_THREAD, new ResponseContent(serverResponse, serverResponseBuffer));
			break;
			
		case ERROR:
			serverResponseError(ThreadType.BACKGROUND_THREAD, serverCode);
			break;
		case FINAL:
			finalState(ThreadType.BACKGROUND_THREAD);
			break;
		default:
			break;
		}

		// The condition reduces to response != null; with no response the default empty text is
		// returned.
		return response != null != false ? response.message() : serverResponse; 
	}

	@Override
	public void handleProcessInUiThread(TaskState state) {

		// initState does nothing for the UI thread, so only the callback states matter here.
		switch (state) {
		case INITIAL:
			initState(ThreadType.UI_THREAD);
			break;
		case SUCCESS:
            if (contentType == ContentType.TEXT)
                serverResponseSuccess(ThreadType.UI_THREAD, new ResponseContent(serverResponse, serverResponseBuffer));
			break;
		case ERROR:
			serverResponseError(ThreadType.UI_THREAD, serverCode);
			break;
		case FINAL:
			finalState(ThreadType.UI_THREAD);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isTaskCompleted() {
		// Any response counts as completed, even a 503.
		return (response != null);
	}

	@Override
	public boolean isTaskSuccessful() {

		// OkHttp counts only 200 to 299 as successful, so a 503 makes a completed but unsuccessful
		// task.
		return (response != null && response.isSuccessful());
	}

	/**
	 * Each callback gets the thread type because both handlers invoke it, once from each thread.
	 */
	public abstract void serverResponseSuccess(ThreadType threadType, ResponseContent content);
	public abstract void serverResponseError(ThreadType threadType, int code);
	public abstract void finalState(ThreadType threadType);
	public abstract void httpConnectionError(String error);

	/* OK HTTP REQ/RES PART */
    protected String url;
    protected String authToken;
	protected String status;

	private Request.Builder requestBuilder;
	private Response response;
	private OkHttpClient client;

	private static final okhttp3.MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	public enum RequestType {
		POST, GET
	}

	/**
	 * text carries the TEXT body; source carries the downloaded buffer for BINARY, where text
	 * keeps its default.
	 */
	public class ResponseContent {
		 String text;
		 Buffer source;

		ResponseContent(String s, Buffer b) {
			text = s;
			source = b;
		}

		public String toString() {
			return text;
		}
	}

    /**
     * The body is attached only when initState sees POST, so this must be called before setup.
     */
    public void setRequestPostObjectUsingJsonObject(JSONObject jsonObject) throws JSONException {
        requestType = RequestType.POST;
        requestBody = RequestBody.create(JSON, jsonObject.toString());
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setContentType(ContentType type) {
        contentType = type;
    }

    public void setProgressListener(ProgressResponseBody.ProgressListener listener) {
        progressListener = listener;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void initState(ThreadType threadType) {
		if (threadType == ThreadType.BACKGROUND_THREAD) {

            configureOKHttpClientSetting();

			requestBuilder = new Request.Builder();
			requestBuilder.url(url);

            // Sent as "Token <value>"; a null or empty token adds no header.
            if (authToken != null && !authToken.isEmpty())
			    requestBuilder.addHeader("Authorization", "Token " + authToken);

			// With no body the request stays a GET, the builder's default.
			if (requestType == RequestType.POST && requestBody != null)
				requestBuilder.post(requestBody);
		}
	}

	/**
	 * Blocks until the call finishes and needs initState to have built client and requestBuilder
	 * first.
	 */
	public void run() throws IOException {

		response = client.newCall(requestBuilder.build()).execute();

		if (!response.isSuccessful()) {

			int statusCode = response.code();

			// A 5xx is logged and broadcast but not thrown, so status is still set, e.g. "503"; a
			// 404 or any other non-2xx throws.
			if (statusCode >= 500 && statusCode < 600) {
				Log.w(TAG,
						"Error code " + response.code() + " for " + response.request() + ", body:" + response.message());

				LocalBroadcastUtil.sendServerMaintenanceIntent();
				
            } else if (statusCode == 404) {
                throw new HttpNotFoundError(response.request().toString());
            } else
				throw new IOException("Error code " + response.code() + " for " + response.request());

		}

		status = String.valueOf(response.code());
	}

	public void setTargetFile(File file) {
		targetFile = file;
	}

	public File getTargetFile() {
		return targetFile;
	}

	public Response getResponse() {
		return response;
	}


    /**
     * Acts once: the null check on the buffer stops repeat calls after the first done report.
     */
    @Override public void update(long bytesRead, long contentLength, boolean done) {
        if (done && contentType == ContentType.BINARY && serverResponseBuffer == null) {
            // The body's buffer is taken directly, holding the downloaded bytes without copying
            // them into an array.
            serverResponseBuffer = response.body().source().buffer();

            try {
                // Without a target file the buffer is only handed to the success callback.
                if (getTargetFile() != null) {
                    BufferedSink sink = Okio.buffer(Okio.sink(getTargetFile()));
                    try {
                        sink.writeAll(serverResponseBuffer);
                    } finally {
                        sink.close();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A write failure reports ERROR_CODE and returns before the success callback; the
                // finally still closes the body.
                serverResponseError(ThreadType.BACKGROUND_THREAD, ERROR_CODE);
                return;
            } finally {
                response.body().close(); // close the connection to avoid leak
            }
            serverResponseSuccess(ThreadType.BACKGROUND_THREAD, new ResponseContent(serverResponse, serverResponseBuffer));
        }
    }

	@Override public String toString() {
		return String.format("network task (%s) : %s", TAG, getTag());
	}
}
