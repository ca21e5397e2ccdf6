/*
 * Queues a low-priority binary download of one channel asset into a local file, as a side effect
 * of construction. The target folder is created if it is missing; if that fails, nothing is
 * configured or queued. A file that already exists on disk is not downloaded again.
 */
package com.brilario.library.channels;

import com.brilario.G;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.utils.PersonDetails;

import java.io.File;

public class ChannelObjectDownloader extends HTTPObject {

    public ChannelObjectDownloader(String url, String fullPath, String fileNameSave) {
        File pathChannels = new File(fullPath);
        if (pathChannels.exists() || pathChannels.mkdirs())
        {
            HTTPManager dm = HTTPManager.getInstance();

            setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
            setDownloadType(HTTPManager.DownloadType.BINARY);
            setDownloadPriority(HTTPManager.DownloadPriority.LOW_PRIORITY);

            String auth = PersonDetails.getAuthToken();

            setAuthToken(auth);
            setURL(url);
            if (G.Config.debugEnableLog)
                debugTag = "LibraryChannel asset to path: " + fullPath + fileNameSave;
            // fullPath is joined to the name with no separator, so it must end in one, as the path
            // built by LibraryChannel does.
            File DownloadOutput = new File(fullPath + fileNameSave);
            setDownloadFile(DownloadOutput);
            // Any existing file with this name blocks the download, whatever its content.
            if (DownloadOutput.exists() == false) {
                dm.addDownload(this);
            }
        }
    }
}
