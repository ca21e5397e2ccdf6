/*
 * Drives native rendering on the GLSurfaceView render thread. On each frame it does one of three
 * things: runs the one-time shutdown callback, skips drawing while hidden, or paces and calls the
 * native render. show, hide and shutdown are called from other threads, so the flags they set are
 * volatile and onDrawFrame reads them. isShutdown is read and written only in onDrawFrame.
 */
package com.brilario.simulation;

import android.opengl.GLSurfaceView;

import com.brilario.utils.tsLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer
{
    public static final String TAG = GLRenderer.class.getSimpleName();

    private volatile boolean hidden = false;
    private IGLThreadListener threadListener;
    private volatile IShutdownMessageCallback shutdownListener;
    private boolean isShutdown;

    public void setGLThreadListener(IGLThreadListener listener)
    {
        threadListener = listener;
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config)
    {
        tsLog.v(TAG, "onSurfaceCreated() gl context hash: " + gl.hashCode());
        if (threadListener != null)
        {
            threadListener.onSurfaceCreated();
        }
    }

    @Override
    public void onDrawFrame(final GL10 gl)
    {
        // Shutdown is checked before hidden, so a hidden view still completes shutdown. Once it
        // has run, later frames and any later shutdown listener are ignored.
        if (isShutdown)
        {
            // Do nothing
        } else if (shutdownListener != null)
        {
            tsLog.i(TAG, "shutting down");
            isShutdown = true;
            shutdownListener.onShutdown();
        } else if (!hidden)
        {
            Sync.sync(30);
            JNIHandler.JNI_brilaRioRender();
        }
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height)
    {
        tsLog.v(TAG, "onSurfaceChanged");
    }

    public void show()
    {
        tsLog.i(TAG, "show");
        hidden = false;
    }

    public void hide()
    {
        tsLog.i(TAG, "hide");
        hidden = true;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public void shutdown(IShutdownMessageCallback listener)
    {
        tsLog.i(TAG, "shutdown()");
        shutdownListener = listener;
    }
}
