package com.brilario.tsdata;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Initializes bundled data either by perform or by ignore. Registered listeners are told through
 * onFinished when initialization finishes.
 */
public interface IBundledDataInitializer
{
  public interface IInitializationListener
  {
    /**
     * Called when the initialization of the bundled data has finished.
     */
    public void onFinished();
  }

  public void registerListener(@NonNull IInitializationListener initializationListener) throws IllegalArgumentException, IllegalStateException, NullPointerException;

  public void unregisterListener(@NonNull IInitializationListener initializationListener) throws IllegalArgumentException, IllegalStateException, NullPointerException;

  /**
   * Call this to initialize the bundled data.
   */
  public boolean perform(@NonNull Context context) throws IllegalStateException, NullPointerException ;

  /**
   * Call this to ignore bundled data initialization.
   */
  public void ignore() throws IllegalStateException;
}
