/*
 * Shows a picked image as a rounded, centre-cropped thumbnail with a close control on top.
 * setImage chooses between loading a URL and loading a local file based on the path text. The host
 * wires the close action through getCloseImageAdded, while this view only dims the control while
 * it is pressed.
 */
package com.brilario.community.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.uiutils.RoundedTransformation;
import com.brilario.utils.PicassoUtils;

import java.io.File;

public class ImageAddedView extends RelativeLayout {

    private ImageView ivImageAdded;
    private TextView tvCloseImageAdded;
    private String imagePath;

    public ImageAddedView(Context context) {
        super(context);
        init();
    }

    public ImageAddedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageAddedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the inflated layout and the press listener exist however the
     * view is created.
     */
    private void init() {
        inflate(getContext(), R.layout.community_addedimage, this);
        ivImageAdded = (ImageView) findViewById(R.id.ivImageAdded);
        tvCloseImageAdded = (TextView) findViewById(R.id.tvCloseImageAdded);

        tvCloseImageAdded.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // The close control is dimmed to half opacity on press and restored to full
                    // opacity on release.
                    tvCloseImageAdded.setAlpha(0.5F);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    tvCloseImageAdded.setAlpha(1F);
                }
                // Returning false leaves the touch unconsumed, so a click listener the host sets
                // on the close control still fires.
                return false;
            }
        });
    }

    /**
     * A path containing "https" is loaded as a URL through PicassoUtils' loader; any other path is
     * opened as a local File. Both skip Picasso's memory cache, so each call reads the source
     * again.
     */
    public void setImage(String imagePath) {
        if(imagePath.contains("https")) {
            PicassoUtils.getImageLoader(getContext())
                    .load(imagePath)
                    .skipMemoryCache()
                    .fit()
                    .transform(new RoundedTransformation(10, 0))
                    .centerCrop()
                    .into(ivImageAdded);
        } else {
            Picasso.with(getContext())
                    .load(new File(imagePath))
                    .skipMemoryCache()
                    .fit()
                    .transform(new RoundedTransformation(10, 0))
                    .centerCrop()
                    .into(ivImageAdded);
        }
    }

    /**
     * Gives the host the close control so it can attach its own removal action.
     */
    public TextView getCloseImageAdded() {
        return tvCloseImageAdded;
    }

}
