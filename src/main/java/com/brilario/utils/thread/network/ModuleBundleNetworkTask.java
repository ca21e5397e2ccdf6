/*
 * Downloads a module's bundle zip into that module's bundle folder, unzips it there, tells Brain
 * through an onBundleDownloaded message and sends a COMPLETED or FAILED DownloadBundleEvent. UI
 * callbacks are registered under string keys and moved through their init, progress, finish and
 * reset states as the download proceeds. Every read or change of the callback map holds
 * callbackLock. The background-thread initState and finalState calls raise and lower
 * LibraryManager.mDownloadCount, so the counter tracks downloads in progress.
 */
package com.brilario.utils.thread.network;

import com.google.common.base.Preconditions;
import com.brilario.brain.Brain;
import com.brilario.library.DownloadBundleEvent;
import com.brilario.library.LibraryManager;
import com.brilario.library.Version;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.ThreadType;
import com.brilario.utils.FileManager;
import com.brilario.utils.ToastManager;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Network task to download a module bundle by url
 */
public class ModuleBundleNetworkTask extends TSNetworkTask {

    public static final String TAG = "ModuleBundleNetworkTask";

    /**
     * initialDownloadState and finishDownloadState run from the UI-thread state calls, and
     * resetDownloadState is posted to the main thread after a failure. updateProgressState runs on
     * whatever thread calls update.
     */
    public interface DownloadUICallback {

        void initialDownloadState();

        void updateProgressState(int progressPercentage);

        void finishDownloadState();

        void resetDownloadState();
    }

    /**
     * Guards the map because callbacks can be added or released while the state methods loop over
     * it.
     */
    private final Object callbackLock = new Object();
    /**
     * Keyed by name, so adding a callback under an existing key replaces the old one.
     */
    private HashMap<String, DownloadUICallback> callbacks = new HashMap<>();

    private Version currentVersion;
    private int progressPercentage;

    /**
     * The codename is appended with no separator. For "/files/mod" and codename "alpha" the zip
     * path is "/files/modalpha.zip", so the file lands inside the folder only if unzipToPath ends
     * with a separator.
     */
    private File initialTargetFile(final String unzipToPath){
        File unzipToFolder = new File(unzipToPath);
        if(!unzipToFolder.exists()){
            unzipToFolder.mkdirs();
        }
        // Reads currentVersion, so it must already be set when this runs.
        String zipNameWithPath = unzipToPath+ currentVersion.getCodename() + ".zip";
        return new File(zipNameWithPath);
    }

    public ModuleBundleNetworkTask(Version version, String userToken, String unzipToPath) {
        super("ModuleBundleNetworkTask_" + version.getCodename());

        currentVersion = new Version(version);
        setAuthToken(userToken);

        // Must come after currentVersion is assigned above, because initialTargetFile reads its
        // codename.
        setTargetFile(initialTargetFile(unzipToPath));

        setURL(currentVersion.getBundleUrl());
        setContentType(NetworkTask.ContentType.BINARY);
        setPriority(PriorityTask.Priority.HIGH);
    }


    public static ModuleBundleNetworkTask newInstance(Version version, String userToken) {
        // Builds the folder path from the root files directory plus the version's bundle folder,
        // with no trailing separator.
        String unzipToPath = FileManager.getRootFilesDir()+File.separator+version.getBundleFolder();
        tsLog.i(TAG, "instance created for version " + version.toString()
                +"\n> path " + unzipToPath);
        return new ModuleBundleNetworkTask(version, userToken, unzipToPath);
    }

    /**
     * Returns this, so calls can be chained onto newInstance.
     */
    public ModuleBundleNetworkTask addUICallback(String keyName, DownloadUICallback newCallback) {
        synchronized (callbackLock) {
            callbacks.put(keyName, newCallback);
        }
        return this;
    }

    public void releaseUICallback(String keyName) {
        synchronized (callbackLock) {
            callbacks.remove(keyName);
        }
    }

    public void releaseAllUICallback() {
        synchronized (callbackLock) {
            callbacks.clear();
        }
    }

    @Override
    public void initState(ThreadType threadType) {
        super.initState(threadType);
        Preconditions.checkNotNull(callbacks, "callbacks null!");
        synchronized (callbackLock) {
            // The UI-thread call notifies callbacks; the other call counts this download in, and
            // finalState counts it out the same way.
            if (threadType == ThreadType.UI_THREAD) {
                for (DownloadUICallback downloadUICallback : callbacks.values()) {
                    downloadUICallback.initialDownloadState();
                }
            } else {
                LibraryManager.mDownloadCount.incrementAndGet();
            }
        }
    }

