/*
 * Creates an ImageDecoder source from a resource id, and sets a decoder's memory size policy to
 * the fixed value 0.
 */
package androidx.compose.foundation;

import android.content.res.Resources;
import android.graphics.ImageDecoder;

public final class t2 {

    public static ImageDecoder.Source d(int resId, Resources resources) {
        return ImageDecoder.createSource(resources, resId);
    }

    public static void f(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }
}
