/*
 * Runs video frames through a MediaPipe graph on a private EGL context and hands the results to
 * native code. init creates an EGL14 base, a MediaPipe EglManager, a FrameProcessor for the given
 * graph and an ExternalTextureConverter render thread, then an input and an output Surface, each
 * backed by a SurfaceTextureHelper. processFrameBuffer paints a raw ARGB byte buffer onto the
 * input surface. The output helper passes the frames it receives to processFrame, which converts
 * them to I420 and gives them to the callback. close tears these objects down in roughly reverse
 * order and resets size and rotation, so a later init starts over.
 */
package com.solvidor.mltransformers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Looper;
import android.view.Surface;

import com.google.mediapipe.components.ExternalTextureConverter;
import com.google.mediapipe.components.FrameProcessor;
import com.google.mediapipe.components.g;
import com.google.mediapipe.components.h;
import com.google.mediapipe.framework.AndroidAssetUtil;
import com.google.mediapipe.framework.Compat;
import com.google.mediapipe.framework.MediaPipeException;
import com.google.mediapipe.glutil.EglManager;
import com.solvidor.webrtc.CalledByNative;
import com.solvidor.webrtc.ContextUtils;
import com.solvidor.webrtc.EglBase;
import com.solvidor.webrtc.EglBase14;
import com.solvidor.webrtc.SurfaceTextureHelper;
import com.solvidor.webrtc.VideoFrame;
import com.solvidor.webrtc.YuvConverter;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class MediapipeVideoFrameProcessor {
    public interface Callback {
        void onVideoFrameTransformed(VideoFrame frame);
    }

    private static final String LOGTAG = MediapipeVideoFrameProcessor.class.getName();
    private static final String INPUT_STREAM = "input_video";
    private static final String OUTPUT_STREAM = "output_video";
    private static final int NUM_BUFFERS = 2;
    private static final boolean FLIP_FRAMES_VERTICALLY = false;
    private Callback callback;
    private boolean initialized = false;
    private EglBase14 eglBase;
    private EglManager eglManager;
    private FrameProcessor frameProcessor;
    private ExternalTextureConverter converter;
    private SurfaceTextureHelper videoSurfaceInputSurfaceTextureHelper;
    private Surface inputSurface;
    private SurfaceTextureHelper videoSurfaceOutputSurfaceTextureHelper;
    private Surface outputSurface;
    /**
     * Zero means no size yet, so the first non-zero frame size always runs the resize branch.
     */
    private int width = 0;
    private int height = 0;
    /**
     * -1 is not a valid rotation, so the first processFrameBuffer call always runs the rotation
     * branch.
     */
    private int rotation = -1;
    private static final Map<Integer, Integer> WEBRTC_MEDIAPIPE_ROTATION_MAP;


    public static void handleException(RuntimeException exception) {
        // Errors reported by the graph are not handled further.
    }

    public static void processFrame(MediapipeVideoFrameProcessor processor, VideoFrame frame) {
        processor.processFrame(frame);
    }

    static {
        // Maps rotation in degrees to a count of quarter turns, e.g. 270 gives 3; any other angle
        // has no entry.
        Map<Integer, Integer> aMap = new HashMap<>();
        aMap.put(0, 0);
        aMap.put(90, 1);
        aMap.put(180, 2);
        aMap.put(270, 3);
        WEBRTC_MEDIAPIPE_ROTATION_MAP = Collections.unmodifiableMap(aMap);
    }

    @CalledByNative
    public static Callback createMediapipeVideoFrameProcessorCallback(long proxy) {
        // Each transformed frame goes to native code with the proxy value captured here, so native
        // code receives back the handle it passed in.
        return frame -> {
            nativeOnVideoFrameTransformed(proxy, frame);
        };
    }


    /**
     * Matches Build fields against known emulator values; if any test matches, init returns false
     * before creating anything. For example, hardware "ranchu" alone is enough.
     */
    private static boolean isEmulator() {

        String board = Build.BOARD;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String fingerprint = Build.FINGERPRINT;
        String hardware = Build.HARDWARE;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // This check covers Google phone emulators.
        return (manufacturer.equals("Google") && brand.equals("google") &&
                ((fingerprint.startsWith("google/sdk_gphone_")
                        && fingerprint.endsWith(":user/release-keys")
                        && product.startsWith("sdk_gphone_")
                        && model.startsWith("sdk_gphone_"))
                        || (fingerprint.startsWith("google/sdk_gphone64_") && (fingerprint.endsWith(":user/release-keys")
                                || fingerprint.endsWith(":userdebug/dev-keys")) && product.startsWith("sdk_gphone64_")
                                && model.startsWith("sdk_gphone64_"))))
                // Other emulators.
                || hardware.equals("goldfish")
                || hardware.equals("vbox86")
                || hardware.equals("ranchu")
                || fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for x86")
                || manufacturer.contains("Genymotion")
                || Build.HOST.startsWith("Build")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product.equals("google_sdk");
    }

    private void processFrame(VideoFrame videoFrame) {
        if (callback == null) {
            return;
        }
        // toI420 yields a buffer reference owned by this method, and that reference has to be
        // released below.
        VideoFrame.Buffer buffer = videoFrame.getBuffer().toI420();
        if (buffer != null) {
            // The extra retain keeps the buffer alive while the callback runs; the two releases
            // that follow balance the retain and the toI420 reference.
            buffer.retain();
            // The new frame carries the rotation last stored by processFrameBuffer, not the
            // incoming frame's rotation, and keeps the incoming timestamp.
            callback.onVideoFrameTransformed(
                    new VideoFrame(buffer, rotation, videoFrame.getTimestampNs()));
            buffer.release();
            // The reference returned by toI420 is released as well.
            buffer.release();
        }
        System.gc();
    }

    @CalledByNative
    public void close() {
        // A failed init can leave eglBase set, so close still runs to release whatever init built
        // before it threw.
        if (!initialized && eglBase == null) {
            return;
        }
        // Both helpers stop listening before anything else, so no frame reaches processFrame while
        // the graph and EGL objects are torn down.
        if (videoSurfaceOutputSurfaceTextureHelper != null) {
            videoSurfaceOutputSurfaceTextureHelper.stopListening();
            videoSurfaceOutputSurfaceTextureHelper.dispose();
            videoSurfaceOutputSurfaceTextureHelper = null;
        }

        if (videoSurfaceInputSurfaceTextureHelper != null) {
            videoSurfaceInputSurfaceTextureHelper.stopListening();
            videoSurfaceInputSurfaceTextureHelper.dispose();
            videoSurfaceInputSurfaceTextureHelper = null;
        }

        // Stop the converter's render thread and wait for it to finish.
        ExternalTextureConverter.RenderThread renderThread = converter != null ? converter.thread : null;
        if (renderThread != null) {
            Looper looper = renderThread.D;
            if (looper != null) {
                // quitSafely lets messages already queued run before the looper ends, so the join
                // below does not wait forever.
                looper.quitSafely();
            }
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                // The interrupt flag is restored before rethrowing, so callers up the stack can
                // still see the interruption.
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }
        }

        // Close the graph if it was started.
        if (frameProcessor != null && frameProcessor.g.get()) {
            try {
                frameProcessor.a.e();
                frameProcessor.a.l();
            } catch (MediaPipeException e) {
                // init always sets frameProcessor.c, so MediaPipe errors here reach
                // handleException after any successful init.
                if (frameProcessor.c != null) {
                    handleException(e);
                }
            }
        }
        if (frameProcessor != null) {
            try {
                frameProcessor.a.k();
            } catch (MediaPipeException e) {
                // Tear-down errors are ignored.
            }
        }

        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (outputSurface != null) {
            outputSurface.release();
            outputSurface = null;
        }
        if (eglManager != null) {
            // The manager's EGL context is destroyed before eglBase is released, and only then are
            // the references dropped.
            eglManager.a.eglDestroyContext(eglManager.b, eglManager.d);
            eglManager = null;
        }

        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        converter = null;
        frameProcessor = null;
        // Resetting size to zero and rotation to -1 makes the first frame after a new init run
        // both update branches again.
        width = 0;
        height = 0;
        rotation = -1;
        initialized = false;
    }

    @CalledByNative
    public boolean init(Callback callback, String graphPath) {
        // Emulators are refused outright, and callers see false rather than an exception.
        if (isEmulator()) {
            return false;
        }

        // A repeated init returns true without storing the new callback; the first callback stays
        // in use until close.
        if (initialized) {
            return true;
        }

        this.callback = callback;

        AndroidAssetUtil.initializeNativeAssetManager(ContextUtils.getApplicationContext());

        eglBase = EglBase.createEgl14(EglBase.CONFIG_PLAIN);
        EGLContext rawContext = ((EglBase14.Context) eglBase.getEglBaseContext()).getRawContext();
        EglManager eglManager = new EglManager(rawContext);
        this.eglManager = eglManager;

        // Obtain the native EGL context, temporarily making the manager's context current if needed.
        if (eglManager.f == 0L) {
            // The current display, surfaces and context are saved first so the thread's own EGL
            // binding can be restored afterwards.
            EGL10 egl = eglManager.a;
            javax.microedition.khronos.egl.EGLContext previousContext = egl.eglGetCurrentContext();
            EGLDisplay previousDisplay = egl.eglGetCurrentDisplay();
            EGLSurface previousDrawSurface = egl.eglGetCurrentSurface(EGL10.EGL_DRAW);
            EGLSurface previousReadSurface = egl.eglGetCurrentSurface(EGL10.EGL_READ);
            EGLSurface tempSurface;
            if (previousContext != eglManager.d) {
                // The temporary surface exists only so the manager's context can be made current;
                // it is destroyed once the binding is restored.
                tempSurface = eglManager.b();
                if (!eglManager.a.eglMakeCurrent(eglManager.b, tempSurface, tempSurface, eglManager.d)) {
                    throw new RuntimeException("eglMakeCurrent failed");
                }
            } else {
                tempSurface = null;
            }
            eglManager.f = Compat.getCurrentNativeEGLContext();
            EGL14.eglGetCurrentContext();
            // Binding is restored only when it was changed above; if the manager's context was
            // already current, nothing is undone.
            if (previousContext != eglManager.d) {
                egl.eglMakeCurrent(previousDisplay, previousDrawSurface, previousReadSurface, previousContext);
                eglManager.a.eglDestroySurface(eglManager.b, tempSurface);
            }
        }

        frameProcessor = new FrameProcessor(graphPath, eglManager.f);
        frameProcessor.c = runtimeException -> MediapipeVideoFrameProcessor.handleException(runtimeException);

        // Converting external texture GL_TEXTURE_EXTERNAL_OES to GL_TEXTURE_2D.
        ExternalTextureConverter textureConverter = new ExternalTextureConverter();
        // startupException is cleared before the thread starts, so the waits below see only an
        // exception from this startup.
        textureConverter.startupException = null;
        ExternalTextureConverter.RenderThread renderThread = new ExternalTextureConverter.RenderThread(eglManager.d);
        textureConverter.thread = renderThread;
        renderThread.setName("ExternalTextureConverter");
        Object threadExceptionLock = new Object();
        // The handler shares threadExceptionLock with the wait below, which blocks until
        // startupException is set when startup fails.
        renderThread.setUncaughtExceptionHandler(new h(textureConverter, threadExceptionLock));
        renderThread.start();
        try {
            synchronized (renderThread.z) {
                // The loop rechecks the flag after each wake, so a spurious wakeup does not end
                // the wait early.
                while (!renderThread.c) {
                    renderThread.z.wait();
                }
            }
            // If startup failed, wait until the thread has reported its exception.
            if (!renderThread.y) {
                synchronized (threadExceptionLock) {
                    while (textureConverter.startupException == null) {
                        threadExceptionLock.wait();
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        // The startup handler is removed once startup is settled; later uncaught errors on the
        // render thread go to the default handler.
        textureConverter.thread.setUncaughtExceptionHandler(null);
        if (textureConverter.startupException != null) {
            // On startup failure the render looper is quit, but eglBase and eglManager stay set,
            // so close can still release them.
            Looper looper = textureConverter.thread.D;
            if (looper != null) {
                looper.quitSafely();
            }
            throw new RuntimeException(textureConverter.startupException);
        }

        converter = textureConverter;
        // After clearing it, the list holds only this frameProcessor, so repeated setup never
        // registers a stale processor.
        synchronized (converter.thread.I) {
            converter.thread.I.clear();
            converter.thread.I.add(frameProcessor);
        }

        // Use videoSurfaceInputSurfaceTextureHelper SurfaceTexture as input to ExternalTextureConverter input
        videoSurfaceInputSurfaceTextureHelper = SurfaceTextureHelper.create("inputSurfaceTextureHelper",
                eglBase.getEglBaseContext(),
                false,
                new YuvConverter(),
                new SurfaceTextureHelper.FrameRefMonitor() {
                    @Override
                    public void onNewBuffer(VideoFrame.TextureBuffer textureBuffer) {

                    }

                    @Override
                    public void onRetainBuffer(VideoFrame.TextureBuffer textureBuffer) {

                    }

                    @Override
                    public void onReleaseBuffer(VideoFrame.TextureBuffer textureBuffer) {

                    }

                    // Of the four buffer hooks, only destruction of a texture buffer leads to any
                    // action.
                    @Override
                    public void onDestroyBuffer(VideoFrame.TextureBuffer textureBuffer) {
                        System.gc();
                    }
                });

        SurfaceTexture surfaceTexture = videoSurfaceInputSurfaceTextureHelper.getSurfaceTexture();
        inputSurface = new Surface(surfaceTexture);

        videoSurfaceOutputSurfaceTextureHelper = SurfaceTextureHelper.create("outputSurfaceTextureHelper",
                eglBase.getEglBaseContext(),
                false,
                new YuvConverter(),
                new SurfaceTextureHelper.FrameRefMonitor() {
                    @Override
                    public void onNewBuffer(VideoFrame.TextureBuffer textureBuffer) {

                    }

                    @Override
                    public void onRetainBuffer(VideoFrame.TextureBuffer textureBuffer) {

                    }

                    @Override
                    public void onReleaseBuffer(VideoFrame.TextureBuffer textureBuffer) {

                    }

                    @Override
                    public void onDestroyBuffer(VideoFrame.TextureBuffer textureBuffer) {
                        System.gc();
                    }
                });

        // Only the output helper ever starts listening; the input texture is handed to the
        // converter by the task posted in processFrameBuffer.
        SurfaceTexture texture = videoSurfaceOutputSurfaceTextureHelper.getSurfaceTexture();
        outputSurface = new Surface(texture);

        videoSurfaceOutputSurfaceTextureHelper.startListening((videoFrame) -> {
            processFrame(videoFrame);
        });

        // These calls run after outputSurface has been created, because it is passed in here.
        frameProcessor.f.a();
        frameProcessor.f.b(outputSurface);

        initialized = true;
        return true;
    }

    @CalledByNative
    public void processFrameBuffer(byte[] buffer, int length, int width, int height, int rotation) {
        // Frames that arrive before init succeeds, or after close, are dropped without any error.
        if (!initialized) {
            return;
        }

        if (buffer == null) {
            return;
        }

        // Both helpers and the converter are resized only when the size changes, so same-size
        // frames skip the task post.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;

            if (videoSurfaceOutputSurfaceTextureHelper != null) {
                videoSurfaceOutputSurfaceTextureHelper.setTextureSize(width, height);
            }

            if (videoSurfaceInputSurfaceTextureHelper != null) {
                videoSurfaceInputSurfaceTextureHelper.setTextureSize(this.width, this.height);
            }

            SurfaceTexture surfaceTexture = videoSurfaceInputSurfaceTextureHelper.getSurfaceTexture();
            // A zero dimension throws here, e.g. 640x0, after the stored size and the helper sizes
            // have already been updated.
            if (surfaceTexture != null && (this.width == 0 || this.height == 0)) {
                throw new RuntimeException("ExternalTextureConverter: setSurfaceTexture dimensions cannot be zero");
            }
            // The resize runs on the converter's render thread through its handler, not on the
            // caller's thread.
            converter.thread.C.post(new g(converter, surfaceTexture, this.width, this.height));
        }

        if (this.rotation != rotation) {
            this.rotation = rotation;

            if (videoSurfaceOutputSurfaceTextureHelper != null) {
                videoSurfaceOutputSurfaceTextureHelper.setFrameRotation(rotation);
            }

            if (videoSurfaceInputSurfaceTextureHelper != null) {
                videoSurfaceInputSurfaceTextureHelper.setFrameRotation(this.rotation);
            }

            // For example, 90 becomes 1 and is written to the converter. An unmapped angle such as
            // 45 still updates both helpers but leaves the converter value unchanged.
            Integer mediapipeRotation = WEBRTC_MEDIAPIPE_ROTATION_MAP.get(this.rotation);
            if (mediapipeRotation != null) {
                converter.thread.M.e = mediapipeRotation;
            }
        }

        if (inputSurface != null) {
            // The bytes are read as ARGB_8888, so the buffer must hold at least width*height*4
            // bytes. For 640x480 that is 1,228,800 bytes; a shorter buffer makes
            // copyPixelsFromBuffer throw.
            Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));
            // A null dirty rect locks the whole surface, and unlockCanvasAndPost queues the
            // drawing to the input SurfaceTexture as a new frame.
            Canvas canvas = inputSurface.lockCanvas(null);
            canvas.drawBitmap(bitmap, 0, 0, null);
            inputSurface.unlockCanvasAndPost(canvas);
        }
    }

    private static native void nativeOnVideoFrameTransformed(long proxy, VideoFrame videoFrame);
}
