package com.brilario.utils;

import com.brilario.G;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;

import java.io.File;

/**
 * Downloads a user's avatar image if it is not stored yet
 */
public class AvatarDownloader extends HTTPObject {

    /**
     * The constructor both checks and queues the download. Once avatar.jpg exists, it is never
     * fetched again.
     */
    public AvatarDownloader(int uid,String url) {
        super();

        // Create folder for Person, if doesn't exist
        String folder= FileManager.getRootFilesDir() + "/userdata/"+uid;
        File dir = new File(folder);
        File file = new File(folder+"/avatar.jpg");

        // Check if an avatar exists for this user
        if ((dir.exists() == true) || (dir.mkdirs() == true)) {
            // Reached only when the user folder exists or was just created; otherwise nothing is
            // queued.
            if (file.exists() == false) {
                // Obtain the instance of download manager
                HTTPManager dm = HTTPManager.getInstance();

                setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
                setDownloadType(HTTPManager.DownloadType.BINARY);
                setDownloadPriority(HTTPManager.DownloadPriority.LOW_PRIORITY);
                String authToken = PersonDetails.getAuthToken();
                this.setAuthToken(authToken);

                // url is appended to the base link, so it must be a path relative to it.
                this.setURL(G.Urls.BASE_lINK+url);
                this.setDownloadFile(file);

                // Start the download
                dm.addDownload(this);
            }
        }
    }
}
