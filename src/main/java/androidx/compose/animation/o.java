package androidx.compose.animation;

import android.util.Log;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class o implements ExoMediaDrm.Provider {
    /**
     * Folds a float's bit pattern into a hash. For value 0.0f, offset 5 and factor 31 it gives (0
     * + 5) * 31 = 155. Overflow wraps silently.
     */
    public static int b(float value, int offset, int factor) {
        return (Float.floatToIntBits(value) + offset) * factor;
    }

    /**
     * Sets the node's measure policy, density, layout direction and view configuration, each only
     * when it changed, and returns the composer that updates the node afterwards.
     */
    public static Composer c(Composer composer, Composer target1, MeasurePolicy value1, Function2<ComposeUiNode, MeasurePolicy, Unit> setter1, Composer target2, Density value2, Function2<ComposeUiNode, Density, Unit> setter2, Composer target3, LayoutDirection value3, Function2<ComposeUiNode, LayoutDirection, Unit> setter3, Composer target4, ViewConfiguration value4, Function2<ComposeUiNode, ViewConfiguration, Unit> setter4, Composer updaterComposer) {
        // The four setter calls must stay between disableReusing() and enableReusing(), in this
        // order.
        composer.disableReusing();
        set(target1, value1, setter1);
        set(target2, value2, setter2);
        set(target3, value3, setter3);
        set(target4, value4, setter4);
        composer.enableReusing();
        return updaterComposer;
    }

    // Applies the setter to the current node when the value is new or differs from the remembered one.
    private static <T> void set(Composer composer, T value, Function2<ComposeUiNode, T, Unit> setter) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, (Function2) setter);
        }
    }

    public static String d(String prefix, String suffix, char last) {
        return new StringBuilder(prefix).append(suffix).append(last).toString();
    }

    public static String e(StringBuilder builder, boolean flag, char last) {
        builder.append(flag);
        builder.append(last);
        return builder.toString();
    }

    public static StringBuilder f(String prefix, int number, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    /**
     * The call order (two group ends, the node end, two group ends) is fixed and must be kept as is.
     */
    public static void g(Composer composer) {
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    public static void recordException(String message, FirebaseCrashlytics crashlytics) {
        // Wrapping the message in a new Exception records a stack trace from this call site.
        crashlytics.recordException(new Exception(message));
    }

    @Override // com.google.android.exoplayer2.drm.ExoMediaDrm.Provider
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // Any failure to build the DRM object, including an unsupported scheme, is logged and
        // swallowed. The caller always gets an instance and never sees the exception.
        try {
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException e) {
            // Falls back to a placeholder instance when the scheme is not supported.
            Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new DummyExoMediaDrm();
        }
    }
}
