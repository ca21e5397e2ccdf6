package com.brilario.brain;

import com.brilario.G;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.utils.tsLog;

/*An http request for a binary data file which will be passed to the originating target when downloaded*/
public class HTTPObjectBinary extends HTTPObject {
    public static String TAG = "HTTPObjectBinary";

    public String responseTarget;
    public String responseApi;
    public String asset;

    public HTTPObjectBinary() {
        tsLog.d(null, "Sam http generic cra");
        setDownloadType(HTTPManager.DownloadType.BINARY);
        setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
    }

    /**
     * Sets the debug tag; call it once responseTarget and responseApi are assigned, before the
     * request is queued, so the queue and error logs show them.
     */
    public void updateDebugTag() {
        if(G.Config.debugEnableLog) {
            debugTag = "Generic HTTP request. responseTarget: " + responseTarget + ", responseApi: " + responseApi;
        }
    }

    @Override
    public void responseSuccess() {
        // No reply is sent unless both target and api are set.
        if (responseTarget == null || responseApi == null) return;
        final String target = responseTarget;
        final String api = responseApi;
        BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The asset is inserted as raw JSON text. For example, target "main" and api
                // "done" give {"target":"main","done":{...asset...}}.
                final String json = "{\"target\":\"" + target + "\",\"" + api + "\":" + asset + "}";
                tsLog.d(null, "Sam http generic rep " + json);
                Brain.processMessageRespond(json);
            }
        });
    }
}
