package com.brilario.procedure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of download_progress, which is merged into a DownloadProgressView: the status icon and the
 * progress bar under it. getRoot returns the icon.
 */
public final class DownloadProgressBinding implements ViewBinding {
    public final ImageView downloadImage;
    public final ProgressBar progressBar;

    public DownloadProgressBinding(ImageView downloadImage, ProgressBar progressBar) {
        this.downloadImage = downloadImage;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return downloadImage;
    }
}
