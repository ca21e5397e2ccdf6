/*
 * Sets a fixed allocator mode, given as 3, on an ImageDecoder.
 */
package androidx.arch.core.executor;

import android.graphics.ImageDecoder;

public final class e {

    public static void f(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(3);
    }
}
