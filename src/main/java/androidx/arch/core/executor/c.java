/*
 * A lazily created shared instance that can tell whether the caller is on the main thread and can
 * post tasks to the main looper.
 */
package androidx.arch.core.executor;

import android.os.Looper;

public final class c extends android.support.v4.media.a {

    /**
     * Volatile, so a thread that reads a non-null value also sees a fully built instance; the
     * double-checked creation in t0 relies on this.
     */
    public static volatile c f;
    public static final b g = new b(0);
    public final d e = new d();

    // Double-checked lazy creation of the shared instance.
    public static c t0() {
        if (f != null) {
            return f;
        }
        synchronized (c.class) {
            if (f == null) {
                f = new c();
            }
        }
        return f;
    }

    public final boolean u0() {
        d dVar = this.e;
        dVar.getClass();
        // Compares threads directly, so the check gives true only on the main looper's own thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void v0(Runnable runnable) {
        d dVar = this.e;
        // The main-thread handler is created on first use.
        if (dVar.g == null) {
            // Locking on dVar.e and checking again ensures only one thread builds the object, even
            // when several race past the first null check.
            synchronized (dVar.e) {
                if (dVar.g == null) {
                    dVar.g = d.t0(Looper.getMainLooper());
                }
            }
        }
        dVar.g.post(runnable);
    }
}
