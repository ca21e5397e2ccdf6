package com.brilario.simulation.sensor;

import android.content.Context;

/**
 * Interface to control simulation sensor service.
 */
public interface ISimulationSensorService {

    /**
     * Register the sensor service.
     *
     * @param context Application context
     * @throws IllegalStateException if sensor service is already registered
     */
    void registerSensorService(Context context) throws IllegalStateException;

    /**
     * Unregister the sensor service.
     *
     * @throws IllegalStateException if sensor service is unregistered.
     */
    void unregisterSensorService() throws IllegalStateException;

    /**
     * @return true if sensor service is registered.
     */
    boolean isSensorRegistered();

}
