/*
 * Callbacks to start picking a photo and to receive the chosen bitmap.
 */
package com.brilario.profile;

import android.graphics.Bitmap;

public interface IPickImageListener {
	public void setPickedBitmapToImageView(Bitmap selectedImage);
	public void pickPhoto();
    }
