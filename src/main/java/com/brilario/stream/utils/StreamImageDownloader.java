/*
 * Queues a low-priority, authenticated binary download of a stream source logo into
 * fullpath/logo.png, unless that file already exists. The constructor does all the setup and
 * enqueues itself with HTTPManager. Pending URLs are tracked in StreamDataSource's
 * downloadingStreamImagePathList. On success the URL is removed and an AssetDownloadedNotification
 * carrying the codename is posted on the main thread; on error the URL is only removed.
 */
package com.brilario.stream.utils;

import com.brilario.brainnotification.NotificationManager;
import com.brilario.brainnotification.NotificationType;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.notification.AssetDownloadedNotification;
import com.brilario.stream.StreamActivity;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.utils.PersonDetails;

import java.io.File;

public class StreamImageDownloader extends HTTPObject {
    public static String TAG = "StreamImageDownloader";
    public  StreamActivity activity;

    private String codename = "";

    /**
     * fullpath is a directory, e.g. ".../sources/abc" downloads to ".../sources/abc/logo.png".
     */
    public StreamImageDownloader(String url, String fullpath, String codename) {
        File folder = new File(fullpath);

        // create all folders down the path if the target folder doesn't exist

        if (!folder.exists()) {
            // If the folders cannot be created, the constructor stops here, so no URL, file or
            // download is set up.
            if (!folder.mkdirs()) {
                return;
            }
        }

        HTTPManager dm = HTTPManager.getInstance();
        // Callbacks run on the download thread, which is why responseSuccess hands the
        // notification to the main thread.
        setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
        setDownloadType(HTTPManager.DownloadType.BINARY);

        setDownloadPriority(HTTPManager.DownloadPriority.LOW_PRIORITY);

        String auth = PersonDetails.getAuthToken();
        setAuthToken(auth);

        setURL(url);

        this.codename = codename;

        File file = new File(fullpath + "/logo.png");
        setDownloadFile(file);


        if (!file.exists()) {
            // The URL is listed before queuing, so it shows as pending while the request runs;
            // responseSuccess and responseError remove it. If the file already exists, nothing is
            // listed or downloaded and no notification is posted.
            StreamDataSource.getInstance().downloadingStreamImagePathList.add(this.getURL());
            dm.addDownload(this);
        }
    }

    @Override
    public void responseSuccess() {
        super.responseSuccess();

        // The URL is removed before the notification is posted, so listeners no longer see the URL
        // as pending.
        StreamDataSource.getInstance().downloadingStreamImagePathList.remove(this.getURL());
        BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The codename tells listeners which source's logo is now on disk.
                AssetDownloadedNotification assetDownloadedNotification = new AssetDownloadedNotification(codename,
                        NotificationType.NOTIFICATION_STREAM_SOURCE_LOADED);
                NotificationManager.notificationCenter.post(assetDownloadedNotification);
            }
        });
    }

    @Override
    public void responseError(int code) {
        super.responseError(code);

        StreamDataSource.getInstance().downloadingStreamImagePathList.remove(this.getURL());
    }

}
