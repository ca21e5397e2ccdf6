package com.brilario.simulation;

/**
 * Frame limiter for the GL thread: sync(fps) sleeps just long enough that it returns at most
 * fps times a second.
 */
final class Sync
{
    private static long nextFrameNanos;

    private Sync()
    {
    }

    static void sync(final int fps)
    {
        final long frameNanos = 1000000000L / fps;
        final long now = System.nanoTime();
        if (nextFrameNanos > now)
        {
            try
            {
                Thread.sleep((nextFrameNanos - now) / 1000000L, (int) ((nextFrameNanos - now) % 1000000L));
            } catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            nextFrameNanos += frameNanos;
        } else
        {
            nextFrameNanos = now + frameNanos;
        }
    }
}
