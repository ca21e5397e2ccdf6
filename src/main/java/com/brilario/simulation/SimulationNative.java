/*
 * Declares one JNI method that passes accelerometer axes, yaw and orientation to native code and
 * returns a string.
 */
package com.brilario.simulation;

public final class SimulationNative
{
    public static native String tsBrainAccelerometerEvent(float x, float y, float z, float yaw, int orientation);
}