    @Override
    public void finalState(ThreadType threadType) {
        Preconditions.checkNotNull(callbacks, "callbacks null!");
        synchronized (callbackLock) {
            if (threadType == ThreadType.UI_THREAD) {
                for (DownloadUICallback downloadUICallback : callbacks.values()) {
                    downloadUICallback.finishDownloadState();
                }
            } else {
                LibraryManager.mDownloadCount.decrementAndGet();
            }
        }
    }

    @Override
    public void httpConnectionError(String errorMessage) {
        ToastManager.post(ToastManager.msgTimeoutConnect);
        // Always treated as a background failure with code -1, so the FAILED event is sent.
        onDownloadFailed(ThreadType.BACKGROUND_THREAD, -1);
    }

    @Override
    public void serverResponseError(ThreadType thread, int errorCode) {
        ToastManager.post(ToastManager.msgCouldNotConnect);
        // Only the background call sends the FAILED event, but every call posts a reset to the
        // callbacks.
        onDownloadFailed(thread, errorCode);
    }

    /**
     * Handles on failed download of a module (in background thread).
     * It sends corresponding event and executes callbacks
     *
     * @param thread    type of thread (should be BACKGROUND)
     * @param errorCode error code of the failed download
     */
    private void onDownloadFailed(ThreadType thread, int errorCode) {
        tsLog.w(TAG, "onDownloadFailed: error " + errorCode);

        if (thread == ThreadType.BACKGROUND_THREAD) {
            DownloadBundleEvent.sendEvent(DownloadBundleEvent.FAILED,
                    currentVersion.getCodename());
        }

        if (callbacks!=null) {
            // Posted to the main thread so that resetDownloadState runs there even when the
            // failure is found on a background thread.
            BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (callbackLock) {
                        for (DownloadUICallback downloadUICallback : callbacks.values()) {
                            downloadUICallback.resetDownloadState();
                        }
                    }
                }
            });

        }
    }

    @Override
    public void serverResponseSuccess(ThreadType thread, NetworkTask.ResponseContent serverResponse) {
        if (thread == ThreadType.BACKGROUND_THREAD) {
            String zipFilePath = getTargetFile().getAbsolutePath();
            // Rebuilds the unzip folder from the version here, instead of using the path given to
            // the constructor.
            String unzipToPath = FileManager.getRootFilesDir()+"/"+ currentVersion.getBundleFolder();
            File zipFile = new File(zipFilePath);
            File targetDirectory = new File(unzipToPath);
            try {
                // An IOException here is reported as a failed download and the steps below are skipped.
                Utils.unzip(zipFile, targetDirectory);
            } catch (IOException e) {
                e.printStackTrace();
                onDownloadFailed(thread, -1);
                return;
            }

            // For codename "alpha" and bundle version 3, the message is
            // {"target":"library","onBundleDownloaded": { "moduleCodename": "alpha", "bundle": {
            // "version": 3} }}. The version is inserted unquoted.
            String bundleStr = "{ \"moduleCodename\": \"" + currentVersion.getCodename() + "\", " +
                    "\"bundle\": { \"version\": " + currentVersion.getBundleVersion() + "} }";

            String resultStr = "{\"target\":\"library\",\"onBundleDownloaded\": " + bundleStr + "}";
            // Brain is told before the zip is deleted and before the COMPLETED event.
            Brain.processMessageRespond(resultStr);

            // A failed delete is only logged and does not stop completion.
            boolean r = getTargetFile().delete();

            if(!r){
                tsLog.e(TAG, "Could not delete downloaded bundle ZIP file: "+zipFilePath);
            }
            DownloadBundleEvent.sendEvent(DownloadBundleEvent.COMPLETED,
                    currentVersion.getCodename());
        } else {
            // On the UI thread a success only shows a toast.
            ToastManager.post(ToastManager.msgModuleDownloaded);
        }
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        // The multiplication happens in long before the cast, so large files do not overflow: 512
        // of 2048 bytes gives 51200 / 2048 = 25. A zero length gives 0.
        progressPercentage = contentLength == 0 ? 0
                : (int) (100 * bytesRead / contentLength);

        synchronized (callbackLock) {
            for (DownloadUICallback downloadUICallback : callbacks.values()) {
                downloadUICallback.updateProgressState(progressPercentage);
            }
        }
        // Callbacks are notified before the base class handles the update.
        super.update(bytesRead, contentLength, done);
    }

    public int getProgressPercentage() {
        return progressPercentage;
    }
}
