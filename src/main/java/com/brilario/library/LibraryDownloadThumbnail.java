/*
 * Downloads a version's thumbnail ZIP, unzips it into the thumbnail folder, reports it to the
 * library through Brain, deletes the ZIP and posts a THUMBNAIL_DOWNLOAD_COMPLETE notification on
 * the main thread. The constructor queues itself with HTTPManager straight away, unless downloads
 * are turned off by the debug flag or the folder cannot be created. In that case nothing is queued
 * and nothing is logged. There is no completion listener, so callers learn of the result only
 * through the Brain message and the notification.
 */
package com.brilario.library;

import com.brilario.G;
import com.brilario.brain.Brain;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.notification.LibraryNotification;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.io.File;
import java.io.IOException;

public class LibraryDownloadThumbnail extends HTTPObject {
    public static String TAG = "LibraryDownloadThumbnail";

    private final File filesDir;

    public LibraryDownloadThumbnail(Version version, File filesDir, String url, HTTPManager.DownloadPriority pri) {
        // Kept so responseSuccess can rebuild the unzip target.
        this.filesDir = filesDir;

        if (!G.Config.debugLibraryNoDownloads) {
            String fullpath = filesDir + "/" + version.getThumbnailFolder();
            tsLog.i("StartUp", "LibraryDownloadThumbnail: " + fullpath);
            File folder = new File(fullpath);
            if (folder.exists() || folder.mkdirs()) {
                // Callbacks are requested on the download thread, which is why the notification
                // below is moved to the main thread.
                setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
                setDownloadType(HTTPManager.DownloadType.BINARY);
                setDownloadPriority(pri);
                String auth = PersonDetails.getAuthToken();
                setAuthToken(auth);
                setURL(url);
                // Stored so responseSuccess can get the codename, folder and thumbnail version
                // back.
                setCustom(version);

                if (G.Config.debugEnableLog) {
                    debugTag = "LibraryVersion " + version.getCodename() + ", assetType: thumbnail";
                }

                File file = new File(fullpath + version.getCodename() + ".zip");
                setDownloadFile(file);
                HTTPManager downloadManager = HTTPManager.getInstance();
                downloadManager.addDownload(this);
            }
        }
    }

    @Override
    public void responseSuccess() {
        tsLog.d(null, "On success");
        // Final so the main-thread Runnable below can capture it.
        final Version version = (Version)getCustom();
        String zipFilePath = getDownloadFile().getAbsolutePath();
        String unzipFolder = filesDir + "/" + version.getThumbnailFolder();
        File zipFile = new File(zipFilePath);
        File targetDirectory = new File(unzipFolder);

        // On an unzip failure the error is logged and the ZIP removed; the message and the
        // notification below are not sent.
        try {
            Utils.unzip(zipFile, targetDirectory);
        } catch (IOException e) {
            e.printStackTrace();
            tsLog.e(TAG, "Could not unzip downloaded thumbnail ZIP file: " + zipFilePath);
            // The result of delete is ignored on this path.
            getDownloadFile().delete();
            return;
        }

        // For codename "knee" and thumbnail version 2, this sends
        // {"target":"library","onThumbnailDownloaded": { "moduleCodename": "knee", "thumbnail": {
        // "version": 2} }}.
        String versionJson = "{ \"moduleCodename\": \"" + version.getCodename() + "\", \"thumbnail\": { \"version\": " + version.getThumbnailVersion() + "} }";
        String msg = "{\"target\":\"library\",\"onThumbnailDownloaded\": " + versionJson + "}";
        Brain.processMessageRespondOnUiThread(msg);

        // The ZIP is deleted after the message. A failure is only logged.
        boolean deleted = getDownloadFile().delete();
        if(!deleted) {
            tsLog.e(TAG, "Could not delete downloaded thumbnail ZIP file: " + zipFilePath);
        }

        // post a thumbnail download complete notification on the main thread
        BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LibraryNotification libraryNotification = new LibraryNotification();
                libraryNotification.setNotification(LibraryNotification.Type.THUMBNAIL_DOWNLOAD_COMPLETE);
                // Carries the Version so receivers can tell which module's thumbnail finished.
                libraryNotification.setVersion(version);
                LibraryManager.LibraryNotificationCenter.post(libraryNotification);
            }
        });

    }
}
