/*
 * Derives bundle XML paths from a Version and checks those files under the app's root files
 * directory. It decides whether a module can be prepared and whether its bundle is realtime. A
 * missing bundle or an incomplete shared-asset copy posts a toast and yields false.
 */
package com.brilario.simulation;

import androidx.annotation.Nullable;

import com.brilario.MainActivitySetUp;
import com.brilario.library.Version;
import com.brilario.utils.FileManager;
import com.brilario.utils.ToastManager;
import com.brilario.utils.tsLog;

import java.io.File;

public class SimUtils {

	private static final String TAG = SimUtils.class.getSimpleName();

	@Nullable
	public static String getBundleXmlPathname(final @Nullable Version currentVersion) {
		// Concatenated directly, so the bundle folder must end with a separator: folder "b/" and
		// codename "m" give "b/XML/m.xml".
		return (currentVersion == null) ? null : currentVersion.getBundleFolder()  + "XML/" + currentVersion.getCodename() + ".xml";
	}

	@Nullable
	public static String getRealtimeXmlPathname(final @Nullable Version currentVersion) {
		return (currentVersion == null) ? null : currentVersion.getBundleFolder() + "XML/" + currentVersion.getCodename() + "-realtime_extra.xml";
	}

	/**
	 * True only for a non-null version whose realtime extra XML exists under the root files
	 * directory.
	 */
	public static boolean isRealtime(Version version){
		String realTimePathName = getRealtimeXmlPathname(version);
		tsLog.d(TAG,"isRealtime: " + realTimePathName);

		if(realTimePathName == null){
			return false;
		}

		File checkFile = FileManager.newFile(FileManager.getRootFilesDir() + "/" + realTimePathName);
		return checkFile.exists();
	}

	/* Checks that the module file exists and the shared assets have been copied
   */
	public static boolean isModuleFileAvailable(final String xmlPathName)
	{
		// The pathname is relative to the root files directory.
		final File file = FileManager.newFile(FileManager.getRootFilesDir() + "/" + xmlPathName);

		if (!file.exists())
		{
			tsLog.e(TAG, "failed to find file at " + file.getPath());
			ToastManager.post(ToastManager.msgBundleNotDownloaded);
		}
		else if (!MainActivitySetUp.hasFileCopyingCompleted())
		{
			ToastManager.post(ToastManager.msgSharedAssetsNotCopied);
			// Restarts the copy when the flag says it finished but the completion check still
			// fails.
			if (MainActivitySetUp.hasCopiedCppAssets)
			{
				tsLog.w(TAG, "Supposed to have copied CPP assets, but can't find sentinel: copying again");
				MainActivitySetUp.copyCppAssets();
			}
		}
		else
		{
			return true;
		}
		return false;
	}

	public static boolean canPrepareModule(final Version moduleCodename)
	{
		// A null version short-circuits before any path is built.
		return (moduleCodename != null && SimUtils.isModuleFileAvailable(SimUtils.getBundleXmlPathname(moduleCodename)));
	}


}
