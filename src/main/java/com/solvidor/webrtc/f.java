package com.solvidor.webrtc;

import javax.microedition.khronos.egl.EGLContext;

public final class f {
    static {
        Object lock = EglBase.lock;
    }

    /**
     * Creates EGL wrappers, choosing between the EGL 1.4 and EGL 1.0 implementations. The choice
     * follows the type of the shared context or, when there is none, whether EGL 1.4 is supported.
     * d is the central dispatcher: b and c call it with the plain config, while e to j build a
     * specific implementation directly. k reads the requested OpenGL ES version from an attribute
     * list.
     */
    public static EglBase.ConfigBuilder a() {
        return new EglBase.ConfigBuilder();
    }

    public static EglBase b() {
        return d(null, EglBase.CONFIG_PLAIN);
    }

    public static EglBase c(EglBase.Context eglContext) {
        return d(eglContext, EglBase.CONFIG_PLAIN);
    }

    /**
     * A null context never throws here. A non-null context that is neither an EglBase14 nor an
     * EglBase10 context throws IllegalArgumentException.
     */
    public static EglBase d(EglBase.Context eglContext, int[] configAttributes) {
        if (eglContext == null) {
            return EglBase14Impl.isEGL14Supported() ? j(configAttributes)
                    : g(configAttributes);
        } else if (eglContext instanceof EglBase14.Context) {
            return i((EglBase14.Context) eglContext, configAttributes);
        } else if (eglContext instanceof EglBase10.Context) {
            return e((EglBase10.Context) eglContext, configAttributes);
        }

        throw new IllegalArgumentException("Unrecognized Context");
    }

    public static EglBase10 e(EglBase10.Context eglContext, int[] configAttributes) {
        // A null wrapper gives a null client context, which the implementation receives as having
        // no shared context.
        EGLContext clientContext = eglContext == null ? null : eglContext.getRawContext();
        return new EglBase10Impl(clientContext, configAttributes);
    }

    public static EglBase10 f(EGLContext clientContext, int[] configAttributes) {
        return new EglBase10Impl(clientContext, configAttributes);
    }

    public static EglBase10 g(int[] configAttributes) {
        return new EglBase10Impl(null, configAttributes);
    }

    public static EglBase14 h(android.opengl.EGLContext sharedContext, int[] configAttributes) {
        return new EglBase14Impl(sharedContext, configAttributes);
    }

    public static EglBase14 i(
            EglBase14.Context eglBase14Context, int[] configAttributes) {
        android.opengl.EGLContext sharedContext =
                eglBase14Context == null ? null : eglBase14Context.getRawContext();
        return new EglBase14Impl(sharedContext, configAttributes);
    }

    public static EglBase14 j(int[] configAttributes) {
        return new EglBase14Impl(null, configAttributes);
    }

    // 12352 is EGL_RENDERABLE_TYPE; 4 and 64 are the OpenGL ES 2 and ES 3 bits.
    public static int k(int[] attribs) {
        // The loop stops one entry early so that attribs[i + 1] stays in bounds, and only the
        // first 12352 key is examined. For example, {12352, 64} returns 3 and {12352, 5} returns
        // 1. An array with no 12352 key, or an empty array, also returns 1.
        for (int i = 0; i < attribs.length - 1; ++i) {
            if (attribs[i] == 12352) {
                if (attribs[i + 1] == 4) {
                    return 2;
                }
                if (attribs[i + 1] == 64) {
                    return 3;
                }
                return 1;
            }
        }
        return 1;
    }
}
