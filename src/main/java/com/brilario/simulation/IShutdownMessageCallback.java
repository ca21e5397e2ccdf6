/*
 * GLRenderer calls this once from onDrawFrame after a shutdown request.
 */
package com.brilario.simulation;

public interface IShutdownMessageCallback
{
    void onShutdown();
}
