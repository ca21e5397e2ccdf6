/*
 * Forwards rotation-vector sensor readings from the platform sensor manager to the native
 * simulation, through one process-wide instance. registerSensorService looks up the default
 * rotation-vector sensor and subscribes the shared listener at the fastest rate. Each reading's
 * four components and an elapsed-millisecond timestamp are then passed to the native side. The
 * service counts as registered only while both the manager and the sensor references are held, so
 * a device without the sensor stays unregistered and a later register call can try again.
 * Register, unregister and the registered check all require the main thread, and unregister needs
 * a prior successful register.
 */
package com.brilario.simulation.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.brilario.simulation.SimulationNative;
import com.brilario.tsutils.thread.ThreadChecker;
import com.brilario.utils.AppTime;
import com.brilario.utils.tsLog;

/**
 * Simulation sensor service.
 */
public final class SimulationSensorService implements ISimulationSensorService {

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Statics
    // ///////////////////////////////////////////////////////////////////////////////////////////

    private static final String LOG_TAG = SimulationSensorService.class.getSimpleName();

    /**
     * Returns the one shared instance; it is built on the first call, when the holder class is
     * first used.
     */
    public static ISimulationSensorService getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, lazily and
     * thread-safely the first time getInstance reads INSTANCE.
     */
    static final class LazyHolder {
        private static SimulationSensorService INSTANCE = new SimulationSensorService();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Members
    // ///////////////////////////////////////////////////////////////////////////////////////////

    @Nullable
    private Sensor mSensor;

    /**
     * Set and cleared together with mSensor; both being non-null is what isSensorRegistered treats
     * as registered.
     */
    @Nullable
    private SensorManager mSensorManager;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Listeners
    // ///////////////////////////////////////////////////////////////////////////////////////////

    /**
     * The sensor event listener of interest: Rotation Vectors
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {

        // Called by the platform for each new reading while the listener is registered; mSensor
        // must be non-null here, which holds between a successful register and unregister.
        @Override
        public void onSensorChanged(final SensorEvent sensorEvent) {
            Preconditions.checkNotNull(mSensor, "mSensor is null!");
            if (mSensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                // For a rotation vector the first three values are the vector's x, y and z
                // components and the fourth is its scalar component.
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                float w = sensorEvent.values[3];

                // The app's elapsed time, narrowed to int, is the timestamp sent to native code,
                // not the event's own timestamp.
                int timeStampMs = (int) AppTime.getInstance().getElapsedMs();

                // The verbose log shows only x, y and z, but w is still forwarded below.
                String msgOnSensorChanged = "onSensorChanged(_):" + sensorEvent.toString() +
                    ":x:" + x + ":y:" + y + ":z:" + z;
                tsLog.v(LOG_TAG, msgOnSensorChanged);

                // Hands all four components and the timestamp to the native simulation.
                SimulationNative.tsBrainAccelerometerEvent(x, y, z, w, timeStampMs);
            }
        }

        @Override
        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
            // Accuracy changes are only logged; they do not change what is forwarded.
            String condition = "onAccuracyChanged(" + sensor.toString() + "," + accuracy + ")";
            tsLog.v(LOG_TAG, condition);
        }
    };

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Methods
    // ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void registerSensorService(@NonNull final Context context)
                                                throws IllegalStateException {

        // Check on preconditions. Make sure we're on main thread.
        Preconditions.checkState(ThreadChecker.checkOnMainThread());
        // A null context is rejected before any state is touched.
        Preconditions.checkNotNull(context, "context is null!");
        tsLog.v(LOG_TAG, "registerSensorService(_):Enter");

        // Service should not be initialized more than once.
        if (isSensorRegistered()) {
            // A second register without an unregister in between throws and leaves the existing
            // subscription as it is.
            throw new IllegalStateException("Service is already registered!");
        }

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // Let's retrieve only the rotation vectors for now.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        // This device has no Rotation Vector Sensor? Then don't do anything.
        // Don't forget to cleanup before returning!
        if (mSensor == null) {
            // With no rotation-vector sensor both references are cleared, so isSensorRegistered
            // stays false and a later unregister throws.
            tsLog.w(LOG_TAG, "Sensor.TYPE_ROTATION_VECTOR not found!");
            tsLog.w(LOG_TAG, "Sensor.TYPE_ROTATION_VECTOR not able to be initiated!");
            releaseSensorManagerAndSensor();
        } else {
            tsLog.w(LOG_TAG, "Sensor.TYPE_ROTATION_VECTOR found!");
            tsLog.w(LOG_TAG, "Sensor.TYPE_ROTATION_VECTOR is initiated!");
            // SENSOR_DELAY_FASTEST asks for readings as fast as the hardware delivers them, so
            // onSensorChanged runs often.
            mSensorManager.registerListener(mSensorEventListener, mSensor,
                                            SensorManager.SENSOR_DELAY_FASTEST);
        }
        tsLog.v(LOG_TAG, "registerSensorService(_):success:Exit");
    }

    @Override
    public void unregisterSensorService() throws IllegalStateException {

        // Check on preconditions. Make sure we're on main thread.
        Preconditions.checkState(ThreadChecker.checkOnMainThread());
        tsLog.v(LOG_TAG, "unregisterSensorService(_):Enter");

        // Only unregister if service is already registered
        if (!isSensorRegistered()) {
            // Unregister without a successful register throws, and that includes the case where
            // register found no sensor.
            throw new IllegalStateException("Service is already unregistered!");
        }

        // Unregister and release sensor stuff.
        mSensorManager.unregisterListener(mSensorEventListener, mSensor);
        // The listener is removed first, because the release step drops the manager and sensor
        // references that unregisterListener needs.
        releaseSensorManagerAndSensor();
        tsLog.v(LOG_TAG, "unregisterSensorService(_):success:Exit");
    }

    @Override
    public boolean isSensorRegistered() {

        // Check on pre-conditions. Make sure we're on main thread.
        Preconditions.checkState(ThreadChecker.checkOnMainThread());

        // Return boolean value on whether or not sensor is registered.
        boolean isSensorRegistered = false;
        // Both references are non-null only after a register call that found the sensor and before
        // the next unregister.
        if (mSensorManager != null && mSensor != null) {
            isSensorRegistered = true;
        }
        return isSensorRegistered;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Helper functions
    // ///////////////////////////////////////////////////////////////////////////////////////////

    private void releaseSensorManagerAndSensor() {
        mSensorManager = null;
        mSensor = null;
    }
}
