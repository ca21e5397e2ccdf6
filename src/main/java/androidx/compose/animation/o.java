package androidx.compose.animation;

import android.media.UnsupportedSchemeException;

import androidx.compose.runtime.g3;
import androidx.compose.runtime.o2;
import androidx.compose.ui.node.g$a$a;
import androidx.compose.ui.node.g$a$b;
import androidx.compose.ui.node.g$a$c;
import androidx.compose.ui.node.g$a$e;
import androidx.compose.ui.platform.i3;

import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.Objects;
import java.util.UUID;

public final class o implements com.google.android.exoplayer2.drm.l.c {
    /**
     * Folds a float's bit pattern into a hash. For value 0.0f, offset 5 and factor 31 it gives (0
     * + 5) * 31 = 155. Overflow wraps silently.
     */
    public static int b(float value, int offset, int factor) {
        return (Float.floatToIntBits(value) + offset) * factor;
    }

    public static o2 c(androidx.compose.runtime.h composer, androidx.compose.runtime.h target1, androidx.compose.ui.layout.h0 value1, g$a$c setter1, androidx.compose.runtime.h target2, androidx.compose.ui.unit.c value2, g$a$a setter2, androidx.compose.runtime.h target3, androidx.compose.ui.unit.l value3, g$a$b setter3, androidx.compose.runtime.h target4, i3 value4, g$a$e setter4, androidx.compose.runtime.h updaterComposer) {
        // The four setter calls must stay between A() and c(), in this order.
        composer.A();
        g3.G(target1, value1, setter1);
        g3.G(target2, value2, setter2);
        g3.G(target3, value3, setter3);
        g3.G(target4, value4, setter4);
        composer.c();
        return new o2(updaterComposer);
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
     * The call order H, H, o, H, H is fixed and must be kept as is.
     */
    public static void g(androidx.compose.runtime.h composer) {
        composer.H();
        composer.H();
        composer.o();
        composer.H();
        composer.H();
    }

    public static void h(String message, com.google.firebase.crashlytics.d crashlytics) {
        // Wrapping the message in a new Exception records a stack trace from this call site.
        crashlytics.c(new Exception(message));
    }

    @Override // com.google.android.exoplayer2.drm.l.c
    public com.google.android.exoplayer2.drm.l a(UUID uuid) {
        UnsupportedDrmException unsupportedDrmException;
        // Any exception from building the DRM object, including an unsupported scheme, is wrapped
        // and then swallowed. The caller always gets an instance and never sees the exception.
        try {
            return new com.google.android.exoplayer2.drm.o(uuid);
        } catch (UnsupportedSchemeException e) {
            try {
                throw new UnsupportedDrmException(e);
            } catch (UnsupportedDrmException wrapped) {
                unsupportedDrmException = wrapped;
            }
        } catch (Exception e) {
            try {
                throw new UnsupportedDrmException(e);
            } catch (UnsupportedDrmException wrapped) {
                unsupportedDrmException = wrapped;
            }
        }
        // Falls back to a placeholder instance when the scheme is not supported.
        Objects.toString(uuid);
        com.google.android.exoplayer2.util.p.c();
        return new com.google.android.exoplayer2.drm.j();
    }
}
