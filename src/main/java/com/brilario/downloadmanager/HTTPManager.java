package com.brilario.downloadmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.brilario.MainApplication;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The legacy download queue. Requests wait in priority order (HIGH before MEDIUM before LOW,
 * first come first served within one) and at most MAX_RUNNING of them run at once, each in a
 * LongRunningGetIO, which reports back through onDownloadEnded or retryDownload.
 */
public class HTTPManager {
    private static final String TAG = HTTPManager.class.getSimpleName();
    private static final int MAX_RUNNING = 4;
    private static HTTPManager instance;

    /** Where a request's callbacks run: the main thread, the download thread, or both. */
    public enum CallBackThread { ORIGINALTHREAD, DOWNLOADTHREAD, BOTH }

    /** ANY: call back when this request ends; ALL: only when no other request of its priority is left. */
    public enum CallBackType { ANY, ALL }

    public enum DownloadPriority { HIGH_PRIORITY, MEDIUM_PRIORITY, LOW_PRIORITY }

    public enum RequestType { GET, POST }

    /** TEXT keeps the body in getText(); BINARY writes it to getDownloadFile(). */
    public enum DownloadType { TEXT, BINARY }

    private final List<HTTPObject> waiting = new ArrayList<>();
    private final List<HTTPObject> running = new ArrayList<>();

    public static synchronized HTTPManager getInstance() {
        if (instance == null) {
            instance = new HTTPManager();
        }
        return instance;
    }

    /** Queues the request by its priority and starts it if a slot is free. */
    public void addDownload(HTTPObject obj) {
        synchronized (this) {
            obj.setStatus(HTTPObject.DownloadStatus.WAITING);
            insertByPriority(obj);
        }
        runDownload();
    }

    private void insertByPriority(HTTPObject obj) {
        int i = 0;
        while (i < waiting.size() && waiting.get(i).getDownloadPriority().ordinal() <= obj.getDownloadPriority().ordinal()) {
            i++;
        }
        waiting.add(i, obj);
    }

    /** Starts waiting requests, highest priority first, while fewer than MAX_RUNNING run. */
    public void runDownload() {
        List<HTTPObject> toStart = new ArrayList<>();
        synchronized (this) {
            while (running.size() + toStart.size() < MAX_RUNNING && !waiting.isEmpty()) {
                toStart.add(waiting.remove(0));
            }
            running.addAll(toStart);
        }
        for (HTTPObject obj : toStart) {
            tsLog.v(TAG, "runDownload: " + obj);
            startWorker(obj);
        }
    }

    /** Hands the request to a LongRunningGetIO, which reports back through onDownloadEnded or retryDownload. */
    private void startWorker(HTTPObject obj) {
        new LongRunningGetIO().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, obj);
    }

    /** Called by the worker when a request has ended (either way): frees its slot and starts the next. */
    public void onDownloadEnded() {
        synchronized (this) {
            for (int i = running.size() - 1; i >= 0; i--) {
                HTTPObject.DownloadStatus status = running.get(i).getStatus();
                if (status == HTTPObject.DownloadStatus.FINISHED || status == HTTPObject.DownloadStatus.ERROR) {
                    running.remove(i);
                }
            }
        }
        runDownload();
    }

    /** Queues a request that failed on the network once more. */
    public void retryDownload(HTTPObject obj) {
        synchronized (this) {
            running.remove(obj);
            obj.setStatus(HTTPObject.DownloadStatus.WAITING);
            insertByPriority(obj);
        }
    }

    /** A waiting or running request for that URL, or null. */
    public synchronized HTTPObject findUrl(String url) {
        for (HTTPObject obj : running) {
            if (url != null && url.equals(obj.getURL())) {
                return obj;
            }
        }
        for (HTTPObject obj : waiting) {
            if (url != null && url.equals(obj.getURL())) {
                return obj;
            }
        }
        return null;
    }

    /** Gives a request a new priority, moving it in the queue if it is still waiting. */
    public synchronized void prioritiseObj(HTTPObject obj, DownloadPriority priority) {
        obj.setDownloadPriority(priority);
        if (waiting.remove(obj)) {
            insertByPriority(obj);
        }
    }

    /** Whether a request of that priority is still waiting or running (not yet finished). */
    public synchronized boolean hasDownloadsAtPriority(DownloadPriority priority) {
        for (HTTPObject obj : waiting) {
            if (obj.getDownloadPriority() == priority) {
                return true;
            }
        }
        for (HTTPObject obj : running) {
            HTTPObject.DownloadStatus status = obj.getStatus();
            if (obj.getDownloadPriority() == priority && status != HTTPObject.DownloadStatus.FINISHED
                    && status != HTTPObject.DownloadStatus.ERROR) {
                return true;
            }
        }
        return false;
    }

    /** Drops every waiting request (at logout); running ones end on their own. */
    public synchronized void clear() {
        waiting.clear();
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile", another type's name in lower case, or "none". */
    public static String getNetworkTypeString() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return info.getTypeName().toLowerCase(java.util.Locale.US);
        }
    }

    /**
     * Sends the file as a multipart POST (field "picture") with the user's token, on the calling
     * thread, and returns the server's answer.
     */
    public static String upload(String filePath, String uploadUrl) throws IOException {
        String boundary = "----legacy" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            String token = PersonDetails.getAuthToken();
            if (token != null && !token.isEmpty()) {
                connection.setRequestProperty("Authorization", "Token " + token);
            }
            File file = new File(filePath);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                 InputStream in = new FileInputStream(file)) {
                out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"picture\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.writeBytes("\r\n--" + boundary + "--\r\n");
            }
            int status = connection.getResponseCode();
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (body != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = body.read(buffer)) != -1) {
                    answer.write(buffer, 0, n);
                }
                body.close();
            }
            if (status >= 400) {
                throw new IOException("upload failed: " + status + " " + answer);
            }
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
