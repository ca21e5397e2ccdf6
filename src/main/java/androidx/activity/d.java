package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.a0;
import androidx.lifecycle.h0;

/**
 * The kind number chosen at construction decides which object supplies the Bundle when b() is
 * called. The target's runtime type must match that kind, or the cast in b() throws
 * ClassCastException.
 */
public final class d implements androidx.savedstate.b.b_2 {
    public final int a;
    public final Object b;

    public d(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // androidx.savedstate.b.b_2
    public final Bundle b() {
        int kind = this.a;
        Object target = this.b;
        // Kind 0 asks ComponentActivity.p2, kind 1 asks a0.U(), and every other kind falls through
        // to h0.a.
        switch (kind) {
            case 0:
                return ComponentActivity.p2((ComponentActivity) target);
            case 1:
                return ((a0) target).U();
            default:
                return h0.a((h0) target);
        }
    }
}
