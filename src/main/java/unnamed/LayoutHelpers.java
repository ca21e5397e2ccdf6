/*
 * Static helpers of unrelated kinds: they derive an image request size from a view's layout
 * params, measured size and padding, pass flag groups to a composer, build region lists, take
 * read-only map snapshots, and forward a listener event and a block with a continuation. Only
 * resolveViewSize has real branching. The helpers share no state.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.compose.foundation.gestures.d1;
import androidx.compose.foundation.i2;
import androidx.compose.runtime.b2;
import androidx.compose.runtime.i;

import coil.size.h;
import coil.size.l;

import com.amazonaws.regions.Region;
import com.google.android.exoplayer2.util.o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.p;

public final class LayoutHelpers implements o.a {
    public LayoutHelpers(int intValue, long longValue, com.google.android.exoplayer2.analytics.b.a analyticsData) {}

    /**
     * Each axis is resolved on its own. WRAP_CONTENT gives the marker b_2.a. Otherwise it uses the
     * layout-param size minus padding if that is positive, or else the measured size minus padding
     * if that is positive. Example: width param 300 with padding 20 and 20 gives 260. MATCH_PARENT
     * (-1) minus 40 is negative, so the measured width is used. If neither value is positive on an
     * axis, the result is null.
     */
    public static h resolveViewSize(l resolver) {
        int widthParam;
        ViewGroup.LayoutParams layoutParams = resolver.c().getLayoutParams();
        // With no layout params the height stays -1, which is neither -2 nor positive, so the
        // measured height decides.
        int heightParam = -1;
        if (layoutParams != null) {
            widthParam = layoutParams.width;
        } else {
            widthParam = -1;
        }
        int width = resolver.c().getWidth();
        boolean subtractPadding = resolver.d();
        int verticalPadding = 0;
        int horizontalPadding = 0;
        // Padding is subtracted only when resolver.d() is true; otherwise both paddings stay 0.
        if (subtractPadding) {
            horizontalPadding = resolver.c().getPaddingLeft() + resolver.c().getPaddingRight();
        }
        coil.size.b widthDimension = null;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT
        if (widthParam == -2) {
            widthDimension = coil.size.b.b_2.a;
        } else {
            int paramWidth = widthParam - horizontalPadding;
            if (paramWidth > 0) {
                widthDimension = new coil.size.b.a(paramWidth);
            } else {
                int measuredWidth = width - horizontalPadding;
                if (measuredWidth > 0) {
                    widthDimension = new coil.size.b.a(measuredWidth);
                }
            }
        }
        // Returns before the height is read, since one unresolved axis makes the whole size
        // unresolved.
        if (widthDimension == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams2 = resolver.c().getLayoutParams();
        if (layoutParams2 != null) {
            heightParam = layoutParams2.height;
        }
        int height = resolver.c().getHeight();
        if (resolver.d()) {
            verticalPadding = resolver.c().getPaddingTop() + resolver.c().getPaddingBottom();
        }
        coil.size.b heightDimension = null;
        if (heightParam == -2) {
            heightDimension = coil.size.b.b_2.a;
        } else {
            int paramHeight = heightParam - verticalPadding;
            if (paramHeight > 0) {
                heightDimension = new coil.size.b.a(paramHeight);
            } else {
                int measuredHeight = height - verticalPadding;
                if (measuredHeight > 0) {
                    heightDimension = new coil.size.b.a(measuredHeight);
                }
            }
        }
        if (heightDimension == null) {
            return null;
        }
        return new h(widthDimension, heightDimension);
    }

    /**
     * Passes the four flags to composer.V in argument order.
     */
    public static void recordChanges(i composer, boolean first, boolean second, boolean third, boolean fourth) {
        composer.V(first);
        composer.V(second);
        composer.V(third);
        composer.V(fourth);
    }

    /**
     * Passes the flags the same way as recordChanges, then returns whatever composer.Y() yields.
     */
    public static b2 recordChangesAndFinish(i composer, boolean first, boolean second, boolean third, boolean fourth) {
        composer.V(first);
        composer.V(second);
        composer.V(third);
        composer.V(fourth);
        return composer.Y();
    }

    /**
     * Mutates the caller's list and also returns the new region for direct use.
     */
    public static Region addRegion(String name, String domain, ArrayList regions) {
        Region region = new Region(name, domain);
        regions.add(region);
        return region;
    }

    /**
     * Copying first means later changes to the argument do not show through the returned view.
     */
    public static Map copyToUnmodifiableMap(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Every listener passed in must be of type analytics b, or the cast throws.
     */
    @Override
    public void invoke(Object listener) {
        ((com.google.android.exoplayer2.analytics.b) listener).Y();
    }

    /**
     * Forwards block and continuation unchanged, with i2.Default as the fixed argument.
     */
    public static Object runWithDefaultPriority(d1 state, p block, kotlin.coroutines.d continuation) {
        return state.d(i2.Default, block, continuation);
    }
}
