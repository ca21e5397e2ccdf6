/*
 * Downloads a version's overview ZIP, unzips it into the version's overview folder, reports it to
 * the library through Brain, deletes the ZIP and then calls the completion listener. The
 * constructor queues itself with HTTPManager at once, so creating the object starts the download.
 * The exceptions are when the debug flag turns downloads off or the folder cannot be created. The
 * Version is stored as the custom object, which is how responseSuccess finds its codename, folder
 * and overview version.
 */
package com.brilario.library;

import android.support.annotation.NonNull;

import com.brilario.G;
import com.brilario.brain.Brain;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.io.File;
import java.io.IOException;

public class LibraryDownloadOverview extends HTTPObject {
    public static String TAG = LibraryDownloadOverview.class.getSimpleName();
    @NonNull
    private final IDownloadCompletedListener downloadEndedListener;
    @NonNull
    private final File filesDir;

    public LibraryDownloadOverview(Version version, @NonNull File filesDir, String url, HTTPManager.DownloadPriority pri, @NonNull final IDownloadCompletedListener downloadEndedListener) {
        this.filesDir = filesDir;
        this.downloadEndedListener = downloadEndedListener;

        // With downloads turned off nothing is queued, so no callback arrives and the listener is
        // not called.
        if (!G.Config.debugLibraryNoDownloads) {
            File folder = new File(filesDir, version.getOverviewFolder());
            tsLog.i("StartUp", "LibraryDownloadOverview: " + folder.getAbsolutePath());
            // The folder must already exist or be created. Otherwise the failure is logged and
            // nothing is queued.
            if (folder.exists() || folder.mkdirs()) {
                HTTPManager downloadManager = HTTPManager.getInstance();
                // Callbacks are requested on the download thread, not the UI thread.
                setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
                setDownloadType(HTTPManager.DownloadType.BINARY);
                setDownloadPriority(pri);
                String auth = PersonDetails.getAuthToken();
                setAuthToken(auth);
                setURL(url);
                // Read back in responseSuccess through getCustom.
                setCustom(version);
                if (G.Config.debugEnableLog) {
                    debugTag = "LibraryVersion " + version.getCodename() + ", assetType: overview";
                }

                // The ZIP is saved inside the overview folder, named after the codename.
                File file = new File(folder, version.getCodename() + ".zip");
                setDownloadFile(file);
                downloadManager.addDownload(this);
            } else {
                tsLog.e(TAG, "failed to create dir for download at " + folder.getAbsolutePath());
            }
        }
    }

    @Override
    public void responseSuccess() {
        Version version = (Version)getCustom();
        String zipFilePath = getDownloadFile().getAbsolutePath();
        // Unpacks into the same overview folder that holds the ZIP.
        String unzipFolder = filesDir + "/" + version.getOverviewFolder();
        File zipFile = new File(zipFilePath);
        File targetDirectory = new File(unzipFolder);

        try {
            Utils.unzip(zipFile, targetDirectory);
            // For codename "knee" and overview version 3, this sends
            // {"target":"library","onOverviewDownloaded": { "moduleCodename": "knee", "overview":
            // { "version": 3} }}.
            String versionJson = "{ \"moduleCodename\": \"" + version.getCodename() + "\", \"overview\": { \"version\": " + version.getOverviewVersion() + "} }";
            String msg = "{\"target\":\"library\",\"onOverviewDownloaded\": " + versionJson + "}";
            Brain.processMessageRespondOnUiThread(msg);
            tsLog.i(TAG, "Successfully unzipped: " + zipFilePath);

            // The ZIP is removed only after the message has gone out. A failed delete is logged
            // and does not stop completion.
            boolean fileDeleted = getDownloadFile().delete();
            if(!fileDeleted) {
                tsLog.e(TAG, "Could not delete downloaded overview ZIP file: " + zipFilePath);
            }

            // Called on both the success path and the unzip-failure path, so the listener hears
            // once per handled response.
            this.downloadEndedListener.onDownloadCompleted();
        } catch (IOException e) {
            e.printStackTrace();
            tsLog.e(TAG, "Could not unzip downloaded overview ZIP file: " + zipFilePath);
            // A failed unzip still removes the ZIP before the listener is called.
            if (!getDownloadFile().delete()) {
                tsLog.e(TAG, "Could not delete downloaded overview ZIP file: " + zipFilePath);
            }
            this.downloadEndedListener.onDownloadCompleted();
        }
    }
}
