/*
 * Keeps every pending analytics event in one process-wide list, mirrors it to a private file with
 * Java serialization after each change, and posts batches to the event server on a background
 * thread. getInstance reloads the saved list, so queued events survive restarts. addEventLog
 * appends and saves, then calls postLog when a batch is full or the event asks for it. The sending
 * thread posts the first amountSend events as one JSON array and, on success, drops just those,
 * keeping any added meanwhile. sendSize is the batch threshold and grows after successes while
 * buffering is on and the user is logged in.
 */
package com.brilario.events;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brilario.G;
import com.brilario.MainApplication;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class LogList implements Serializable {

    private static final int GLOBAL_TIMEOUT_MS = 1000*10;
    public static final String TAG = "LogList";
    /**
     * The stored file only deserializes with this value; a change makes getInstance drop saved
     * events as an old format.
     */
    private static final long serialVersionUID = 215556062754873933l;
    private static LogList _logListObject = null;
    private static final Object lock = new Object();
    /**
     * Held by the sending thread for its whole run, so posts never overlap.
     */
    private static final Object sendLock = new Object();
    private static final String _fileName = "analyticsStore";
    private static final int postEventBundleSize = 20;

    /**
     * Static, so it is not written to the file and starts false in each process.
     */
    private static boolean isSending = false;
    private ArrayList<LogEvent> _logList;
    /**
     * Batch threshold; addEventLog posts when the list size is a multiple of it, and the sender
     * needs at least this many events. Saved with the list.
     */
    private int sendSize = 1;

    /**
     * Consecutive failed posts; saved with the list and reset to 0 after a success.
     */
    private int retries = 0;

    private LogList() {
        setLogList(new ArrayList<LogEvent>());
    }

    //Singleton method
    @NonNull
    public static LogList getInstance() {
        // Only the first call reads the file; later calls return the cached list.
        synchronized (lock) {
            if (_logListObject == null) {
                LogList newLogList = null;
                FileInputStream fis = null;
                try {
                    fis = MainApplication.getInstance()
                            .openFileInput(_fileName);

                    ObjectInputStream is = new ObjectInputStream(fis);
                    // Restores sendSize, retries and amountSend as well as the events, as save
                    // last wrote them.
                    newLogList = (LogList) is.readObject();

                    try {
                        is.close();
                    } catch (IOException e) {
                        tsLog.w(TAG, "Problem closing ObjectInputStream", e);
                    }
                    try {
                        fis.close();
                    } catch (IOException e) {
                        tsLog.w(TAG, "Problem closing FileInputStream", e);
                    }
                    // A stored sendSize of 0 is raised to 1 because addEventLog takes the list
                    // size modulo it.
                    if (newLogList.getSendSize() == 0) {
                        newLogList.setSendSize(1);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InvalidClassException e) {
                    //The saved list is in an old format, so a blank one is used instead
                    tsLog.i(TAG, "Old format data found");
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    //Usually the first time we save, not necessarily an error
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    tsLog.e(TAG, "Old Format data, but same serial version!?!");
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            tsLog.w(TAG, "Problem closing FileInputStream", e);
                        }
                    }
                }

                // Any read failure, including a missing file on first run, yields an empty list
                // with sendSize 1.
                if (newLogList == null) {
                    tsLog.i(TAG, "Failed to load analytics events, created blank one");
                    newLogList = new LogList();
                }
                _logListObject = newLogList;
            }
        }
        return _logListObject;
    }

    //Used to log events. Each event is saved in the local filestore and posted to the server once enough have accumulated.
    //If it fails to post, then it keeps the events and re-sends when it is called again
    public boolean addEventLog(String event_type, HashMap<String, String> keyValues) {
        LogEvent event = new LogEventHashMap(event_type, keyValues);
        return addEventLog(event_type, event, false);
    }

    public boolean addEventLog(String event_type, JSONObject jo, boolean now) {
        LogEvent event = new LogEventJson(event_type, jo);
        return addEventLog(event_type, event, now);
    }

    /**
     * Adding and saving under this object's monitor keeps the file in step with the list and
     * excludes the sender's copy and trim steps, which lock the same object.
     */
    private boolean addEventLog(String event_type, LogEvent event, boolean now) {
        if (event != null) {
            synchronized (this) {
                getLogList().add(event);
                save();
            }
            //Post once a full batch has accumulated, or right away on session end, form sent or when requested.
            if ((getLogList().size() > (getSendSize() - 1) && (getLogList().size() % getSendSize() == 0)) || event.getEventType().equals("SessionEnd") || event.getEventType().equals("FormSent") || now) {
                // With sendSize 5, sizes 5 and 10 post but 7 does not; with sendSize 1 every event
                // posts. Sending runs on a new thread, so this returns at once.
                postLog();
            }
        } else {
            return false;
        }
        return true;
    }

    public boolean postLog() {
        // With network sending off, events stay queued and saved, and true is still returned.
        if (G.Config.networkSendEvents) {
            // Unlocked check; the thread below checks isSending again under sendLock.
            if (isSending) {
                tsLog.i(TAG, "Already sending an event log.");
            }else{
                tsLog.i(TAG, "Posting event log");
                Thread t = new Thread() {
                    public void run() {
                        synchronized (getSendlock()) {
                            // Fewer than sendSize queued events means nothing is sent, even for a
                            // post requested by SessionEnd, FormSent or now.
                            if (getLogList().size() >= getSendSize() && isSending == false) {
                                isSending = true;
                                // Events added while the request runs sit beyond this count and
                                // are kept.
                                amountSend = getLogList().size();
                                JSONArray jsonArray = new JSONArray();

                                synchronized (LogList.this) {
                                    for(int i=0; i<amountSend; i++) {
                                        jsonArray.put(getLogList().get(i));
                                    }
                                }

                                HttpClient httpClient = new DefaultHttpClient();
                                final HttpParams params = httpClient.getParams();
                                // The connection and socket timeouts are set, to 10 s.
                                HttpConnectionParams.setConnectionTimeout(params, GLOBAL_TIMEOUT_MS);
                                HttpConnectionParams.setSoTimeout(params, GLOBAL_TIMEOUT_MS);

                                try {
                                    //send analytics data over HTTP
                                    final HttpPost httpPost = new HttpPost(
                                            G.Urls.EVENT_LOG);

                                    tsLog.i(TAG, "Sending log to " + httpPost.getURI().toString());

                                    // The body is the events' toString outputs joined as a JSON
                                    // array, e.g. two events give [{...},{...}].
                                    final StringBuilder s = new StringBuilder("[");
                                    for(int i = 0; i< jsonArray.length(); i++){
                                        s.append(jsonArray.get(i).toString());
                                        if(i < jsonArray.length() - 1){
                                            s.append(",");
                                        }
                                    }
                                    s.append("]");

                                    //Send as UTF-8, as event values may contain non-ASCII text
                                    final StringEntity se = new StringEntity(s.toString(), HTTP.UTF_8);
                                    se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

                                    httpPost.setEntity(se);

                                    tsLog.i(TAG, s.toString());

                                    final HttpResponse response = httpClient.execute(httpPost);
                                    // Only 200 and 201 count as success; any other status keeps
                                    // the events for a later post.
                                    if (response != null && (response.getStatusLine().getStatusCode() == 201 || response.getStatusLine().getStatusCode() == 200)) {

                                        synchronized (LogList.this) {
                                            ArrayList<LogEvent> tmp = getLogList();
                                            // Drops exactly the posted prefix: with amountSend 6
                                            // and 8 events now queued, the last 2 are kept.
                                            if (tmp.size() == amountSend) {
                                                setLogList(new ArrayList<LogEvent>());
                                            } else {

                                                final ArrayList<LogEvent> tmp2 = new ArrayList<LogEvent>();

                                                for (int j = amountSend; j < tmp.size(); j++) {
                                                    tmp2.add(tmp.get(j));
                                                }

                                                setLogList(tmp2);
                                            }
                                            // Saved so a restart does not resend posted events.
                                            save();
                                        }
                                        retries = 0;

                                        if (!G.Config.eventsBuffering) {
                                            setSendSize(1);
                                        } else {
                                            int ss = getSendSize();
                                            if (ss < postEventBundleSize && PersonDetails.hasAuthToken()) {
                                                // Grows by 2 per success while logged in, capped at
                                                // 20: 1, 3, 5 and so on to 19, then 20.
                                                ss = ss + 2;
                                                if (ss > postEventBundleSize) {
                                                    ss = postEventBundleSize;
                                                }

                                                setSendSize(ss);
                                            } else if (!PersonDetails.hasAuthToken()) {
                                                //Logged out, so sending every event
                                                setSendSize(1);
                                            }
                                        }
                                    } else {
                                        isSending = false;
                                        // After 1001 consecutive bad responses the queue is
                                        // emptied and saved, losing those events.
                                        retries++;
                                        if (retries > 1000) {
                                            tsLog.e(TAG, "More than 1000 send failures. Deleting data");
                                            setLogList(new ArrayList<LogEvent>());
                                            retries = 0;
                                            save();
                                        }
                                        if (response == null) {
                                            tsLog.e(TAG, "response code null");
                                        } else {
                                            tsLog.e(TAG, "response code " + response.getStatusLine().getStatusCode());
                                            HttpEntity e = response.getEntity();
                                            if (e != null) {
                                                tsLog.e(TAG, EntityUtils.toString(e));
                                            }
                                        }
                                    }

                                    isSending = false;
                                    return;

                                } catch (UnknownHostException e1) {
                                } catch (ConnectException ee) {
                                } catch (ConnectTimeoutException ee) {
                                    // A timeout returns without counting a retry, so the events
                                    // wait for the next post.
                                    tsLog.i(TAG, "timeout, events: " + _logList.size());
                                    isSending = false;
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    isSending = false;
                                    // Any other failure counts as a retry; after 101 of them the
                                    // queue is emptied and saved.
                                    retries++;
                                    if (retries > 100) {
                                        tsLog.e(TAG, "More than 10 send failures. Deleting data");
                                        setLogList(new ArrayList<LogEvent>());
                                        retries = 0;
                                        save();
                                    }
                                    return;
                                } finally {
                                    // Runs on every path out of the try, including the returns,
                                    // shutting down the client's connections.
                                    httpClient.getConnectionManager().shutdown();
                                }
                                // Reached after UnknownHostException or ConnectException; like
                                // timeouts these do not increase retries.
                                tsLog.i(TAG, "analytics not sent, offline?? event:" + _logList.size());
                                isSending = false;

                            }
                        }
                    }
                };

                // Priority 3 is below Thread.NORM_PRIORITY, which is 5.
                t.setPriority(3);
                t.setName("PostEventLog");
                t.start();

            }
        }
        return true;
    }

    /**
     * An instance field, so it is written to the file with the list.
     */
    private int amountSend = 0;

    /**
     * Does not call save, so the stored file keeps the old events until the next save overwrites
     * it.
     */
    public void clear() {
        setLogList(new ArrayList<LogEvent>());
        retries = 0;
    }


    /**
     * Writes the whole object over the previous file; an IOException is only printed and the list
     * in memory is kept.
     */
    private synchronized void save() {
        FileOutputStream fos = null;
        try {
            fos = MainApplication
                    .getInstance().openFileOutput(_fileName,
                            Context.MODE_PRIVATE);

            ObjectOutputStream os;

            os = new ObjectOutputStream(fos);
            os.writeObject(this);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private ArrayList<LogEvent> getLogList() {
        return _logList;
    }

    private void setLogList(ArrayList<LogEvent> aLogList) {
        _logList = aLogList;
    }

    private static Object getSendlock() {
        return sendLock;
    }

    private int getSendSize() {
        return sendSize;
    }

    /**
     * The new value reaches the file only at the next save.
     */
    public void setSendSize(int aSendSize) {
        this.sendSize = aSendSize;
    }

}
