package com.brilario.simulation;

/**
 * Static bridge to native code. Every method depends on the libraries loaded in the static block
 * below.
 */
public final class JNIHandler
{

    /* Native methods implemented by the BrilaRioNDK library. */
    public static native String JNI_brilaRioUpdate(float dt);

    /**
     * Called on the GL thread from GLRenderer.onDrawFrame for each frame that is not hidden.
     */
    public static native void JNI_brilaRioRender();

    public static native void JNI_brilaRioShutDown();

    public static native void JNI_GLSetupSimulation(boolean send_state);

    public static native void JNI_brilaRioSetUp(String shader_path, int screen_height);

    public static native void JNI_approachSetTimelineVisible(boolean visible);

    /* For loading and clearing textures used for approaching UI rendering */
    @Deprecated
    public static native String JNI_approachFileManagerLoadTexture();
    @Deprecated
    public static native void JNI_approachFileManagerReset();
    @Deprecated
    public static native String JNI_approachFileManagerUnloadTexture();

    /**
     * Processes a message for the Brain.
     *
     * @param json JSON key/value pairs
     * @return the native response string
     */
    public static native String JNI_tsBrainProcessMessage(String json, int rcvUuid, String usage);

    /**
     * @param rcvUuid is the UUID of the receptor whose context is freed
     */
    public static native void JNI_tsBrainFreeContext(int rcvUuid);

    public static native String JNI_tsBrainTouchEvent(int x, int y, int pressed, int touchId);

    // .lua callers
    public static native void JNI_approachCallLuaFn(String funcName);

    public static native void JNI_approachCallLuaFnWithString(String funcName, String argString);

    public static native void JNI_approachCallLuaFnWithDouble(String funcName, double value);

    static {
        // The supporting libraries load before BrilaRioNDK so its dependencies are present.
        // Loading runs once, on first use of this class, and a missing library throws
        // UnsatisfiedLinkError.
        System.loadLibrary("c++_shared");
        System.loadLibrary("sqlcipher_android");
        System.loadLibrary("odb-2.4");
        System.loadLibrary("odb-sqlite-2.4");
        System.loadLibrary("BrilaRioNDK");
    }
}
