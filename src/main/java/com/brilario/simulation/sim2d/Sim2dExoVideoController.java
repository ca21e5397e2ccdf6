/*
 * Plays a video file as a 2D sim view in a RelativeLayout that stacks a TextureView under an
 * ImageView. The ImageView shows the file's first frame as a still. The player's ready state makes
 * the TextureView visible, and the still is dropped once the player is ready and playing or a seek
 * happens. updateFromDict drives the player from the file, pause and offset keys. The surface
 * listener attaches the TextureView's surface whenever both surface and player exist. The duration
 * goes into the Lua table, and Lua is told through _sim2dOnVideoComplete when playback ends.
 */
package com.brilario.simulation.sim2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.util.Util;
import com.brilario.R;
import com.brilario.simulation.JNIHandler;
import com.brilario.tsutils.video.ExoPlayer;
import com.brilario.tsutils.video.ExtractorRendererBuilder;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class Sim2dExoVideoController extends Sim2dViewController
        implements ExoPlayer.Listener, TextureView.SurfaceTextureListener {

    private static final String TAG = Sim2dExoVideoController.class.getSimpleName();

    private static final String KEY_FILENAME = "filename";
    private static final String KEY_PAUSED = "paused";
    private static final String KEY_OFFSET = "offset";


    /**
     * Kept for the controller's whole life, so a player recreated in setVideoFile is built from it
     * and setUri can point it at a new file before prepare.
     */
    private final ExtractorRendererBuilder rendererBuilder;
    private final TextureView textureView;
    private final ImageView imageView;
    /**
     * Set while the TextureView's surface texture exists; a player created later picks it up in
     * setVideoFile.
     */
    private Surface surface;
    /**
     * Becomes null when an empty filename releases it; setVideoFile recreates it for the next
     * file.
     */
    private ExoPlayer exoPlayer;

    /**
     * Desired play state. It starts true, so the player made in the constructor plays as soon as
     * it is ready.
     */
    private boolean isPlaying = true;
    /**
     * Length in seconds from the file metadata. A value of 0 means no file or no duration, and
     * getSim2dViewTable then leaves it out.
     */
    private float duration;

    /**
     * The TextureView starts invisible, and the ImageView is added second so it sits on top. Both
     * get ids that the constructor uses to find them again.
     */
    public static Sim2dExoVideoController createFromDict(Context context, Sim2dCanvas sim2dCanvas, JSONObject dict) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TextureView textureView = new TextureView(context);
        textureView.setLayoutParams(params);
        textureView.setId(R.id.videoView);
        textureView.setOpaque(false);
        textureView.setVisibility(View.INVISIBLE);

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setId(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(params);
        layout.addView(textureView);
        layout.addView(imageView);

        Sim2dExoVideoController v = new Sim2dExoVideoController(layout);
        v.updateFromDict(sim2dCanvas, dict, false);
        return v;
    }

    /**
     * The renderer builder is made first because the player is built from it. The child views are
     * found by id in the layout from createFromDict.
     */
    private Sim2dExoVideoController(View rootLayout) {
        super(rootLayout, TAG);

        Context context = rootLayout.getContext();
        rendererBuilder = new ExtractorRendererBuilder(context, Util.getUserAgent(context, "BrilaRio"));
        exoPlayer = new ExoPlayer(rendererBuilder);
        exoPlayer.setPlayWhenReady(isPlaying);
        exoPlayer.addListener(this);

        textureView = (TextureView) rootLayout.findViewById(R.id.videoView);
        textureView.setSurfaceTextureListener(this);

        imageView = (ImageView) rootLayout.findViewById(R.id.imageView);
    }

    @Override
    public void updateFromDict(Sim2dCanvas sim2dCanvas, JSONObject dict, boolean overrideStyling) {
        // The styling override is always passed to the base update as false, whatever the caller
        // gave.
        super.updateFromDict(sim2dCanvas, dict, false);

        tsLog.d(TAG, "updateViewFromDict: " + this);

        // Set only when a filename key is present, so Lua gets the new table, with its duration,
        // only after a file change.
        boolean update = false;

        if (dict.has("filename")) {

            String filename = dict.optString(KEY_FILENAME);
            tsLog.d(TAG, "> dict filename: " + filename);
            update = true;

            // An empty filename unloads the video: duration and play state are reset and the
            // player is released.
            if (!filename.isEmpty()) {
                String fileFoundAbs = sim2dCanvas.findFileInPaths(filename);
                if (fileFoundAbs != null) {
                    tsLog.d(TAG, "> found video file");
                    setVideoFile(fileFoundAbs);
                    // A new file always starts playing. A paused key in the same dict is applied
                    // afterwards and can stop it again.
                    exoPlayer.setPlayWhenReady(true);
                } else {
                    tsLog.w(TAG, "> unable to load video");
                }
            }
            else {
                duration = 0;
                isPlaying = false;
                if (exoPlayer != null) {
                    exoPlayer.release();
                    exoPlayer = null;
                }
            }
        }

        if (dict.has(KEY_PAUSED)) {
            boolean paused = dict.optBoolean(KEY_PAUSED);
            tsLog.d(TAG, "> dict pause: " + paused);
            isPlaying = !paused;
            // if player exists, lua is adjusting state
            if (exoPlayer != null && exoPlayer.getPlayWhenReady() != isPlaying) {
                exoPlayer.setPlayWhenReady(isPlaying);
            }
        }

        if (dict.has(KEY_OFFSET)) {
            int ms = dict.optInt(KEY_OFFSET);
            tsLog.d(TAG, "> dict offset: " + ms);
            // seekToTime does nothing when no player exists.
            seekToTime(ms);
        }

        if (dict.has("w") || dict.has("h")) {
            // resize the child views to match the root view
            ViewGroup.LayoutParams rootViewParams = getUiView().getLayoutParams();
            int width = rootViewParams.width;
            int height = rootViewParams.height;

            ViewGroup.LayoutParams imageViewParams = imageView.getLayoutParams();
            imageViewParams.width = width;
            imageViewParams.height = height;
            imageView.setLayoutParams(imageViewParams);

            ViewGroup.LayoutParams textureViewParams = textureView.getLayoutParams();
            textureViewParams.width = width;
            textureViewParams.height = height;
            textureView.setLayoutParams(textureViewParams);
        }

        if (update) {
            sim2dCanvas.updateLuaWithViewController(this);
        }
    }

    /**
     * Duration metadata is in milliseconds and becomes seconds, so "12345" gives 12.345. The frame
     * at time 0 becomes the still shown until playback is ready. setUri must come before prepare
     * so the player loads this file.
     */
    private void setVideoFile(String filePath) {
        tsLog.d(TAG, "setVideoFile: " + filePath);
        if (filePath != null) {
            // Recreates the player if an earlier empty filename released it, then reattaches the
            // current surface and this listener.
            if (exoPlayer == null) {
                exoPlayer = new ExoPlayer(rendererBuilder);
                if (surface != null) {
                    exoPlayer.setSurface(surface);
                }
                exoPlayer.addListener(this);
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);

            String durStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durStr != null) {
                duration = Long.parseLong(durStr) / 1000.0f;
            }
            tsLog.d(TAG, "> retrieved duration: " + duration);


            Bitmap initialFrame = retriever.getFrameAtTime(0,
                    MediaMetadataRetriever.OPTION_CLOSEST);
            try {
                retriever.release();
            } catch (IOException e) {
                tsLog.e(TAG, e.getMessage());
            }
            imageView.setImageBitmap(initialFrame);
            imageView.setVisibility(View.VISIBLE);
            tsLog.d(TAG, "> retrieved first frame");

            rendererBuilder.setUri(Uri.parse(filePath));
            exoPlayer.prepare();
            tsLog.d(TAG, "> preparing player");
        }
    }

    private void seekToTime(int ms) {
        tsLog.d(TAG, "seekToTime: " + ms);
        if (exoPlayer != null) {
            exoPlayer.seekTo(ms);
            // After a seek, the still is dropped if the player is already ready.
            hideImageIfNeeded();
        }
    }

    /**
     * Records the playing state. If a player exists, it also starts the player and drops the still
     * when the player is already ready.
     */
    public void play() {
        tsLog.d(TAG, "play()");
        isPlaying = true;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            hideImageIfNeeded();
        }
    }

    @Override
    public JSONObject getSim2dViewTable() {
        JSONObject tableJson = super.getSim2dViewTable();
        try {
            tableJson.put("type", "video");
            // Duration is left out while it is 0, that is, until a file with duration metadata has
            // been loaded.
            if (duration > 0)
                tableJson.put("duration", duration);
        } catch (JSONException e) {
            tsLog.e(TAG, e.getMessage());
        }
        return tableJson;
    }

    @Override
    protected void finalize() throws Throwable {
        // always release the player.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer.removeListener(this);
            exoPlayer = null;
        }
        // always release the surface.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        super.finalize();
    }

    ///////////////////////////////
    // exo player listener functions
    ///////////////////////////////

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        tsLog.i(TAG, "state changed: playWhenReady " + playWhenReady + " : state " + playbackState);

        // Only states 4 and 5 are acted on; any other state is only logged.
        switch (playbackState) {
            case 4: // ready
                tsLog.i(TAG, "> ready");
                // The texture becomes visible on ready even when paused, but the still stays on
                // top until playback starts or a seek happens.
                textureView.setVisibility(View.VISIBLE);
                if (playWhenReady) {
                    hideImageIfNeeded();
                }
                break;

            case 5: // ended
                tsLog.i(TAG, "> playback ended");

                // notify Lua
                tsLog.i(TAG, "> calling _sim2dOnVideoComplete with uuid "+getUuid());
                // Lua receives a JSON object holding only this controller's uuid; for example,
                // uuid 7 gives {"uuid":7}.
                JNIHandler.JNI_approachCallLuaFnWithString("_sim2dOnVideoComplete", "{\"uuid\":" + getUuid() + "}");
                break;
        }
    }

    /**
     * Acts only when the player is ready and the still is still visible. It hides the still and
     * recycles its bitmap to free that memory. The still then stays gone until setVideoFile shows
     * a new frame, so this acts once per loaded file.
     */
    private void hideImageIfNeeded() {
        tsLog.d(TAG, "hideImageIfNeeded()");
        if (exoPlayer.getPlaybackState() == 4 && imageView.getVisibility() == View.VISIBLE) {
            tsLog.d(TAG, "> hiding");
            imageView.setVisibility(View.GONE);
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap imageBitmap = null;
            if (drawable != null) {
                imageBitmap = drawable.getBitmap();
            }
            if (imageBitmap != null) {
                tsLog.d(TAG, "> recycling");
                imageBitmap.recycle();
                imageView.setImageBitmap(null);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "ExoPlayer error:", e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    ///////////////////////////////////////
    // TextureView.SurfaceTextureListener
    ///////////////////////////////////////

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        tsLog.i(TAG, "onSurfaceTextureAvailable: exoPlayer exists? "+(exoPlayer!=null));
        // The surface is wrapped around the texture and kept, so it can be attached now or to a
        // player created later.
        surface = new Surface(surfaceTexture);
        if (exoPlayer != null)
            exoPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        tsLog.i(TAG, "onSurfaceTextureDestroyed()");
        // The surface is cleared from the player before it is released. Returning true lets the
        // TextureView release the SurfaceTexture itself.
        if (exoPlayer != null)
            exoPlayer.blockingClearSurface();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}
