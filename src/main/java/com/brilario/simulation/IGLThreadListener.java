/*
 * GLRenderer notifies this on the render thread when its surface is created.
 */
package com.brilario.simulation;

public interface IGLThreadListener
{
    public void onSurfaceCreated();
}
