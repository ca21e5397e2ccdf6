/*
 * Copies a source image as a JPEG into the current board's posts folder on a background thread,
 * then gives the resulting path to an ImageAddedView on the UI thread. If the copy already exists
 * it is reused; if any step fails the view receives the original source path.
 */
package com.brilario.community.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brilario.community.models.CommunityManager;
import com.brilario.community.views.ImageAddedView;
import com.brilario.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Class used to compress the photos
 * 
 */
public class PhotoHelper extends AsyncTask<String, Integer, String> {
	/**
	 * Held weakly so a pending task does not keep a closed view alive; onPostExecute skips the
	 * update once it is gone.
	 */
	private WeakReference<ImageAddedView> imageView_ref;

	public PhotoHelper(ImageAddedView iv) {
		imageView_ref = new WeakReference<ImageAddedView>(iv);
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the asset name, params[1] the path of the source image.
		String path = CommunityManager.currentBoard.postsPath()
				+ params[0] + ".jpg";

		File asset = new File(path);
		if (!asset.exists()) {
			try {
				asset.getParentFile().mkdirs();
				asset.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
				// Returning the source path lets the view still show the picture, uncompressed.
				return params[1];
			}
			Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(params[1],
					512, 512);
			FileOutputStream out = null;
			try {
				 out = new FileOutputStream(asset);
				 if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
					 throw new IOException("JPEG compression failed");
			} catch (Exception e) {
				e.printStackTrace();
				// Removes the empty or partial file so a later run does not treat it as a finished
				// copy; a null bitmap also lands here, since it throws inside this try.
				asset.delete();
				return params[1];
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return path;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		if (imageView_ref != null) {
			ImageAddedView imageView = imageView_ref.get();
			if (imageView != null)
				imageView.setImage(result);
		}
	}
}
