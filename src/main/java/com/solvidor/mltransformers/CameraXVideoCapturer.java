/*
 * Delivers camera frames to a listener inherited from VideoCapturer by acting as a VideoSink. The
 * constructor builds a SurfaceTextureHelper on the shared EGL context and keeps its
 * SurfaceTexture. startCamera passes that texture to the CameraX preview helper and starts the
 * helper listening, so each texture frame arrives at onFrame and goes on to the listener. The
 * State field decides which calls do work: start runs only from CREATED or STOPPED, stop only from
 * STARTED, and dispose stops a running camera before freeing the texture and helper once.
 */
package com.solvidor.mltransformers;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.util.Size;

import androidx.lifecycle.LifecycleOwner;

import com.google.mediapipe.components.CameraHelper;
import com.google.mediapipe.components.CameraXPreviewHelper;
import com.solvidor.webrtc.EglBase;
import com.solvidor.webrtc.SurfaceTextureHelper;
import com.solvidor.webrtc.VideoFrame;
import com.solvidor.webrtc.VideoSink;

public class CameraXVideoCapturer extends VideoCapturer implements VideoSink {
    /**
     * Lifecycle that makes repeated start, stop and dispose calls harmless; DISPOSED is final
     * because dispose nulls every helper.
     */
    public enum State {
        CREATED,
        STARTED,
        STOPPED,
        DISPOSED
    }

    private CameraXPreviewHelper cameraXPreviewHelper;
    private State state;
    private EglBase.Context sharedContext;
    private SurfaceTextureHelper surfaceTextureHelper;
    private SurfaceTexture surfaceTexture;
    private static final String LOGTAG = CameraXVideoCapturer.class.getName();

    public CameraXVideoCapturer(EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
        cameraXPreviewHelper = new CameraXPreviewHelper();
        surfaceTextureHelper = SurfaceTextureHelper.create(LOGTAG, this.sharedContext);
        surfaceTexture = surfaceTextureHelper.getSurfaceTexture();
        state = State.CREATED;
    }

    public void dispose() {
        // Stopping first lets the listener get onCameraStopped while the texture still exists; a
        // second dispose returns at the DISPOSED check.
        if (state == State.STARTED) {
            stopCamera();
        }

        if (state == State.DISPOSED) {
            return;
        }

        surfaceTexture.release();
        surfaceTextureHelper.dispose();

        surfaceTexture = null;
        surfaceTextureHelper = null;
        cameraXPreviewHelper = null;
        state = State.DISPOSED;
    }

    public void onCameraStarted(SurfaceTexture surfaceTexture) {
        // Replaces the stored texture; the listener is told only that the camera started, with no
        // texture passed on.
        this.surfaceTexture = surfaceTexture;
        if (videoCapturerListener == null) {
            return;
        }
        videoCapturerListener.onCameraStarted();
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        if (videoCapturerListener == null) {
            return;
        }
        videoCapturerListener.onFrameCaptured(videoFrame);
    }

    @Override
    public void startCamera(Activity activity, CameraFacing cameraFacing, int width, int height, int rotation) {
        // A second start while STARTED is ignored, so the helper is never given this sink twice; a
        // STOPPED capturer may start again.
        if (state == State.STARTED || state == State.DISPOSED) {
            return;
        }
        surfaceTextureHelper.setTextureSize(width, height);
        // Listening begins before the preview is attached, so frames produced on the texture from
        // the start reach onFrame.
        surfaceTextureHelper.startListening(this);
        CameraHelper.CameraFacing facing = cameraFacing == CameraFacing.FRONT ? CameraHelper.CameraFacing.FRONT
                : CameraHelper.CameraFacing.BACK;
        // The activity is cast to LifecycleOwner, so an activity that does not implement it throws
        // ClassCastException here.
        cameraXPreviewHelper.c(activity, (LifecycleOwner) activity, facing, surfaceTexture,
                new Size(width, height), rotation);
        state = State.STARTED;
    }

    @Override
    public void stopCamera() {
        // CREATED counts as not running, so a stop before any start fires no onCameraStopped.
        if (state == State.CREATED || state == State.STOPPED || state == State.DISPOSED) {
            return;
        }
        surfaceTextureHelper.stopListening();
        if (videoCapturerListener != null) {
            videoCapturerListener.onCameraStopped();
        }
        cameraXPreviewHelper.d();
        state = State.STOPPED;
    }
}
