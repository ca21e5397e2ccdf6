/*
 * Downloads a server-relative image as a low-priority, authenticated binary request into
 * avatar.jpg in the current user's userdata folder; construction alone queues it.
 */
package com.brilario.profile.httpobjects;

import com.brilario.G;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;

import java.io.File;

public class ProfileImageDownloader extends HTTPObject
{
 	public ProfileImageDownloader(String URL)
	{
		int uid = PersonDetails.getUserId();
		String path = FileManager.getRootFilesDir()+"/userdata/"+Integer.toString(uid);
		File folder =new File(path);

		// mkdirs is tried only when the folder is missing; if the folder cannot be created,
		// nothing is queued.
		if((folder.exists()) || (folder.mkdirs()))
		{
			HTTPManager downloadManager = HTTPManager.getInstance();
			setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
			setDownloadType(HTTPManager.DownloadType.BINARY);
			setDownloadPriority(HTTPManager.DownloadPriority.LOW_PRIORITY);
			String auth = PersonDetails.getAuthToken();
			setAuthToken(auth);
			// The given path is appended to the base link with no separator added between them.
			setURL(G.Urls.BASE_lINK+URL);
			if(G.Config.debugEnableLog)
				debugTag = "Profile avatar for user ID " + uid;
			File file = new File (path + "/avatar.jpg");
			setDownloadFile(file);
			downloadManager.addDownload(this);
		}
	}
}
