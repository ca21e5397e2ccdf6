/*
 * A GLSurfaceView that owns a GLRenderer and forwards listener, show, hide and shutdown calls to
 * it. Each view visibility change is paired with the renderer's hidden flag. init configures EGL
 * before setRenderer, and attach and detach adjust the renderer's hidden flag.
 */
package com.brilario.simulation;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import com.brilario.utils.tsLog;

public class GLView
        extends GLSurfaceView
{
    public static final String TAG = GLView.class.getSimpleName();

    /**
     * Defaults to VISIBLE, so restoring without a prior save makes the view visible.
     */
    private int storedVisibility = View.VISIBLE;
    private final GLRenderer glRenderer = new GLRenderer();
    private boolean cachedIsHidden;

    public GLView(Context context)
    {
        super(context);
        init(true);
    }

    public GLView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(true);
    }

    public GLView(Context context, boolean isOverlay)
    {
        super(context);
        init(isOverlay);
    }

    private void init(boolean isOverlay)
    {
        tsLog.i(TAG, "init: isOverlay? " + isOverlay);
        // GLSurfaceView requires the client version and config chooser to be set before
        // setRenderer. Here that is ES 2 with 8-bit RGBA, 16-bit depth and no stencil.
        setEGLContextClientVersion(2);

        if (isOverlay)
        {
            setZOrderMediaOverlay(true);
            setZOrderOnTop(true);
        }

        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setPreserveEGLContextOnPause(true);
        setRenderer(glRenderer);
        setContentDescription(TAG);
    }

    public void setGLThreadListener(IGLThreadListener listener)
    {
        glRenderer.setGLThreadListener(listener);
    }

    public void saveCurrentVisibility()
    {
        storedVisibility = getVisibility();
    }

    public void restoreSavedVisibility()
    {
        setVisibility(storedVisibility);
    }

    public void hide()
    {
        tsLog.i(TAG, "hide()");
        setVisibility(View.INVISIBLE);
        glRenderer.hide();
    }

    public void show()
    {
        tsLog.i(TAG, "show()");
        setVisibility(View.VISIBLE);
        glRenderer.show();
    }

    public void shutdown(IShutdownMessageCallback listener)
    {
        glRenderer.shutdown(listener);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        cachedIsHidden = glRenderer.isHidden();
        if (cachedIsHidden)
        {
            glRenderer.hide();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Hidden state is sampled at attach. If the renderer was shown then but hidden since,
        // detaching switches it back to shown; a renderer hidden at attach stays hidden.
        if (!cachedIsHidden)
        {
            glRenderer.show();
        }
    }

}
